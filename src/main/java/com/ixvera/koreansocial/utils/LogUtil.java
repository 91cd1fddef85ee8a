/*
 * Thin wrapper over Log.e; every message is turned to text with String.valueOf, so null logs as
 * "null".
 */
package com.ixvera.koreansocial.utils;

import android.util.Log;

/**
 * @Description 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
