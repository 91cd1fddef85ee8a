/*
 * Pages through an array of image URLs, reusing detached page views from a pool and showing an
 * "n/total" counter on each page. Each image is loaded plainly or blurred with
 * GlideBlurTransformation, depending on mCanlooek. That flag starts from the constructor argument
 * and becomes true permanently once the logged-in user's vip value is 1 or 2.
 */
package com.ixvera.koreansocial.ui.videoplay;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播适配器
 */
public class ImageBannerAdapter extends PagerAdapter {
    private String[] urls;
    /**
     * destroyItem parks removed pages here and instantiateItem takes them from the front; a reused
     * view finds its holder through the tag that ImageViewHolder sets.
     */
    private List<View> mViewPool = new ArrayList<>();
    //条件的不够模糊处理图片
    private boolean mCanlooek = false;

    public ImageBannerAdapter(String[] urls, boolean canlook) {
        this.urls = urls;
        this.mCanlooek = canlook;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View convertView = null;
        if (mViewPool.size() > 0) {
            convertView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ImageViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_banner, container, false);
            viewHolder = new ImageViewHolder(convertView);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }

        //如果是vip 可以看见
        if(LoginCheckUtils.getUserInfo().getVipName()==1||LoginCheckUtils.getUserInfo().getVipName()==2){
            mCanlooek=true;
        }
        if(mCanlooek){
            GlideUtils.loadImage(container.getContext(),urls[position],viewHolder.iv_banner,R.mipmap.ic_default_shape);
        }else {
            // viewHolder is reassigned above, so the anonymous target needs this final copy to
            // capture it.
            ImageViewHolder finalViewHolder = viewHolder;
            Glide.with(container.getContext())
                    .load(urls[position])
                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(container.getContext())))
                    .into(new ViewTarget<ImageView, Drawable>(viewHolder.iv_banner) {
                        @Override
                        public void onResourceReady(final Drawable result, Transition<? super Drawable> transition) {
                             // getCurrent returns the drawable itself for plain drawables and the
                             // active child for state-based ones.
                             Drawable resource =   result.getCurrent();
                            finalViewHolder.iv_banner.setImageDrawable(resource);
                        }
                    });
        }


        // Positions start at 0 and position + 1 is added before the string is joined, so position
        // 0 of 3 shows "1/3".
        viewHolder.tvPage.setText(position + 1 + "/" + urls.length);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object itemView) {
        // Removed pages go back to the pool instead of being discarded.
        View view = (View) itemView;
        container.removeView(view);
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view is its own key object, as returned by instantiateItem.
        return view == o;
    }

    public static class ImageViewHolder {
        ImageView iv_banner;
        TextView tvPage;

        /**
         * Stores itself as the view's tag so a pooled view can get its holder back without calling
         * findViewById again.
         */
        ImageViewHolder(View convertView) {
            iv_banner = convertView.findViewById(R.id.iv_banner);
            tvPage = convertView.findViewById(R.id.tv_page);
            convertView.setTag(this);
        }
    }
}
