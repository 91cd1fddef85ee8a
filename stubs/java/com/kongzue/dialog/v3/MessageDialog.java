// Stand-in for Kongzue DialogV3's MessageDialog (not served): a small working message dialog on
// android.app.AlertDialog with a title, a message, an OK and a cancel button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private final AlertDialog dialog;
    private OnDialogButtonClickListener onOkButtonClickListener;

    private MessageDialog(AppCompatActivity activity, CharSequence title, CharSequence message,
                          CharSequence okText, CharSequence cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        dialog = builder.create();
    }

    /** Builds and shows the dialog. */
    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     CharSequence okText, CharSequence cancelText) {
        MessageDialog messageDialog = new MessageDialog(activity, title, message, okText, cancelText);
        messageDialog.show();
        return messageDialog;
    }

    /** OK runs the listener; the dialog closes unless it returns true. */
    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    /** Shows the dialog unless it is showing already. */
    public void show() {
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View v) -> {
            OnDialogButtonClickListener listener = onOkButtonClickListener;
            if (listener == null || !listener.onClick(MessageDialog.this, v)) {
                doDismiss();
            }
        });
    }

    @Override
    public void doDismiss() {
        dialog.dismiss();
    }
}
