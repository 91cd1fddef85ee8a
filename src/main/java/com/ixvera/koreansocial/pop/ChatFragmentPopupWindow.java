/*
 * Builds a full-width popup menu for a chat screen with three actions: complaint, blacklist toggle
 * and clear history. Each tap is forwarded to the OnButtonClickListener, which must be set before
 * the popup is shown, because the handlers call it without a null check. None of the handlers
 * closes the popup. The caller's isblock flag decides the blacklist label, and showing through
 * showAtLocation dims the activity window until dismiss restores it.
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

/**
 * 消息界面popwindow
 */
public class ChatFragmentPopupWindow extends PopupWindow {
    private Activity mContext;
    OnButtonClickListener onButtonClickListener;
    int needShare;
    int isblock;

    public ChatFragmentPopupWindow(Activity context, int isblock,int needShare) {
        super(context);
        this.mContext = context;
        this.isblock = isblock;
        this.needShare = needShare;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_chat_fragment, null);
        TextView tv_complaint = view.findViewById(R.id.tv_complaint);
        TextView tv_black = view.findViewById(R.id.tv_black);
        TextView tv_clear_chat_history = view.findViewById(R.id.tv_clear_chat_history);

        tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickComplaint();
            }
        });

        // An isblock of 0 picks the in_blacklist label, and any other value, such as 1 or 2, picks
        // out_blacklist. The label is fixed at construction, so a new popup is needed to reflect a
        // changed state.
        tv_black.setText(isblock == 0 ? mContext.getString(R.string.in_blacklist) : mContext.getString(R.string.out_blacklist));
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickBlack();
            }
        });

        tv_clear_chat_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickClear();
            }
        });

        setFocusable(true);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A transparent but non-null background, with focusable and outside-touchable set, lets an
        // outside tap dismiss the popup without a visible backdrop.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Dims the host window to 0.7 alpha while the popup is up.
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Restores full opacity, and outside-tap dismissals also run through this override.
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void clickBlack();

        void clickClear();

        void clickComplaint();
    }
}
