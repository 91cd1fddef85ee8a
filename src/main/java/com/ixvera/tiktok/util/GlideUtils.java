package com.ixvera.tiktok.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvera.tiktok.R;

/**
 * 图片加载 (Glide) for the short-video pages. An empty address shows the placeholder; loads for an
 * activity that is finishing or destroyed are skipped (Glide refuses them).
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * A cover or picture, centre-cropped, grey placeholder while loading and on error.
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, R.drawable.ic_placeholder);
    }

    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }

    /**
     * An avatar, cropped round, with the default header as placeholder.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .fallback(R.mipmap.ic_default_header);
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
