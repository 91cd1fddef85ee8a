package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.mine.auth.AuthActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

/**
 * Notice of the random match for women who are not certified yet (anchorType not 1): only
 * certified women are offered to the users who match, so it invites them to the certification
 * page. "去认证" opens AuthActivity with the user's current status; either button closes it.
 */
public class MatchNOPopWindow extends PopupWindow {

    private final Activity mContext;

    public MatchNOPopWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_match_no, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvContent.setText("完成身份认证后，你才能被更多人匹配到哦");
        tvSure.setText("去认证");
        tvCancel.setText(mContext.getString(R.string.pop_cancel));

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("authStatus", LoginCheckUtils.getUserInfo().getAnchorType());
                MyApplication.openActivity(mContext, AuthActivity.class, bundle);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        // 80% of the screen's width, for example 864 px of 1080
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Dims the screen below to 70% while shown; dismiss brings it back. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }
}
