/*
 * Binds one DoctorAuthRes per list row through BaseQuickAdapter's convert callback. Each row shows
 * the tenant name as its title, the authorization time as a yyyy-MM-dd date, and the tenant
 * picture loaded with Glide.
 */
package com.fenrovio.orthok.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.DoctorAuthRes;
import com.garlarel.common.util.DateUtil;

import java.util.Date;

public class DoctorAuthAdapter extends BaseQuickAdapter<DoctorAuthRes, BaseViewHolder> {

    public DoctorAuthAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DoctorAuthRes item) {
        // getAuthTime is read as a count of seconds, so Long.valueOf's result is multiplied by
        // 1000 to get the milliseconds Date expects; for example 86400 becomes 86400000.
        holder.setText(R.id.tv_title, item.getTenaName())
                .setText(R.id.tv_time, DateUtil.getDateString(new Date(Long.valueOf(item.getAuthTime()) * 1000), "yyyy-MM-dd"));
        // ic_empower shows until the picture arrives, and DiskCacheStrategy.ALL keeps both the
        // source and the center-cropped image in Glide's disk cache.
        Glide.with(getContext()).load(item.getTenaPicture()).centerCrop()
                .placeholder(R.mipmap.ic_empower).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) holder.getView(R.id.iv_image));
    }

}
