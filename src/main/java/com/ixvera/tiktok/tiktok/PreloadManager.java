package com.ixvera.tiktok.tiktok;

import android.content.Context;
import android.text.TextUtils;

import com.ixvera.tiktok.videoplayer.util.L;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频预加载: keeps the set of URLs that the pages on either side of the current one want ready,
 * with their page positions. No data is fetched ahead of time (there is no cache server), so each
 * task is a bookkeeping entry and getPlayUrl answers the original URL.
 * While the pager is dragged, tasks that lie against the scroll direction are marked paused; they
 * are resumed when the pager settles.
 */
public class PreloadManager {

    private static volatile PreloadManager sPreloadManager;

    private final Context mContext;
    /**
     * url -> task, in the order the tasks were added.
     */
    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    /**
     * False while the pager is scrolling.
     */
    private boolean mIsStartPreload = true;

    private PreloadManager(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context);
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * Adds (or moves) the task for url at the given page position. An empty URL is ignored.
     */
    public synchronized void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        task.mPaused = !mIsStartPreload;
        mPreloadTasks.put(url, task);
        L.d("addPreloadTask: " + position + " " + url);
    }

    /**
     * Drops the task for url, if there is one.
     */
    public synchronized void removePreloadTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mPreloadTasks.remove(url) != null) {
            L.d("removePreloadTask: " + url);
        }
    }

    /**
     * Drops every task (the viewer closes).
     */
    public synchronized void removeAllPreloadTask() {
        mPreloadTasks.clear();
        mIsStartPreload = true;
    }

    /**
     * The pager started moving from position: tasks on the side the user is leaving are paused,
     * i.e. those after position when scrolling back (isReverseScroll), those before it otherwise.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isReverseScroll ? task.mPosition > position : task.mPosition < position) {
                task.mPaused = true;
            }
        }
    }

    /**
     * The pager rests at position: every task goes on again.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (PreloadTask task : mPreloadTasks.values()) {
            task.mPaused = false;
        }
    }

    /**
     * The address the player should open for url: the URL itself, since nothing is cached.
     */
    public String getPlayUrl(String url) {
        return ProxyVideoCacheManager.getProxyUrl(mContext, url);
    }

    private static class PreloadTask {
        final String mUrl;
        final int mPosition;
        boolean mPaused;

        PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }
    }
}
