/*
 * Shows short toasts from any thread, posting to the main looper when called from another thread.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @Description 吐司
 */
public class ToastUtils {

    /**
     * Created under the class lock the first time a toast is asked for off the main thread.
     */
    private static Handler sMainHandler;

    /** Shows a short toast; nothing is shown for an empty message. Safe to call off the main thread. */
    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used when there is one, so a toast outliving the calling
        // activity does not hold on to it.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            synchronized (ToastUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
