package com.ixvera.koreansocial.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * @Description 亮屏工具: an incoming call wakes a dark screen for a while
 */
public class WakeLockUtil {
    private static final String TAG = "koreansocial:call";

    /**
     * Whether the screen is on (false when it is off or the device sleeps).
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    /**
     * Turns the screen on and keeps it on for timeout milliseconds; the lock then releases itself.
     */
    @SuppressWarnings("deprecation")
    public static void acquireWakeLock(Context context, long timeout) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(timeout);
    }
}
