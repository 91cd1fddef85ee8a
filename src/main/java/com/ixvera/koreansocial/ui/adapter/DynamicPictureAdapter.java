/*
 * Shows dynamic-post pictures as equal squares, three across. VIP users (value 1 or 2) and the
 * post's own author always see the plain image. Other viewers of a paid post see a blurred image
 * under a lock icon. Viewers of a free post see the plain image. The self and paid flags are fixed
 * at construction for the whole list.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DynamicPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onClickLock();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    private boolean mIsFlagPay = false;
    private boolean mIsSelf = false;

    public DynamicPictureAdapter(boolean isSelf, boolean isPay) {
        super(R.layout.item_dynamic_picture);
        this.mIsFlagPay = isPay;
        this.mIsSelf = isSelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_picture.getLayoutParams();
        // Each side is the screen width minus 102 dp, divided by 3. On a 1080 px screen where 102
        // dp converts to 306 px, that gives (1080 - 306) / 3 = 258 px.
        params.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 102)) / 3;
        params.height = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 102)) / 3;
        iv_picture.setLayoutParams(params);

        ImageView iv_lock = helper.getView(R.id.iv_lock);
        // VIP status is checked first, so a VIP viewer sees unblurred pictures even on another
        // user's paid post.
        if(LoginCheckUtils.getUserInfo().getVipName()==2||LoginCheckUtils.getUserInfo().getVipName()==1){
            iv_lock.setVisibility(View.GONE);
            GlideUtils.loadImage(getContext(), item, iv_picture, R.mipmap.ic_default_shape);
        }else if (mIsSelf) {
            iv_lock.setVisibility(View.GONE);
            GlideUtils.loadImage(getContext(), item, iv_picture, R.mipmap.ic_default_shape);
        } else {
            if (mIsFlagPay) {
                iv_lock.setVisibility(View.VISIBLE);
                // 对图片进行模糊处理
                Glide.with(getContext()).load(item)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation
                                (getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(iv_picture) {

                    // A custom view target is used so the blurred drawable is set directly,
                    // without the placeholder that the other loading path uses.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Drawable current = resource.getCurrent();
                        iv_picture.setImageDrawable(current);
                    }
                });
            } else {
                iv_lock.setVisibility(View.GONE);
                GlideUtils.loadImage(getContext(), item, iv_picture, R.mipmap.ic_default_shape);
            }
        }
    }
}
