/*
 * Renders patient rows: name, gender text, age and a gender avatar, then a status area chosen by
 * attendState. convert first resets every view that depends on state, because rows are recycled.
 * Each switch case then turns on only the views it needs. Two helpers turn null counts into "-".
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
import java.util.Objects;

public class PatientAdapter extends BaseQuickAdapter<PatientRes, BaseViewHolder> {

    public PatientAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PatientRes item) {
        holder.setText(R.id.tv_name, item.getPatiName())
                .setText(R.id.tv_gender, GenderUtils.getGenderStrByType(item.getPatiGender()))
                .setText(R.id.tv_age, item.getPatiAge());
        // Clear the time and hide both state areas and the second badge before branching, so that
        // a recycled row cannot keep another patient's labels or dates.
        holder.setText(R.id.tv_time, "");
        holder.setVisible(R.id.rl_state, false);
        holder.setVisible(R.id.rl_day, false);
        holder.setVisible(R.id.tv_state_two, false);
        holder.setImageResource(R.id.iv_image, getImageByGender(item.getPatiGender()));
        // Rows with linkType 0 and treaState 1 keep the reset look with no badge or day counts.
        // Objects.equals lets a null field simply fail to match instead of failing on unboxing.
        if (Objects.equals(item.getLinkType(), 0) && Objects.equals(item.getTreaState(), 1)) return;
        // A null attendState, or any value outside 0 to 5, also leaves the row in its reset state.
        if (item.getAttendState() != null) {
            switch (item.getAttendState()) {
                case 0:
                    holder.setVisible(R.id.rl_state, true);
                    holder.setBackgroundResource(R.id.tv_state_one, R.drawable.bg_textview_green);
                    holder.setTextColorRes(R.id.tv_state_one, R.color.text_green);
                    holder.setText(R.id.tv_state_one, "新验配");
                    break;
                // States 1 and 2 show the try-on count badge plus a second badge: blue "pending
                // evaluation" for 1 and purple "evaluated" for 2. For example, tryNum 2 gives
                // 第2次试戴, and a null tryNum gives 第-次试戴.
                case 1:
                    holder.setVisible(R.id.rl_state, true);
                    holder.setVisible(R.id.tv_state_two, true);
                    holder.setBackgroundResource(R.id.tv_state_one, R.drawable.bg_textview_red);
                    holder.setTextColorRes(R.id.tv_state_one, R.color.text_red);
                    holder.setText(R.id.tv_state_one, "第" + convertTryTime(item.getTryNum()) + "次试戴");
                    holder.setBackgroundResource(R.id.tv_state_two, R.drawable.bg_textview_blue);
                    holder.setTextColorRes(R.id.tv_state_two, R.color.text_blue);
                    holder.setText(R.id.tv_state_two, "待评估");
                    break;
                case 2:
                    holder.setVisible(R.id.rl_state, true);
                    holder.setVisible(R.id.tv_state_two, true);
                    holder.setBackgroundResource(R.id.tv_state_one, R.drawable.bg_textview_red);
                    holder.setTextColorRes(R.id.tv_state_one, R.color.text_red);
                    holder.setText(R.id.tv_state_one, "第" + convertTryTime(item.getTryNum()) + "次试戴");
                    holder.setBackgroundResource(R.id.tv_state_two, R.drawable.bg_textview_purple);
                    holder.setTextColorRes(R.id.tv_state_two, R.color.text_purple);
                    holder.setText(R.id.tv_state_two, "已评估");
                    break;
                // State 5 shows only the red try-on count badge, with no second badge.
                case 5:
                    holder.setVisible(R.id.rl_state, true);
                    holder.setBackgroundResource(R.id.tv_state_one, R.drawable.bg_textview_red);
                    holder.setTextColorRes(R.id.tv_state_one, R.color.text_red);
                    holder.setText(R.id.tv_state_one, "第" + convertTryTime(item.getTryNum()) + "次试戴");
                    break;
                // State 4 replaces the badges with right-eye, left-eye and total day counts, each
                // "-" when null. attendDate holds seconds, scaled by 1000 into milliseconds, and
                // it is shown only when it is present and non-zero.
                case 4:
                    holder.setVisible(R.id.rl_day, true);
                    holder.setText(R.id.tv_od, convertDay(item.getOdDate()) + "天");
                    holder.setText(R.id.tv_os, convertDay(item.getOsDate()) + "天");
                    holder.setText(R.id.tv_sum, convertDay(item.getSumDate()) + "天");
                    if (item.getAttendDate() != null && item.getAttendDate() != 0) {
                        holder.setText(R.id.tv_time, "最近就诊：" + DateUtil.getFormatDate(new Date(item.getAttendDate() * 1000)));
                    }
                    break;
                // State 3 shows an orange lens-pickup badge and, when attendDate is non-zero, the
                // fitting date instead of the latest-visit date.
                case 3:
                    holder.setVisible(R.id.rl_state, true);
                    holder.setBackgroundResource(R.id.tv_state_one, R.drawable.bg_textview_orange);
                    holder.setTextColorRes(R.id.tv_state_one, R.color.text_orange);
                    holder.setText(R.id.tv_state_one, "取镜");
                    if (item.getAttendDate() != null && item.getAttendDate() != 0) {
                        holder.setText(R.id.tv_time, "验配日期：" + DateUtil.getFormatDate(new Date(item.getAttendDate() * 1000)));
                    }
                    break;
            }
        }
    }

    /**
     * Gender 1 and 2 get their own avatars; null and every other value fall through to the default
     * avatar.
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
     * Returning "-" for null makes the label read "-天" rather than "null天", which is what string
     * concatenation would produce.
     */
    private String convertDay(Integer day) {
        if (day == null) {
            return "-";
        }
        return String.valueOf(day);
    }

    /**
     * Same null rule for the try-on count, so a missing tryNum shows as 第-次试戴.
     */
    private String convertTryTime(Integer count) {
        if (count == null) {
            return "-";
        }
        return String.valueOf(count);
    }

}
