/*
 * Full-width popup offering a choice between voice and video, with both taps forwarded to one
 * listener. init inflates and wires the views once inside the constructor. showAtLocation dims the
 * host activity window and dismiss restores it.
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

public class VoiceOrVideoPopupWindow extends PopupWindow {
    private Activity mContext;

    /**
     * Must be set through setOnButtonClickListener before the user taps either option, because the
     * handlers call it directly.
     */
    OnButtonClickListener onButtonClickListener;

    public VoiceOrVideoPopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_voice_or_video, null);
        TextView tvVoice = view.findViewById(R.id.tv_voice);
        TextView tvVideo = view.findViewById(R.id.tv_video);

        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not closed here; the listener decides whether to dismiss it.
                onButtonClickListener.clickVoice();
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickVideo();
            }
        });

        this.setFocusable(true);
        this.setContentView(view); //设置显示的布局
        // Spans the full screen width, and the height wraps the layout content.
        this.setWidth(ScreenUtils.getScreenWidth(mContext)); //设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置高度
        // An outside touch closes the popup through dismiss, so the dimming is undone the same way
        // as for an explicit close.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0000000)); //设置背景颜色透明
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            // Sets the activity window to 70% opacity while showing; dismiss resets it to 1.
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
     * Each method matches one of the two option views.
     */
    public interface OnButtonClickListener {
        void clickVoice();

        void clickVideo();
    }
}
