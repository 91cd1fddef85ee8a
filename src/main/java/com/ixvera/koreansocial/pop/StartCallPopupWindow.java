/*
 * Shows a call-confirmation popup that displays a money string followed by the gold_second text,
 * with Call and Cancel buttons. The money value from the constructor is rendered once in init.
 * Call goes to the listener and Cancel only dismisses. Showing and dismissing dim and restore the
 * activity window.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;

public class StartCallPopupWindow extends PopupWindow {


    private Activity mContext;
    private TextView tvTitle;
    OnButtonClickListener onButtonClickListener;
    /**
     * Read only in init, so changing it after construction would not update the screen.
     */
    private String money;

    public StartCallPopupWindow(Activity mContext, String money) {
        super(mContext);
        this.mContext = mContext;
        this.money = money;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.pop_start_call, null);
        TextView tvMoneyMinute = view.findViewById(R.id.tv_money_minute);
        tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCall = view.findViewById(R.id.tv_call);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // Treats the literal text "null" the same as a real null; either case shows "0" with the
        // same suffix.
        if(money != null && ! money.equals("null")){
             tvMoneyMinute.setText(money+mContext.getString(R.string.gold_second));
        }else {
            tvMoneyMinute.setText("0"+mContext.getString(R.string.gold_second));
        }

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open here; the listener decides whether to dismiss it.
                onButtonClickListener.startCall();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setFocusable(true);
        this.setContentView(view); //设置显示的布局
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Width is 80% of the screen width; setHeight is not called here.
        this.setWidth((int) (screenWidth*0.8f)); //设置宽度
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0000000)); //设置背景颜色透明
    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public void setMoney(String money){

    }



    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            // Dims the activity to 70% while showing; dismiss, including the one triggered by
            // Cancel, restores full opacity.
            layoutParams.alpha = 0.7f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 1f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Single-action callback fired only by the Call button.
     */
    public interface OnButtonClickListener {

        void startCall();
    }
}
