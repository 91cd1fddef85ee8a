package com.ixvera.commoncore.utils;

import android.util.Log;

/**
 * @Description 日志
 */
public class LogUtils {

    /** Error-level log line; a null message is written as "null". */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
