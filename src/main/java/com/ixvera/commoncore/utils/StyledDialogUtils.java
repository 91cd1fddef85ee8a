/*
 * Keeps at most one loading dialog, built in code, in a lazily created singleton: loading creates,
 * shows and remembers a dialog, and dismissLoading forgets and closes it. The remembered dialog is
 * the only shared state, so a repeat call for the same activity keeps the showing dialog, while
 * one showing for another context is closed before a new one opens.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @Description 加载框: one small "loading" dialog at a time
 */
public class StyledDialogUtils {

    private static volatile StyledDialogUtils sInstance;

    /**
     * The dialog last shown, or null after dismissLoading; its owner activity is set only when the
     * context was an activity.
     */
    private Dialog mLoadingDialog;

    private StyledDialogUtils() {
    }

    public static StyledDialogUtils getInstance() {
        if (sInstance == null) {
            synchronized (StyledDialogUtils.class) {
                if (sInstance == null) {
                    sInstance = new StyledDialogUtils();
                }
            }
        }
        return sInstance;
    }

    /** Shows the loading dialog over the given activity; a second call while it shows does nothing. */
    public void loading(Context context) {
        if (context == null || isGone(context)) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // A context that is not an activity never matches the null owner, so its dialog is
            // closed and rebuilt on each call.
            if (mLoadingDialog.getOwnerActivity() == context) {
                return;
            }
            dismissLoading(context);
        }
        Dialog dialog = createDialog(context);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        mLoadingDialog = dialog;
        dialog.show();
    }

    /** Dismisses the loading dialog if one is showing. */
    public void dismissLoading(Context context) {
        Dialog dialog = mLoadingDialog;
        // The field is cleared before dismissing, so a failed or redundant dismiss leaves no stale
        // dialog behind.
        mLoadingDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached
        }
    }

    /**
     * Showing a dialog over a finishing or destroyed activity fails, so loading does nothing then;
     * other contexts count as alive.
     */
    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    private static Dialog createDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density, e.g. at density 2 the padding is 40px
        // and the spinner 72px square.
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        box.addView(text, textParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Back cancels the dialog but a touch outside does not; a cancel leaves the field set, yet
        // a later loading sees it no longer showing and builds a new one.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        return dialog;
    }
}
