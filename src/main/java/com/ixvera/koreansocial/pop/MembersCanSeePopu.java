/*
 * Centered popup on XPopup's CenterPopupView that shows the pop_look_pic_layout content. Its
 * open-VIP row starts VIPActivity through MyApplication.openActivity, and the popup stays open
 * after that tap.
 */
package com.ixvera.koreansocial.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class MembersCanSeePopu extends CenterPopupView {

    private Context mContext;
    private LinearLayout llOpenVip;

    public MembersCanSeePopu(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        llOpenVip = findViewById(R.id.ll_open_vip);
        llOpenVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.openActivity(mContext, VIPActivity.class);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_look_pic_layout;
    }
}
