package com.ixvera.koreansocial.utils;

import android.os.SystemClock;

/**
 * @Description 通用工具
 */
public class Utils {
    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 1000L;
    private static long lastClickTime = -1L;

    /**
     * True when the tap may go ahead: the first tap, or one at least MIN_CLICK_DELAY_TIME after the
     * last accepted tap. A repeated tap inside that time returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // elapsed < 0: the clock restarted (e.g. a new process clock), so the old time says nothing.
        if (lastClickTime < 0 || elapsed < 0 || elapsed >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
