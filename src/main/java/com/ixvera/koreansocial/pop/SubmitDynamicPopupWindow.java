/*
 * Full-width popup that lets the user choose between posting pictures or a video, with an optional
 * title and a close icon. init inflates and wires the views once inside the constructor. Picture
 * and video taps go to the listener, while the close icon dismisses. Showing dims the host
 * activity window and dismiss restores it.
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

public class SubmitDynamicPopupWindow extends PopupWindow {
    /**
     * Shown by setTitle; until then its visibility is whatever the layout declares.
     */
    public TextView tvTitle;
    /**
     * Holds the last text passed to setTitle; nothing else in the class reads it.
     */
    private String mTitle;
    private Activity mContext;

    OnButtonClickListener onButtonClickListener;

    public SubmitDynamicPopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_submit_dynamic, null);

        tvTitle = view.findViewById(R.id.tv_title);
        TextView picture = view.findViewById(R.id.tv_picture);
        TextView video = view.findViewById(R.id.tv_video);


       ImageView ivDismiss= view.findViewById(R.id.iv_dismiss);
       ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is not closed here, so the listener has to dismiss it if needed.
                onButtonClickListener.submitPicture();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onButtonClickListener.submitVideo();
            }
        });
        this.setFocusable(true);
        this.setContentView(view); //设置显示的布局
        // Spans the full screen width, unlike the 80%-wide confirmation popups.
        this.setWidth(ScreenUtils.getScreenWidth(mContext)); //设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置高度
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0000000)); //设置背景颜色透明
    }

    /**
     * init has already run in the constructor, so tvTitle is set by the time this is called; the
     * method also forces the title visible.
     */
    public void setTitle(String title) {
        mTitle = title;
        tvTitle.setText(mTitle);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            // The host window drops to 70% opacity while showing; dismiss resets it to 1, whether
            // from the close icon or an outside touch.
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

    public interface OnButtonClickListener {
        void submitPicture();

        void submitVideo();
    }
}
