/*
 * Binds video posts into item_community_video cells. convert shows the author's avatar and name, a
 * play-count label, the content and the video cover. The cover is plain with a play icon for VIP
 * level 2 or the author, blurred with a lock icon for a paid post with isUnlock 0, and plain
 * otherwise. The iv_windowbg overlay is hidden for paid posts and shown for free ones.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommunityVideoAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    OnViewClickListener onViewClickListener;


    public CommunityVideoAdapter() {
        super(R.layout.item_community_video);
    }


    @Override
    protected void convert(BaseViewHolder holder, HomeFollowBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHeadImg(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNickName());
        // A null browseNum shows "0" followed by times_watch formatted with "0". Otherwise the
        // count is written first and also passed as the format argument, so "15" gives "15"
        // followed by times_watch formatted with "15".
        holder.setText(R.id.tv_play_count, item.getBrowseNum() == null ? "0" + getContext().getString(R.string.times_watch, "0") : item.getBrowseNum() + getContext().getString(R.string.times_watch, item.getBrowseNum()));
        holder.setText(R.id.tv_content, item.getContent());
        ImageView ivLockVideo = holder.getView(R.id.iv_video_lock);
        ImageView ivPlayVideo = holder.getView(R.id.iv_video_play);
        RoundedImageView ivVideo = holder.getView(R.id.iv_picture);
        // Hides the overlay for every paid post and shows it for free ones; the later setGone and
        // setVisible calls repeat the same state for their branches.
        holder.setGone(R.id.iv_windowbg, item.getFlagPay() == 1);
        // VIP level 2 or authorship skips the paid check entirely. Other users see the lock only
        // while flagPay is 1 and isUnlock is 0.
        if (LoginCheckUtils.getUserInfo().getVipName() == 2 || LoginCheckUtils.getUserInfo().getUserId().equals(item.getUserId())) {
            ivLockVideo.setVisibility(View.GONE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), item.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
        } else if (item.getFlagPay() == 1) {
            if (item.getIsUnlock() == 0) {
                ivLockVideo.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.GONE);
                Glide.with(getContext()).load(item.getVideoCover())
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ivVideo.setImageDrawable(resource.getCurrent());
                            }
                        });
            } else {
                // A paid post that is already unlocked keeps the overlay hidden and shows the
                // plain cover with the play icon.
                holder.setGone(R.id.iv_windowbg, true);
                ivLockVideo.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), item.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
            }
        } else {
            // A free post shows the overlay and the plain cover with the play icon.
            holder.setVisible(R.id.iv_windowbg, true);
            ivLockVideo.setVisibility(View.GONE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), item.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {

        void onClickLock(HomeFollowBean item);
    }


}
