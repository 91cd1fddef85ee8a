/*
 * Links a phone number to a third-party login, then logs in with that identity and opens the next
 * screen. A tap on submit first fetches a signature, then checks the inputs and posts the binding.
 * After that it logs in with the open id, fetches a chat key and signs in to the chat kit. The
 * result is then saved, and the screen opens either the profile editor or the main screen. The
 * code button validates the phone and then starts a countdown once the server has sent the code.
 * The open id and app type arrive in the launching intent and are used by both the binding request
 * and the login.
 */
package com.ixvera.koreansocial.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.TimerUtil;
import com.hwangjr.rxbus.RxBus;

import java.io.IOException;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 绑定手机号页面
 */
public class BindMobileNumberActivity extends BaseActivity {

    @BindView(R.id.center_title)
    TextView centerTitle;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.edt_phone)
    EditText edtPhone;//手机号输入框

    @BindView(R.id.edt_code)
    EditText edtCode;//验证码输入框

    @BindView(R.id.edt_password)
    EditText edtLoginPassword;//登录密码

    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;//获取验证码按钮

    @BindView(R.id.tv_commit)
    TextView tvCommit;//提交按钮

    private UserInfoBean userInfoBean;

    /**
     * Third-party account id from the intent; it goes into the binding request and is prefixed
     * into the login principal and credentials.
     */
    private String mOpenId = "";
    private String mAppType = "";// 1 微信，否则 qq
    private String mUserId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile_number;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean needStatusBarDarkText() {
        return false;
    }

    @Override
    protected void initData() {
        centerTitle.setText("绑定手机号");
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);

        // 第三方登录信息
        mOpenId = getIntent().getStringExtra("open_id");
        mAppType = getIntent().getStringExtra("app_type");
        mUserId = getIntent().getStringExtra("user_id");

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取验证码按钮点击
        tvGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed and checked for emptiness, then for format, before any code
                // request; each failure shows its own toast and stops.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_phone_hint));
                    return;
                }
                if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }
                getCode();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signature is fetched before any input is checked, so a submit with empty
                // fields still makes this request. The checks in onBindMobile then run on its
                // result.
                BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_TENCENT_CODE)
                        .get()
                        .build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String adminSig, String msg) {
                        onBindMobile(adminSig);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
            }
        });
    }

    /**
     * Validates phone, format, code and password in that order, stopping at the first failure with
     * a toast. It then posts them as JSON with the signature, app type and open id. Unlike the
     * code button, these values are not trimmed.
     */
    private void onBindMobile(String adminSig) {
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String password = edtLoginPassword.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BIND_USER)
                .addParam("adminSig", adminSig)
                .addParam("mobile", phone)
                .addParam("password", password)
                .addParam("validCode", code)
                .addParam("appType", mAppType)
                .addParam("openId", mOpenId)
                .json().post().build().enqueue(BindMobileNumberActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String adminSig, String msg) {
                LogUtil.e("TAG", adminSig);
                // Login starts only after the server accepts the binding; an error or network
                // failure just shows a toast and the user stays on this screen.
                onWechat();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);

            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });

    }


    /**
     * Logs in with the third-party identity. For app type "1" and open id "abc", both principal
     * and credentials become "wx@abc"; any other type, including null, uses the "qq@" prefix.
     */
    private void onWechat() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN);

        if ("1".equals(mAppType)) {
            builder.addParam("credentials", "wx@" + mOpenId)
                    .addParam("principal", "wx@" + mOpenId);
        } else {
            builder.addParam("credentials", "qq@" + mOpenId)
                    .addParam("principal", "qq@" + mOpenId);
        }

        builder.json().post().build().enqueue(BindMobileNumberActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                // A code of 0 in the parsed body is shown as a message and ends the flow; any
                // other code continues with the chat key for the returned user id.
                if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean.getUserId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * Gets a signature for the user id, sending it as the "mobile" parameter, and uses it to log
     * in to the chat kit before anything is saved locally.
     */
    private void getTencentKey(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_TENCENT_CODE)
                .addParam("mobile", userId)
                .get()
                .build().enqueue(BindMobileNumberActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                TUIKit.login(userId, result, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The chat signature is stored on the bean before the bean is saved, so
                        // the saved user info includes it.
                        userInfoBean.setUserSig(result);
                        RxBus.get().post("sign", "bind_success");
                        // Both branches save the token as token type, a space, then the access
                        // token. If isInit is false, the profile editor opens for a result;
                        // otherwise the main screen opens and this screen closes.
                        if (!userInfoBean.isInit()) {
                            LoginCheckUtils.saveToken(userInfoBean.getToken_type() + " " + userInfoBean.getAccess_token());
                            LoginCheckUtils.saveUserInfo(userInfoBean);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userInfo", userInfoBean);
                            // Request code 1000 must match the check in onActivityResult, or this
                            // screen would stay open after the profile is saved.
                            MyApplication.openActivityForResult(mContext, EditPersonInfoActivity.class, bundle, 1000);
                        } else {
                            LoginCheckUtils.saveUserInfo(userInfoBean);
                            LoginCheckUtils.saveToken(userInfoBean.getToken_type() + " " + userInfoBean.getAccess_token());
                            MyApplication.openActivity(mContext, MainActivity.class);
                            MyApplication.mTokenFailed = 0;
                            finish();
                        }
                    }

                    @Override
                    public void onError(String module, int code, String msg) {
                        toast(msg);
                        // Only error code 6206 triggers a retry, and the retry repeats both the
                        // key fetch and the chat login; other errors just show the message.
                        if (code == 6206) {
                            getTencentKey(userId);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so the bus holds this
        // activity only while it exists.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /** The profile screen (request 1000) is done: this screen closes too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    /**
     * Requests an SMS code for the trimmed phone. The countdown on the button starts only after
     * the server confirms, so a failed request leaves the button usable.
     */
    private void getCode(){
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BIND_SMS)
                .addParam("phone", edtPhone.getText().toString().trim())
                .get()
                .build().enqueue(BindMobileNumberActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                // 验证码添加计时
                runOnUiThread(new Runnable() {
                    public void run() {
                        // TimerUtil    倒计时工具类
                        new TimerUtil(tvGetVerificationCode).timers();
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }
}
