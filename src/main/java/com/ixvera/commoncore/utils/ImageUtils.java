package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @Description 图片加载 (Glide)
 */
public class ImageUtils {

    /** Loads a URL or local file path into the view. */
    public static void getPic(String url, ImageView imageView, Context context) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads a URL or local file path, showing the placeholder (drawable or colour) while it loads,
     * when it fails and when there is no URL. */
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .into(imageView);
    }

    /** Glide refuses loads for an activity that is already gone. */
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
