package com.ixvera.tiktok.tiktok;

import android.content.Context;

import java.io.File;

/**
 * 视频缓存: the module runs no local caching proxy, so every URL is played as it is
 * (getProxyUrl answers the URL itself). clearAllCache empties the folder where a cache would live.
 */
public class ProxyVideoCacheManager {

    private static final String CACHE_DIR_NAME = "video-cache";

    private ProxyVideoCacheManager() {
    }

    /**
     * The address to hand to the player for url: the URL itself.
     */
    public static String getProxyUrl(Context context, String url) {
        return url;
    }

    /**
     * The module's video cache folder (not created here).
     */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, CACHE_DIR_NAME);
    }

    /**
     * Deletes everything in the video cache folder. True when nothing is left of it.
     */
    public static boolean clearAllCache(Context context) {
        if (context == null) {
            return false;
        }
        File dir = getCacheDir(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return deleteFiles(dir);
    }

    private static boolean deleteFiles(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFiles(child);
            }
        }
        return file.delete() && ok;
    }
}
