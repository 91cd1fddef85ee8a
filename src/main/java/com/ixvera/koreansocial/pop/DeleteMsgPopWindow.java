/*
 * A full-width delete confirmation popup whose views and clicks are bound with ButterKnife. Cancel
 * only closes the popup; confirm calls DeleteMSListener.clickDelete and then closes it. The host
 * Activity window is dimmed to 0.4 alpha in the constructor, not when the popup is shown. Every
 * close path sets alpha back to 1: the click handler does so explicitly, and the
 * setOnDismissListener override wraps any listener so that any dismissal restores it.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.koreansocial.R;

public class DeleteMsgPopWindow extends PopupWindow {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private View view;

    private Activity mContext;
    /**
     * Supplied through the constructor and called on confirm before the window is restored and the
     * popup dismissed.
     */
    DeleteMSListener deleteMsgListener;


    public DeleteMsgPopWindow(Activity context, DeleteMSListener deleteMsgListener) {
        super(context);
        mContext = context;
        this.deleteMsgListener = deleteMsgListener;

        init();
    }

    private void init() {
        view = ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_pop_delete_msg, null);
        // Binding must run before the fields are used; it also attaches the onClick handler to
        // both buttons.
        ButterKnife.bind(this, view);
        setContentView(view);
        //关闭窗口裁切
        setClippingEnabled(false);

        setAnimationStyle(R.style.AppTheme);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);


        //实例化一个透明的ColorDrawable
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置背景窗口变暗
        WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
        // 设置窗口不透明度
        attrs.alpha = 0.4f;
        mContext.getWindow().setAttributes(attrs);
        // Passing null installs the alpha-restoring wrapper with no extra listener. A later call
        // replaces it with a wrapper around the new listener, so the reset is kept.
        setOnDismissListener(null);



    }


    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
                attrs.alpha = 1.0f;
                mContext.getWindow().setAttributes(attrs);
                dismiss();
                break;
            case R.id.tv_sure:
                deleteMsgListener.clickDelete();
                WindowManager.LayoutParams attrs2 = mContext.getWindow().getAttributes();
                attrs2.alpha = 1.0f;
                mContext.getWindow().setAttributes(attrs2);
                dismiss();
                break;
        }
    }

    /**
     * The registered dismiss listener is called after opacity is reset to 1 when the popup is
     * dismissed.
     */
    @Override
    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        // Wraps the given listener so opacity is reset before it runs; a null listener just skips
        // the call.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
                attrs.alpha = 1.0f;
                mContext.getWindow().setAttributes(attrs);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }


    public interface DeleteMSListener {

        void clickDelete();
    }
}
