/*
 * Renders collected-patient rows: name, gender text, age and gender avatar, plus a flow of green
 * tag views. There is one tag per label, followed by a trailing " ... " tag. getTextView builds
 * the tag views in code each time a row binds, and the old ones are removed first.
 */
package com.fenrovio.orthok.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.PatientCollectRes;
import com.fenrovio.orthok.data.net.res.PatientLabelRes;
import com.fenrovio.orthok.ui.view.FlowLinearlayout;
import com.fenrovio.orthok.util.GenderUtils;

public class PatientCollectAdapter extends BaseQuickAdapter<PatientCollectRes, BaseViewHolder> {

    public PatientCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PatientCollectRes item) {
        holder.setText(R.id.tv_name, item.getPatiName())
                .setText(R.id.tv_gender, GenderUtils.getGenderStrByType(item.getPatiGender()))
                .setText(R.id.tv_age, item.getPatiAge())
                .setImageResource(R.id.iv_image, getImageByGender(item.getPatiGender()));
        FlowLinearlayout optionsLayout = holder.getView(R.id.ll_center);
        // Remove the tags from this row's previous binding; without this, recycled rows would keep
        // adding labels.
        optionsLayout.removeAllViews();
        // A null label list adds no label tags, so the row shows only the " ... " tag.
        if (item.getLabelList() != null) {
            for (PatientLabelRes label : item.getLabelList()) {
                optionsLayout.addView(getTextView(label.getLabelName()));
            }
        }
        // The " ... " tag is added on every binding, always after the labels.
        optionsLayout.addView(getTextView(" ... "));
    }

    /**
     * Each call makes a new single-line TextView that is cut with an ellipsis at the end. Size 14
     * is in sp, the default unit of setTextSize(float), and the 10/4 padding is in pixels.
     */
    private TextView getTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#00A185"));
        textView.setTextSize(14);
        textView.setBackgroundResource(R.drawable.bg_textview_green);
        textView.setPadding(10, 4, 10, 4);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Gender 1 and 2 map to their avatars, and null or any other value gets the default avatar.
     */
    private int getImageByGender(Integer gender) {
        if (gender == null) {
            return R.mipmap.ic_avatar_d;
        }
        switch (gender) {
            case 1:
                //男
                return R.mipmap.ic_avatar_m;
            case 2:
                //女
                return R.mipmap.ic_avatar_f;
        }
        return R.mipmap.ic_avatar_d;
    }
}
