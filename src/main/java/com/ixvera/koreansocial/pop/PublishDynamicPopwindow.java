/*
 * Shows a popup as wide as the screen with a video choice and a picture choice, each forwarded to
 * an OnButtonClickListener. The popup does not close itself on either choice, so the caller
 * decides when to dismiss it, or the user taps outside. showAtLocation dims the host window to 70%
 * alpha and dismiss restores it.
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

public class PublishDynamicPopwindow extends PopupWindow{

    private Activity mContext;
    OnButtonClickListener onButtonClickListener;

    public PublishDynamicPopwindow(Activity context){
        super(context);
        this.mContext=context;
        init();
    }

    private void init() {
        View view=View.inflate(mContext, R.layout.pop_public_dynamic,null);

        TextView tvPic=view.findViewById(R.id.tv_pic);

        TextView tvVideo=view.findViewById(R.id.tv_video);
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnButtonClickListener must
                // run before the popup is shown.
                onButtonClickListener.clickVideo();

            }
        });

        tvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickPic();

            }
        });

        setFocusable(true);
        setContentView(view);
        // Width comes from ScreenUtils.getScreenWidth rather than MATCH_PARENT, while the height
        // wraps the content.
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the whole Activity window, not just the area behind the popup.
        if(mContext!=null){
            WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
            lp.alpha=0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring alpha here covers any close path that goes through dismiss().
        if(mContext!=null){
            WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
            lp.alpha=1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener{
        void clickVideo();

        void clickPic();
    }
}
