/*
 * Binds one image post per tile and shows its url either clear or, for a paid post the viewer has
 * not unlocked, blurred under a lock icon. The checks run in order. A viewer whose vipName is 2,
 * or who wrote the post, sees it clear. Otherwise mIsMySelf shows it clear, and otherwise flagPay
 * and isUnlock decide. Lock taps go to the listener from setOnItemClickListener, which must be set
 * first.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvera.commoncore.utils.LogUtils;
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
 * 他人简介- 图片
 */
public class OtherPictureAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    boolean mIsMySelf = false;

    public OtherPictureAdapter(boolean isMySelf) {
        super(R.layout.item_other_picture);
        this.mIsMySelf = isMySelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowBean homeFollowBean) {
        // Logs the URL of every bound item at error level.
        LogUtils.e("OtherPictureAdapter", homeFollowBean.getUrl());
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        ImageView ivLock = helper.getView(R.id.iv_lock);
        // Needs the logged-in user's info and userId to be non-null. The test fails, falling to
        // the clear image in the else branch, when the viewer's vipName is 2 or the post's userId
        // matches the viewer's.
        if (LoginCheckUtils.getUserInfo().getVipName() != 2 //不是VIP无限
                && !LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId())) {
            if (mIsMySelf) {
                ivLock.setVisibility(View.GONE);
                GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivPicture, R.mipmap.ic_default_shape);
            } else {
                // flagPay 1 with isUnlock 0 gives the blurred, locked tile; flagPay 1 with
                // isUnlock 1, or flagPay 0, gives the clear image.
                if (homeFollowBean.getFlagPay() == 1) { //需要解锁
                    if (homeFollowBean.getIsUnlock() == 0) { //未解锁
                        ivLock.setVisibility(View.VISIBLE);
                        // The blurred load uses a custom ViewTarget that puts
                        // resource.getCurrent() on the tile.
                        Glide.with(getContext()).load(homeFollowBean.getUrl())
                                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                                .into(new ViewTarget<ImageView, Drawable>(ivPicture) {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource,
                                                                @Nullable Transition<? super Drawable> transition) {
                                        Drawable current = resource.getCurrent();
                                        ivPicture.setImageDrawable(current);
                                    }
                                });
                        // The lock listener is set only in this branch; every other branch hides
                        // the lock icon.
                        ivLock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onClickLock(homeFollowBean);
                            }
                        });
                    } else {
                        ivLock.setVisibility(View.GONE);
                        GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivPicture, R.mipmap.ic_default_shape);
                    }
                } else {  //不需要解锁
                    ivLock.setVisibility(View.GONE);
                    GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivPicture, R.mipmap.ic_default_shape);
                }
            }
        } else {
            ivLock.setVisibility(View.GONE);
            GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivPicture, R.mipmap.ic_default_shape);
        }
    }

    OnItemClickListener onItemClickListener;

    /**
     * Inside this class the simple name OnItemClickListener means the nested interface below, so
     * this setter takes the lock callback and not row clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClickLock(HomeFollowBean homeUserInfoBean);
    }
}
