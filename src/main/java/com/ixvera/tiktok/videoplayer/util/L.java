/*
 * Sends log lines to android.util.Log under one fixed tag. A static switch, on by default and
 * shared by every caller, gates d and i only; w and both forms of e always write.
 */
package com.ixvera.tiktok.videoplayer.util;

import android.util.Log;

/**
 * 播放器日志: every line goes to logcat under one tag; setDebug(false) silences d and i.
 */
public class L {

    private static final String TAG = "VideoPlayer";

    private static boolean isDebug = true;

    private L() {
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" rather than passing null
            // on.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
