/*
 * Shows the identity verification screen in one of three panels chosen by an integer status, and
 * lets the user submit a name, phone and ID number for review. A panel is first picked from the
 * status in the launching intent, so something shows at once. getUserInfo then fetches the current
 * status from the server and applies the same choice again, so the server value wins once it
 * arrives. When the status is 1, getAuth fills the success panel with the verified name and phone.
 * click checks the input locally before submitAuth posts it, and a successful submit closes the
 * screen.
 */
package com.ixvera.koreansocial.ui.mine.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 身份验证页面
 */
public class AuthActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    EditText edtName;
    @BindView(R.id.tv_phone)
    EditText edtPhone;
    @BindView(R.id.tv_desc)
    EditText edtDesc;
    @BindView(R.id.llyt_auth)
    LinearLayout llytAuth;
    @BindView(R.id.llyt_auth_success)
    LinearLayout llytAuthSuccess;
    @BindView(R.id.tv_success_name)
    TextView tvSuccessName;
    @BindView(R.id.tv_success_phone)
    TextView tvSuccessPhone;
    @BindView(R.id.llyt_auth_ing)
    LinearLayout llytAuthIng;
    /**
     * Last known verification status. initData sets it from the intent extra and getUserInfo
     * overwrites it with the server's anchor type. 0 shows the in-progress panel, 1 the success
     * panel, and 2 or 3 the form.
     */
    private int authStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initData() {
        initTitle("身份认证");

        getUserInfo();

        // A missing extra defaults to 0, so a caller that passes nothing sees the in-progress
        // panel until getUserInfo answers.
        int types = getIntent().getIntExtra("authStatus", 0);
        authStatus = types;
        // Each branch changes only the panels it names; the other panels keep the visibility the
        // layout declares. A value outside 0 to 3 leaves every panel as declared.
        if (types == 0) {
            llytAuthIng.setVisibility(View.VISIBLE);
            llytAuth.setVisibility(View.GONE);
        } else if (types == 1) {
            llytAuthSuccess.setVisibility(View.VISIBLE);
            llytAuthIng.setVisibility(View.GONE);
            // The verified name and phone are loaded only in the success state, because the
            // success panel is the only one that shows them.
            getAuth();
        } else if (types == 3 || types == 2) {
            llytAuthIng.setVisibility(View.GONE);
            llytAuth.setVisibility(View.VISIBLE);
        }

    }

    private void getUserInfo() {
        // Runs asynchronously after initData has already shown a panel from the intent, so the
        // visible panel may switch when this reply arrives.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", LoginCheckUtils.getUserInfo().getUserId()).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                UserInfoBean infoBean = JSONUtils.jsonString2Bean(response, UserInfoBean.class);
                // Unlike initData, every branch here also hides the panels it does not show. A
                // panel chosen from the intent is therefore cleared if the server reports a
                // different status. For example, intent 0 and server 1 ends with only the success
                // panel visible.
                authStatus = infoBean.getAnchorType();
                if (authStatus == 0) {
                    llytAuthIng.setVisibility(View.VISIBLE);
                    llytAuth.setVisibility(View.GONE);
                    llytAuthSuccess.setVisibility(View.GONE);
                } else if (authStatus == 1) {
                    llytAuthSuccess.setVisibility(View.VISIBLE);
                    llytAuthIng.setVisibility(View.GONE);
                    getAuth();
                } else if (authStatus == 3 || authStatus == 2) {
                    llytAuthIng.setVisibility(View.GONE);
                    llytAuthSuccess.setVisibility(View.GONE);
                    llytAuth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);

            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    //审核认证
    @OnClick(R.id.tv_submit)
    public void click() {
        // Checks run in this order: name present, phone present, phone format, ID present, ID
        // format. The first failure shows one toast and returns, so nothing is sent until all five
        // pass.
        if (edtName.getText().toString().isEmpty()) {
            ToastUtils.show(mContext, getString(R.string.input_name));
            return;
        }
        if (edtPhone.getText().toString().isEmpty()) {
            ToastUtils.show(mContext, getString(R.string.input_phone_number));
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString())) {
            ToastUtils.show(mContext, "请输入正确手机号");
            return;
        }

        if (edtDesc.getText().toString().isEmpty()) {
            ToastUtils.show(mContext, "请输入身份证号");
            return;
        }

        if (!InputCheckUtil.checkIdCard(edtDesc.getText().toString())) {
            ToastUtils.show(mContext, "请输入正确的身份证号");
            return;
        }

        // The field text is read again here and passed as it stands, with no trimming, so
        // surrounding spaces are sent as typed.
        submitAuth(edtName.getText().toString(), edtPhone.getText().toString(), edtDesc.getText().toString());
    }

    private void submitAuth(String name, String phone, String depict) {
        // The ID number is sent under the remark key. The three values go as a JSON body by POST,
        // and no user id is added here.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUTH_WOMAN)
                .addParam("accreditedName", name)
                .addParam("accreditedPhone", phone)
                .addParam("accreditedRemark", depict)
                .post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                // On success the screen closes without a message. An error or network failure only
                // shows a toast and leaves the form filled in for another try.
                AuthActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });

    }

    //获取已认证信息
    private void getAuth() {
        // Posts with no added parameters and fills the two success labels from the reply.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUTH_INFO).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                // Each label is a string resource prefix followed by the value read from the
                // matching key of the response, accreditedName here and accreditedPhone on the
                // next line.
                tvSuccessName.setText(getString(R.string.confirm_name) + JSONUtils.getNoteJson(response, "accreditedName"));
                tvSuccessPhone.setText(getString(R.string.confirm_phone_number) + JSONUtils.getNoteJson(response, "accreditedPhone"));
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));

            }
        });
    }
}
