package com.ixvera.koreansocial.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ixvera.koreansocial.R;
import com.youth.banner.loader.ImageLoader;

/**
 * @Description banner图片加载器: each banner path goes through GlideUtils with the banner default
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImage(context, path == null ? null : path.toString(), imageView, R.mipmap.banner_default);
    }
}
