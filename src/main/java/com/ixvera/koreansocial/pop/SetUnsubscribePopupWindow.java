/*
 * Builds a confirmation popup with editable message, confirm and cancel texts, and forwards both
 * button taps to one listener. init wires the views and sizes the window inside the constructor,
 * so the text setters work right after construction. showAtLocation dims the host activity's
 * window and dismiss restores it, so both change the same window attributes.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;

public class SetUnsubscribePopupWindow extends PopupWindow {


    private Activity mContext;
    private TextView tvCancel;
    public TextView tvContent;
    public TextView tvSure;
    /**
     * Set through setOnButtonClickListener, and it must be assigned before either button is tapped
     * because both click handlers call it directly.
     */
    OnButtonClickListener onButtonClickListener;

    public SetUnsubscribePopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.pop_unsubscribe_layout, null);
        tvContent = view.findViewById(R.id.tv_content);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancel = view.findViewById(R.id.tv_cancel);



        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not close the popup itself; closing is left to the listener.
                onButtonClickListener.tvCancel();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.tvSure();
            }
        });
        this.setFocusable(true);
        this.setContentView(view); //设置显示的布局
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; the int cast drops any
        // fraction.
        this.setWidth((int) (screenWidth*0.8f)); //设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置高度
        // An outside touch closes the popup through the overridden dismiss, so the activity's
        // alpha is restored that way too.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0000000)); //设置背景颜色透明
    }
    public void setTvContent(String content){
        tvContent.setText(content);
    }
    public void setTvSure(String content){
        tvSure.setText(content);
    }
    public void setTvCancel(String content){
        tvCancel.setText(content);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            // Dims the whole activity window to 70% opacity while the popup is showing; dismiss
            // sets it back to 1.
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 0.7f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            // Resets alpha to fully opaque, undoing showAtLocation, for every way the popup is
            // closed.
            layoutParams.alpha = 1f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Callback for the two buttons; each method is named after the view that triggers it.
     */
    public interface OnButtonClickListener {

        void tvCancel();
        void tvSure();
    }
}
