/*
 * Fills each message row from a MessageRes. The tenant name, message text and date string are
 * copied as given, an unread marker is switched on or off, and the tenant logo is loaded with
 * Glide.
 */
package com.fenrovio.orthok.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.MessageRes;

public class MessageAdapter extends BaseQuickAdapter<MessageRes, BaseViewHolder> {
    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageRes item) {
        holder.setText(R.id.tv_title, item.getTenaName())
                .setText(R.id.tv_message, item.getMsgText())
                .setText(R.id.tv_time, item.getMsgDate());
        // A null read flag counts as unread, the same as 0, and any other value hides the marker.
        // Both branches set visibility because rows are recycled, so a marker left from an earlier
        // item would otherwise stay.
        if (item.getMsgRead() == null || item.getMsgRead() == 0) {
            //未读
            holder.setVisible(R.id.iv_read, true);
        } else {
            //已读
            holder.setVisible(R.id.iv_read, false);
        }
        // ic_tenant is the placeholder while the logo loads or when it is missing.
        Glide.with(getContext()).load(item.getTenaLogo()).centerCrop()
                .placeholder(R.mipmap.ic_tenant).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) holder.getView(R.id.iv_image));
    }
}
