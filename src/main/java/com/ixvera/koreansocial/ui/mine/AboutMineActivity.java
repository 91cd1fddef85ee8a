/*
 * Shows the about screen with the app version and three agreement links. initData sets the title
 * and writes the version label. onViewClicked handles the user and privacy agreements by opening
 * ProtocolActivity with a web address and type 1 or 2. It handles the recharge agreement by
 * opening PactActivity with type 3.
 */
package com.ixvera.koreansocial.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.ui.mine.setting.PactActivity;
import com.ixvera.koreansocial.ui.mine.setting.ProtocolActivity;

public class AboutMineActivity extends BaseActivity {

    @BindView(R.id.iv_about_login)
    ImageView ivAboutLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_mine;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.about_us));

        // The label is the current_version string followed directly by the version name from
        // AppUtils, with no separator added here.
        tvVersion.setText(getString(R.string.current_version) + AppUtils.getVerName(this));

    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_agreement, R.id.tv_recharge_agreement})
    public void onViewClicked(View view) {
        // Views are told apart by id, and each case builds its own Bundle. The type value tells
        // the opened screen which agreement to show, and the recharge case sends no url key.
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("url","https://www.app-host.example/legal/UserAgreement.html");
                bundle.putInt("type",1);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundle);
                break;
            case R.id.tv_privacy_agreement:
                Bundle bundlePrivacy = new Bundle();
                bundlePrivacy.putString("url","https://www.app-host.example/legal/PrivacyAgreement.html");
                bundlePrivacy.putInt("type",2);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundlePrivacy);
                break;
            case R.id.tv_recharge_agreement:
                Bundle bundleRecharge = new Bundle();
                bundleRecharge.putInt("type",3);
                MyApplication.openActivity(mContext, PactActivity.class,bundleRecharge);
                break;
        }
    }
}
