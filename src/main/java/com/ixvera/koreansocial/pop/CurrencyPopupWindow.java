/*
 * A generic confirmation popup: the caller sets the title, content and confirm label through the
 * setters or the public TextView fields. Cancel dismisses the popup, while confirm only calls
 * OnButtonClickListener.mySubmit and leaves it to the listener whether to close. The width is 80%
 * of the screen width and the height wraps the content. showAtLocation dims the host Activity to
 * 0.7 alpha until dismiss restores it.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;

public class CurrencyPopupWindow extends PopupWindow {

    public TextView tvTitle;
    public TextView tvContent;
    private TextView tvCancel;
    public TextView tvSure;

    /**
     * Must be set before the confirm button is tapped, because the click handler calls it
     * directly.
     */
    OnButtonClickListener onButtonClickListener;
    private Activity mContext;

    public CurrencyPopupWindow(Activity context) {
        super(context);
        mContext = context;
        init();

    }

    private void init() {

        View view = View.inflate(mContext, R.layout.pop_currency_layout, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.mySubmit();
            }
        });

        //设置PopupWindow的View
        this.setFocusable(true);
        this.setContentView(view);
        //设置PopupWindow弹出窗体的宽
        this.setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        //设置PopupWindow弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The views are created in the constructor, so the setters work before or after the popup is
     * shown.
     */
    public void setTitle(String text) {

        tvTitle.setText(text);
    }
    public void setTvContent(String text) {

        tvContent.setText(text);
    }
    public void setTvSure(String text) {

        tvSure.setText(text);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {


        // Dimming follows showing; only this show method applies it, and dismiss undoes it.
        super.showAtLocation(parent, gravity, x, y);
        //activity非空时设置背景颜色
        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //设置背景颜色变暗
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * 使PopupWindow消失的同时也使其父view变亮
     */
    @Override
    public void dismiss() {

        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //还原父View背景色
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    // 设置按钮监听
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    // 自定义接口
    public interface OnButtonClickListener {
        /**
         * Called on every tap of the confirm button, which may happen more than once while the
         * popup stays open.
         */
        public void mySubmit();
    }

}
