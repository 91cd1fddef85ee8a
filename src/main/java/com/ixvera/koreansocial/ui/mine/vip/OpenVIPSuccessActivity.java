/*
 * Shows a result screen after a purchase or money action: initData reads the "detail" extra and
 * picks a matching title and message for a withdrawal, a VIP purchase or a recharge, and the
 * back-home button closes the screen.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class OpenVIPSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private String detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_v_i_p_success;
    }

    @Override
    protected void initData() {
        detail = getIntent().getStringExtra("detail");
        // A missing extra falls back to the VIP text, so a launch without extras still shows a
        // filled screen.
        if (detail == null) {
            detail = "vip";
        }
        // Any value other than these three sets neither the title nor the message.
        if (detail.equals("withdraw")) {
            initTitle(getString(R.string.change_money));
            tvDesc.setText(getString(R.string.change_money_success));
        } else if (detail.equals("vip")) {
            initTitle(getString(R.string.open_vip));
            tvDesc.setText(getString(R.string.open_vip_success));
        } else if (detail.equals("charge")) {
            initTitle(getString(R.string.recharge));
            tvDesc.setText(getString(R.string.recharge_success));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_back_home})
    public void click() {
        finish();
    }
}
