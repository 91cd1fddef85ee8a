/*
 * Shows a menu of actions on another user, as wide as the screen: complaint, toggling the
 * blacklist, and cancel. The constructor stores the block state before init(), which reads it to
 * pick the blacklist label. Complaint and blacklist taps go to the OnButtonClickListener and leave
 * the popup open for the caller to close; cancel only dismisses. Showing with showAtLocation dims
 * the host window to 70% alpha until dismiss.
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

public class OtherMorePopupWindow extends PopupWindow {
    private Activity mContext;
    int isblock;
    int needShare;

    OnButtonClickListener onButtonClickListener;

    public OtherMorePopupWindow(Activity mContext, int isblock, int needShare) {
        super(mContext);
        this.mContext = mContext;
        // Assigned before init() because the label choice below reads isblock.
        this.isblock = isblock;
        this.needShare = needShare;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.pop_other_more, null);

        TextView tvShare = view.findViewById(R.id.tv_share);
        // The share row is hidden whenever the popup is built.
        tvShare.setVisibility(View.GONE);

        TextView tvCompaintment = view.findViewById(R.id.tv_complaint);
        tvCompaintment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnButtonClickListener must be
                // called before any tap.
                onButtonClickListener.clickComplaint();
            }
        });

        TextView tvBlock = view.findViewById(R.id.tv_black);
        // 0 shows the in_blacklist label; any other value, such as 1, shows out_blacklist.
        if (isblock == 0) {
            tvBlock.setText(mContext.getString(R.string.in_blacklist));
        } else {
            tvBlock.setText(mContext.getString(R.string.out_blacklist));
        }

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.clickBlack();

            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A transparent background, so only the layout's own drawing shows; together with
        // outside-touchable, a tap outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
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

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {

        void clickShare();

        void clickComplaint();

        void clickBlack();
    }

}
