/*
 * Bottom sheet for editing the nickname. The field is prefilled with the current nick, and a
 * counter shows the typed length against MAX_LENGTH. Finish hands the text to onSaveClick and
 * closes, while Cancel only closes. Showing lowers the host window alpha to 0.7 and dismissing
 * restores it; setinputMargin and setInputHeightZore resize the bottom area so the caller can make
 * room for the keyboard.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;

/**
 * 我的，修改昵称
 *
 * @detail 自定义弹窗
 */
public class MyNickPopupWindow extends PopupWindow {
    /**
     * Used here only as the denominator of the counter text, so a four-letter name shows "4/25".
     */
    int MAX_LENGTH = 25;
    private Activity mContext;
    private String mNick;
    private TextView tvNum;
    private EditText editContent;
    private RelativeLayout rtlyBottom;

    /**
     * The save callback is stored before init, and the Finish listener reads it when tapped, so it
     * must not be null.
     */
    public MyNickPopupWindow(String nick, Activity context, onSaveClick mOnSaveClick) {
        this.mContext = context;
        this.onSaveClick = mOnSaveClick;
        this.mNick = nick;
        init();
    }


    private void init() {

        View contentView = View.inflate(mContext, R.layout.pop_self_nick, null);
        rtlyBottom = contentView.findViewById(R.id.rtly_bottom);

        //设置宽带和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.popwindow_anim_style); //添加出入的动画
        // initView runs before setContentView because it needs only the inflated view, not the
        // window.
        initView(contentView);
        setContentView(contentView);
        setFocusable(true);
        // Focusable lets the EditText take keyboard input, and outside-touchable makes a tap
        // outside close the popup through dismiss, which also restores the alpha.
        setOutsideTouchable(true);   //设置外部点击关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void initView(View contentView) {
        View cancel = contentView.findViewById(R.id.tv_cancel);
        View sure = contentView.findViewById(R.id.tv_finish);

        cancel.setOnClickListener(v -> dismiss());

        sure.setOnClickListener(v -> {
            // The text is passed on exactly as typed, with no trimming or length check here.
            onSaveClick.onSaveContent(editContent.getText().toString());
            dismiss();
        });

        editContent = contentView.findViewById(R.id.edt_content);
        tvNum = contentView.findViewById(R.id.tv_num);

        // Added before the prefill, so the setText below triggers afterTextChanged and the counter
        // starts at the nick's length; with an empty nick the counter keeps its layout text.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum.setText(s.toString().length() + "/" + MAX_LENGTH);

            }
        });


        if (!StringUtils.isEmpty(mNick)) {
            editContent.setText(mNick);
        }


    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // 设置背景颜色变暗
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Sets the bottom area height to bottom pixels plus dip2px of 100. If that conversion gives
     * 300, a bottom of 600 yields a height of 900.
     */
    public void setinputMargin(int bottom) {

        LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) rtlyBottom.getLayoutParams();
        margin.height = bottom + DensityUtil.dip2px(mContext, 100);
        rtlyBottom.setLayoutParams(margin);

    }

    /**
     * Resets the bottom area to the 100dp base alone, undoing setinputMargin.
     */
    public void setInputHeightZore() {
        LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) rtlyBottom.getLayoutParams();
        margin.height = DensityUtil.dip2px(mContext, 100);
        rtlyBottom.setLayoutParams(margin);
    }

    /**
     * Set by the constructor; the Finish button calls it without a null check.
     */
    public onSaveClick onSaveClick;

    public interface onSaveClick {
        void onSaveContent(String content);
    }
}
