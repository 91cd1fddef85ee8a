/*
 * Resets a forgotten password using the phone number, a verification code and a new password. Two
 * buttons route through click: one requests a code for the entered phone and starts a countdown on
 * that button, the other validates all three inputs and runs two requests in order. The first GET
 * fetches a signature whose returned data is passed as adminSig to the PUT that changes the
 * password, and the screen closes when that PUT succeeds.
 */
package com.ixvera.koreansocial.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.utils.TimerUtil;

import java.io.IOException;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.edt_password)
    EditText edtLoginPassword;

    @BindView(R.id.tv_get_verification_code)
    TextView tvGetCode;

    @BindView(R.id.edt_code)
    EditText edtCode;

    private boolean isPassLogin = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.find_password));
    }

    @OnClick({R.id.tv_commit, R.id.tv_get_verification_code})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Both branches apply the same phone checks, empty first and then format, so no
                // code request or reset is sent for a number InputCheckUtil.checkPhoneNum rejects.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_phone_hint));
                    return;
                }
                if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }
                if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
                    toast(getString(R.string.login_code_hint));
                    return;
                }
                // Only the trimmed password is checked for emptiness; the untrimmed text is what
                // goCommit receives.
                if (TextUtils.isEmpty(edtLoginPassword.getText().toString().trim())) {
                    toast(getString(R.string.login_pass_hint));
                    return;
                }
                // The reset starts with the signature request; goCommit is only reached from its
                // success callback.
                getTencentKey();
                break;
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_phone_hint));
                    return;
                }
                if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }
                getCode();
                break;
        }
    }

    private void getTencentKey() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_TENCENT_CODE)
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The inputs are read again when the signature arrives, so edits made
                        // while the request was pending are what gets sent; phone and code are
                        // trimmed, the password is not.
                        goCommit(data, edtCode.getText().toString().trim(), edtLoginPassword.getText().toString(), edtPhone.getText().toString().trim());
                    }

                    @Override
                    public void onError(int error_code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * adminSig is the data string returned by the preceding signature request in getTencentKey.
     */
    private void goCommit(String adminSig, String code, String loginPassword, String userMobile) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FORGET_PASSWPRD)
                .addParam("adminSig", adminSig)
                .addParam("code", code)
                .addParam("loginPassword", loginPassword)
                .addParam("userMobile", userMobile)
                .put()
                .putJson()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Success closes the screen without setting a result, unlike
                        // onActivityResult below.
                        finish();
                    }

                    @Override
                    public void onError(int error_code, String msg) {
                        // Server-side errors show the server's message; network failures go to
                        // onFailure and show service_error.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    private void getCode() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPDATE_PASS_CODE)
                .addParam("phone", edtPhone.getText().toString().trim())
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The countdown is started through runOnUiThread because TimerUtil works
                        // on tvGetCode, a view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A countdown only starts after the server accepts the request, so
                                // a failed request leaves the button as it was.
                                new TimerUtil(tvGetCode).timers();
                            }
                        });

                    }

                    @Override
                    public void onError(int error_code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled: this screen passes RESULT_OK on to its
        // own caller and closes.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
