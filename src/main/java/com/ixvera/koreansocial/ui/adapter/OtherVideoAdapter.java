/*
 * Binds one video post per tile: a view count, a window background, and a cover that is either
 * clear with a play icon or blurred with a lock icon. Each bind first sets a default state (count
 * visible, window background gone for paid posts, url image loaded), and the branches then
 * override it. A vipName of 1 or 2 always gets a playable cover, otherwise mIsMySelf does, and
 * otherwise a paid post not yet unlocked is locked. A lock tap calls the listener from
 * setOpenLockClickListener, which must be set before then.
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

/**
 * 他人简介- 视频
 */
public class OtherVideoAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    boolean mIsMySelf = false;

    public OtherVideoAdapter(boolean isMySelf) {
        super(R.layout.item_other_video);
        this.mIsMySelf = isMySelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowBean homeFollowBean) {
        ImageView ivVideo = helper.getView(R.id.iv_picture);
        ImageView ivVideoPlay = helper.getView(R.id.iv_video_play);
        ImageView ivLock = helper.getView(R.id.iv_lock);
        // The browse count gets a fixed suffix, so 12 shows "12次观看".
        helper.setText(R.id.tv_views, homeFollowBean.getBrowseNum() + "次观看");
        // Reset on every bind because the locked branch hides the count and tiles are recycled.
        helper.setVisible(R.id.tv_views, true);
        helper.setGone(R.id.iv_windowbg, homeFollowBean.getFlagPay() == 1);
        // Loaded before the checks; every branch then loads videoCover into the same view, and the
        // later Glide request replaces this one.
        GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivVideo, R.mipmap.ic_default_shape);

        // Both vipName 1 and 2 skip the lock here, whereas OtherPictureAdapter skips it only for
        // 2.
        if (LoginCheckUtils.getUserInfo().getVipName() == 1 || LoginCheckUtils.getUserInfo().getVipName() == 2) {
            ivLock.setVisibility(View.GONE);
            ivVideoPlay.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
        } else {
            if (mIsMySelf) {
                ivLock.setVisibility(View.GONE);
                ivVideoPlay.setVisibility(View.VISIBLE);
                // tv_views is made visible at the start of convert and again here. Only the
                // locked branch hides it.
                helper.setVisible(R.id.tv_views, true);
                GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
            } else {
                if (homeFollowBean.getFlagPay() == 1) { //是否需要解锁
                    // Locked: the count is hidden, the play icon is swapped for the lock, and the
                    // cover is blurred.
                    if (homeFollowBean.getIsUnlock() == 0) { //未解锁
                        helper.setGone(R.id.tv_views, true);
                        ivLock.setVisibility(View.VISIBLE);
                        ivVideoPlay.setVisibility(View.GONE);
                        // A custom ViewTarget puts the blurred resource's getCurrent() on the
                        // tile.
                        Glide.with(getContext()).load(homeFollowBean.getVideoCover())
                                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                                .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource,
                                                                @Nullable Transition<? super Drawable> transition) {
                                        Drawable current = resource.getCurrent();
                                        ivVideo.setImageDrawable(current);
                                    }
                                });
                        // The lock listener is set only in this branch; the other branches hide
                        // the lock icon.
                        ivLock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openlockClickListener.openLock(homeFollowBean);
                            }
                        });
                    } else {  //视频解锁了
                        // iv_windowbg is set for every item: shown for free posts, gone for
                        // posts that need unlocking.
                        helper.setGone(R.id.iv_windowbg, true);
                        ivLock.setVisibility(View.GONE);
                        ivVideoPlay.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                    }
                } else {
                    // Free post: the window background is shown.
                    helper.setVisible(R.id.iv_windowbg, true);
                    ivLock.setVisibility(View.GONE);
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                }
            }
        }
    }

    /**
     * Shared by all tiles; set through setOpenLockClickListener.
     */
    OpenLockClickListener openlockClickListener;

    public void setOpenLockClickListener(OpenLockClickListener openlockClickListener) {
        this.openlockClickListener = openlockClickListener;
    }

    public interface OpenLockClickListener {
        public void openLock(HomeFollowBean bean);
    }
}
