/*
 * Renders patient rows for one of two lists, picked by the type passed to the constructor. Type 1
 * shows a badge from attendState, along with a pickup or waiting marker and a fitting date. Any
 * other type shows a badge from attendLink and attendNum. Each binding first hides the badge, the
 * time and both markers, so recycled rows start blank.
 */
package com.fenrovio.orthok.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.PatientForNurseRes;
import com.fenrovio.orthok.util.GenderUtils;
import com.garlarel.common.util.DateUtil;

import java.util.Date;

public class PatientForNurseAdapter extends BaseQuickAdapter<PatientForNurseRes, BaseViewHolder> {

    /**
     * Must not be null, because convert unboxes it for the == 1 test; it stays fixed for the
     * adapter's lifetime.
     */
    private Integer mType;

    public PatientForNurseAdapter(int layoutResId, Integer type) {
        super(layoutResId);
        this.mType = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PatientForNurseRes item) {
        holder.setText(R.id.tv_name, item.getPatiName())
                .setText(R.id.tv_gender, GenderUtils.getGenderStrByType(item.getPatiGender()))
                .setText(R.id.tv_age, item.getPatiAge()).setImageResource(R.id.iv_image, getImageByGender(item.getPatiGender()));
        TextView tvRight = holder.getView(R.id.tv_state);
        TextView tvTime = holder.getView(R.id.tv_time);
        // INVISIBLE rather than GONE keeps the space for the badge and time in the layout while
        // they are hidden.
        tvRight.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.tv_fetch, false);
        holder.setVisible(R.id.tv_wait, false);
        if (mType == 1) {
            // A missing state, like any unlisted one, leaves everything hidden.
            switch (item.getAttendState() == null ? -1 : item.getAttendState()) {
                case 0:
                    tvRight.setVisibility(View.VISIBLE);
                    holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_green);
                    holder.setTextColorRes(R.id.tv_state, R.color.text_green);
                    tvRight.setText("新验配");
                    break;
                // State 3 shows the pickup marker without a badge. The fitting date appears only
                // when attendDate is non-zero, scaled from seconds to milliseconds.
                case 3:
                    if (item.getAttendDate() != null && item.getAttendDate() != 0) {
                        tvTime.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_time, "验配日期：" + DateUtil.getFormatDate(new Date(item.getAttendDate() * 1000)));
                    }
                    holder.setVisible(R.id.tv_fetch, true);
                    break;
                // States 1 and 5 both show the red try-on count badge, with a null tryNum printed
                // as "-"; state 5 also shows the waiting marker.
                case 1:
                    tvRight.setVisibility(View.VISIBLE);
                    holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_red);
                    holder.setTextColorRes(R.id.tv_state, R.color.text_red);
                    tvRight.setText("第" + convertIntegerToStr(item.getTryNum()) + "次试戴");
                    break;
                case 5:
                    tvRight.setVisibility(View.VISIBLE);
                    holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_red);
                    holder.setTextColorRes(R.id.tv_state, R.color.text_red);
                    tvRight.setText("第" + convertIntegerToStr(item.getTryNum()) + "次试戴");
                    holder.setVisible(R.id.tv_wait, true);
                    break;
            }
        } else {
            // In this branch the badge is visible unless attendLink is missing or matches no case.
            tvRight.setVisibility(View.VISIBLE);
            // A null attendLink maps to 0, which reaches default and hides the badge again.
            switch (item.getAttendLink() == null ? 0 : item.getAttendLink()) {
                case 1:
                    holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_green);
                    holder.setTextColorRes(R.id.tv_state, R.color.text_green);
                    tvRight.setText("配前检查");
                    break;
                case 2:
                    holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_purple);
                    holder.setTextColorRes(R.id.tv_state, R.color.text_purple);
                    tvRight.setText("取镜检查");
                    break;
                case 3:
                    // 1 gets the first-day label, any other or missing number a numbered recheck.
                    if (Integer.valueOf(1).equals(item.getAttendNum())) {
                        holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_blue);
                        holder.setTextColorRes(R.id.tv_state, R.color.text_blue);
                        tvRight.setText("戴镜首日复查");
                    } else {
                        holder.setBackgroundResource(R.id.tv_state, R.drawable.bg_textview_red);
                        holder.setTextColorRes(R.id.tv_state, R.color.text_red);
                        tvRight.setText("第" + convertIntegerToStr(item.getAttendNum()) + "次复查");
                    }
                    break;
                default:
                    tvRight.setVisibility(View.INVISIBLE);
            }
        }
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

    /**
     * Returning "-" for null keeps the badge text readable, as in 第-次试戴, instead of showing
     * "null".
     */
    private String convertIntegerToStr(Integer t) {
        if (t == null) {
            return "-";
        }
        return String.valueOf(t);
    }

}
