package com.ixvera.koreansocial.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 图片加载工具 (Glide): server paths are made absolute with NetUrlUtils.createPhotoUrl,
 * local files and full URLs are loaded as they are; the placeholder also shows on error and for an
 * empty path.
 */
public class GlideUtils {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(model(url)).apply(options).into(imageView);
    }

    /**
     * 加载圆形头像, with the default header as placeholder
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        loadNewCircleImage(context, url, imageView, R.mipmap.ic_default_header);
    }

    /**
     * 加载圆形头像, with the caller's placeholder (e.g. the male or female default)
     */
    public static void loadNewCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(model(url)).apply(options).into(imageView);
    }

    /**
     * 保存图片: writes the bitmap as JPEG to path (creating its folder) and returns path, or null
     * when the bitmap is missing or the file can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("GlideUtils", "saveBitmap failed: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * What Glide loads for a path: null for none (placeholder), the file for an existing local
     * file, the URL itself for a full or content URL, else the server path made absolute.
     */
    private static Object model(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http") || url.startsWith("content:") || url.startsWith("file:")
                || url.startsWith("android.resource:")) {
            return url;
        }
        File file = new File(url);
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return NetUrlUtils.createPhotoUrl(url);
    }

    /** Glide refuses to start a load for a destroyed activity; such calls are skipped. */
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
