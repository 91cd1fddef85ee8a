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

/**
 * Popup for a locked paid post, 80% of the screen width: the content says what unlocks it, one
 * button pays the post's price in gold (payMoney, where the caller asks for confirmation), the
 * other opens VIP (mySubmit). The button texts are set by the caller. Tapping outside closes it.
 */
public class LookPicturePopupWindow extends PopupWindow {

    public TextView tvTitle;
    public TextView tvContent;
    /**
     * The pay button ("支付N金币").
     */
    public TextView tvCancel;
    /**
     * The open-VIP button.
     */
    public TextView tvSure;

    OnButtonClickListener onButtonClickListener;
    private Activity mContext;

    public LookPicturePopupWindow(Activity context) {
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
        tvTitle.setText(R.string.tips);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses by itself; the listener decides (it dismisses before
                // showing the next popup).
                if (onButtonClickListener != null) {
                    onButtonClickListener.payMoney();
                } else {
                    dismiss();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.mySubmit();
                } else {
                    dismiss();
                }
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

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setTvContent(String text) {
        tvContent.setText(text);
    }

    public void setTvCancel(String text) {
        tvCancel.setText(text);
    }

    public void setTvSure(String text) {
        tvSure.setText(text);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        //activity非空时设置背景颜色
        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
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
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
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
         * The pay button: unlock with gold.
         */
        void payMoney();

        /**
         * The open-VIP button.
         */
        void mySubmit();
    }
}
