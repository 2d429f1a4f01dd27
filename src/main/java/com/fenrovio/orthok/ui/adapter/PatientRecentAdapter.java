/*
 * Renders recent-patient rows showing name, gender text, age, a gender avatar and the visit date.
 */
package com.fenrovio.orthok.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.util.GenderUtils;
import com.garlarel.common.util.DateUtil;

import java.util.Date;

public class PatientRecentAdapter extends BaseQuickAdapter<PatientRes, BaseViewHolder> {

    public PatientRecentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PatientRes item) {
        // attendDate is used here with no null check, so every item must carry one. It holds
        // seconds and is multiplied by 1000 before being passed to Date.
        holder.setText(R.id.tv_name, item.getPatiName())
                .setText(R.id.tv_gender, GenderUtils.getGenderStrByType(item.getPatiGender()))
                .setText(R.id.tv_age, item.getPatiAge()).setImageResource(R.id.iv_image, getImageByGender(item.getPatiGender()))
                .setText(R.id.tv_date, DateUtil.getFormatDate(new Date(item.getAttendDate() * 1000)));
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
