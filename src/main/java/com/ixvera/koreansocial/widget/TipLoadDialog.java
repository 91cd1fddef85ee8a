/*
 * Shows a message in a dialog built from dialog_tip_load, with the progress bar shown only when
 * the type is 1. setMsgAndType returns the dialog itself, so show() can be chained after it.
 */
package com.ixvera.koreansocial.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixvera.koreansocial.R;

/**
 * @Description 加载提示框: a message with a spinner (type 1) or the message alone
 */
public class TipLoadDialog extends Dialog {
    public static final int TYPE_LOADING = 1;

    public TipLoadDialog(Context context) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_tip_load);
        // The back key and outside taps cannot close it, so the caller has to dismiss it.
        setCancelable(false);
    }

    public TipLoadDialog setMsgAndType(String msg, int type) {
        ((TextView) findViewById(R.id.tv_tip_msg)).setText(msg);
        findViewById(R.id.pb_tip_load).setVisibility(type == TYPE_LOADING ? android.view.View.VISIBLE
                : android.view.View.GONE);
        return this;
    }
}
