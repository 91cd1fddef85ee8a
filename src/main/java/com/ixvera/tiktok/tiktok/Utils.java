package com.ixvera.tiktok.tiktok;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 短视频页面工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Takes the view out of its parent, so that it can be added to another page's container (a
     * view has only one parent). Nothing happens for null or a view that has no parent.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
