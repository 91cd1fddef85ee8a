/*
 * Builds a popup for one charge option, showing the gold amount and the ¥ price from a
 * ChargeRuleBean, with a close icon and a commit button. The constructor stores the activity and
 * the bean before init builds the view, because init reads the bean. Tapping commit hands that
 * same bean to the OnButtonClickListener. Showing the popup through showAtLocation dims the host
 * activity's window, and dismiss restores it.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.ChargeRuleBean;
import com.ixvera.koreansocial.utils.StringTransUtils;

/**
 * 充值
 */
public class ChargePopupWindow extends PopupWindow {
    private Activity mContext;
    private String mTitle;
    public TextView tvTitle;
    OnButtonClickListener onButtonClickListener;
    private ChargeRuleBean chargeRuleBean;

    public ChargePopupWindow(Activity context, ChargeRuleBean chargeRuleBean) {
        super(context);
        this.mContext = context;
        this.chargeRuleBean = chargeRuleBean;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_charge, null);
        TextView tv_gold = view.findViewById(R.id.tv_gold);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_commit = view.findViewById(R.id.tv_commit);
        ImageView iv_dismiss = view.findViewById(R.id.iv_dismiss);

        // The integral is turned into a string and passed through StringTransUtils.stringTransInt,
        // then the localized gold label is appended; the price below is shown as-is after a ¥
        // sign.
        tv_gold.setText(StringTransUtils.stringTransInt(chargeRuleBean.getIntegral() + "") + mContext.getString(R.string.gold));
        tv_money.setText("¥" + chargeRuleBean.getPrice());
        //这里关闭popwindow
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnButtonClickListener must be called before
                // the user can tap commit. The popup stays open after this call; closing it is
                // left to the listener or the user.
                onButtonClickListener.submitOrder(chargeRuleBean);
            }
        });

        setFocusable(true);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Focusable and outside-touchable, together with a non-null but fully transparent
        // background, let a tap outside the content close the popup without drawing any backdrop
        // colour.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Stores the title and writes it to tvTitle only when a view has been assigned to that public
     * field; init never assigns it.
     */
    public void setTitle(String title){
        this.mTitle = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Alpha 0.7 fades the whole activity window behind the popup. Only this show method
            // dims it, so showing the popup another way leaves the window at full opacity.
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Resets the window to full opacity after every dismissal, because both the close icon
            // and outside taps go through this override.
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void submitOrder(ChargeRuleBean chargeRuleBean);
    }
}
