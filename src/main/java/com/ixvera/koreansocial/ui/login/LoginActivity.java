/*
 * Signs a user in by phone and password, phone and SMS code, WeChat or QQ, and then completes a
 * Tencent IM (TUIKit) login before leaving the screen. Every path POSTs JSON to GO_LOGIN with a
 * principal/credentials pair and parses the reply into the shared userInfoBean. A successful reply
 * leads to getTencentKey, which fetches an IM signature, logs in to TUIKit and only then saves the
 * token and user info and navigates on. QQ results come back through onActivityResult into
 * QQLoginListener, and WeChat results arrive on the RxBus tag wechat_login, so the activity must
 * stay registered on RxBus from onCreate to onDestroy.
 */
package com.ixvera.koreansocial.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.login.bean.WeChatLoginInfo;
import com.ixvera.koreansocial.ui.mine.setting.ProtocolActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.TimerUtil;
import com.ixvera.koreansocial.widget.TipLoadDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_login_password)
    EditText edtLoginPassword;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetCode;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_talk_login)
    ImageView ivTalkLogin;
    @BindView(R.id.iv_google_login)
    ImageView ivGoogleLogin;
    @BindView(R.id.iv_naver_login)
    ImageView ivNaverLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @BindView(R.id.tv_login_agree)
    TextView tvLoginAgree;
    @BindView(R.id.tv_registration_protocol)
    TextView tvRegistrationProtocol;
    @BindView(R.id.tv_rivacy_protocol)
    TextView tvRivacyProtocol;
    @BindView(R.id.cb_treaty)
    CheckBox cbTreaty;

    /**
     * True means the second field takes a password; false means it takes the numeric SMS code.
     * Only tv_change_login_type toggles it, and tv_login reads it to pick between goLogin and
     * goLoginCode.
     */
    private boolean isPassLogin = true;
    /**
     * Values read from the fields when tv_login is tapped; mPassword is set only in password mode
     * and mCode only in code mode.
     */
    private String mPhone, mCode, mPassword;
    /**
     * Replaced by every login request; the request callbacks dismiss through this field, and
     * onDestroy dismisses it if it is still showing.
     */
    private TipLoadDialog tipLoadDialog;
    /**
     * Assigned from each login reply before getTencentKey runs, because the IM success callback
     * adds the user signature to this bean and then saves it.
     */
    private UserInfoBean userInfoBean;
    private UserInfo userInfo;
    private GoogleSignInClient mGoogleSignInClient;
    private final int RC_SIGN_IN = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The listener is created once and reused: onQQLogin passes it to the SDK login, and
        // onActivityResult hands the SDK result to this same instance, so it must exist before any
        // QQ login starts.
        if (mListener == null) {
            mListener = new QQLoginListener();
        }
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);
        // Starts in password mode to match isPassLogin being true, with text input masked by the
        // password transformation.
        edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());


    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_google_login, R.id.iv_talk_login,
            R.id.tv_change_login_type, R.id.tv_forget_password, R.id.tv_login,
            R.id.tv_register, R.id.iv_naver_login, R.id.tv_get_verification_code, R.id.tv_rivacy_protocol, R.id.tv_registration_protocol})
    public void click(View view) {
        switch (view.getId()) {
            //更换登录方式
            case R.id.tv_change_login_type:
                // Switching to code mode clears the field so typed password text is not kept as a
                // code, shows the get-code button, and limits input to 6 digits shown in plain
                // text.
                if (isPassLogin) {
                    isPassLogin = false;
                    edtLoginPassword.setText("");
                    tvPass.setText(getString(R.string.code_string));
                    tvGetCode.setVisibility(View.VISIBLE);
                    tvChangeLoginType.setText(getString(R.string.login_by_pw));
                    edtLoginPassword.setHint(getString(R.string.login_code_hint));
                    edtLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edtLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    edtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // Switching back restores masked text input with a 12-character limit, hides
                    // the get-code button and clears the field again.
                    isPassLogin = true;
                    edtLoginPassword.setText("");
                    tvGetCode.setVisibility(View.GONE);
                    tvPass.setText(getString(R.string.pass_string));
                    tvChangeLoginType.setText(getString(R.string.login_by_code));
                    edtLoginPassword.setHint(getString(R.string.login_pass_hint));
                    edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    edtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            //忘记密码
            case R.id.tv_forget_password:
                MyApplication.openActivity(mContext, ForgetPasswordActivity.class);
                break;
            //注册
            case R.id.tv_register:
                MyApplication.openActivity(mContext, RegisterActivity.class);
                break;
            //登录
            case R.id.tv_login:
                // Each sign-in action first requires the agreement checkbox; the message asks the
                // user to read and accept the user agreement and privacy policy.
                if (!cbTreaty.isChecked()) {
                    toast("请先阅读并同意 用户协议和隐私政策");
                    return;
                }
                // The phone is checked before the mode-specific field: an empty value shows the
                // phone hint, and a value rejected by InputCheckUtil.checkPhoneNum shows the
                // invalid-number message.
                mPhone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone.trim())) {
                    ToastUtils.show(mContext, getString(R.string.login_phone_hint));
                    return;
                } else if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    ToastUtils.show(mContext, getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }

                // Only the field for the current mode is read, because the same EditText holds
                // either a password or an SMS code; an empty value stops with the matching hint.
                if (isPassLogin) {
                    mPassword = edtLoginPassword.getText().toString().trim();
                    if (mPassword.isEmpty()) {
                        ToastUtils.show(mContext, getString(R.string.login_pass_hint));
                        return;
                    }
                    goLogin(mPassword, mPhone);
                } else {
                    mCode = edtLoginPassword.getText().toString().trim();
                    if (mCode.isEmpty()) {
                        ToastUtils.show(mContext, getString(R.string.login_code_hint));
                        return;
                    }
                    goLoginCode(mCode, mPhone);
                }
                break;
            // The view bound to iv_naver_login starts the QQ login flow, after the same agreement
            // check as tv_login.
            case R.id.iv_naver_login:
                if (!cbTreaty.isChecked()) {
                    toast("请先阅读并同意 用户协议和隐私政策");
                    return;
                }
                onQQLogin();
                break;
            // The view bound to iv_google_login starts the WeChat authorization request; its
            // outcome is handled later by weChatLoginInfo, not here.
            case R.id.iv_google_login:
                if (!cbTreaty.isChecked()) {
                    toast("请先阅读并同意 用户协议和隐私政策");
                    return;
                }
                onWeChatLogin();
                break;
            case R.id.tv_get_verification_code:
                // Same phone checks as tv_login but without the agreement check; only a valid
                // number triggers getCode.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_phone_hint));
                } else if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                } else {
                    getCode();
                }
                break;
            //隐私协议
            case R.id.tv_rivacy_protocol:
                // ProtocolActivity receives the page address under url and a type of 2 here, while
                // the user agreement below uses type 1.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.vendor.example/yixing/PrivacyAgreement.html");
                bundle.putInt("type", 2);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundle);
                break;
            //用户协议
            case R.id.tv_registration_protocol:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "https://www.vendor.example/yixing/UserAgreement.html");
                bundle1.putInt("type", 1);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundle1);
                break;
        }

    }

    //用于QQ
    private QQLoginListener mListener;

    /**
     * QQ登录
     */
    private void onQQLogin() {
        // If a QQ session is still valid it is logged out first, so login always runs a fresh
        // authorization and mListener receives a new openid and access token.
        if (!MyApplication.mTencent.isSessionValid()) {
            MyApplication.mTencent.login(this, "all", mListener);
        } else {//会话仍有效时,先退出再重新登录
            MyApplication.mTencent.logout(mContext);//退出
            MyApplication.mTencent.login(this, "all", mListener);//再登陆
        }

    }

    /**
     * 微信登录
     */
    private void onWeChatLogin() {
        // The request only launches WeChat authorization; this activity receives the resulting
        // open id solely through weChatLoginInfo, which subscribes to the wechat_login tag.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
    }

    /**
     * 获取腾讯id
     */
    private void getTencentKey(String userId) {
        // Second stage shared by every login path: it requests the IM signature for userId, sent
        // as the mobile parameter, and then logs in to TUIKit with it. The token and user info are
        // saved only after the TUIKit login succeeds, so a failed IM login stores nothing.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_TENCENT_CODE).addParam("mobile", userId)
                .get().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s1) {

                TUIKit.login(userId, result, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        // The signature is put into the bean before saving so the stored user info
                        // carries it. The saved token is token_type, a space, then access_token;
                        // for example, Bearer and abc123 give Bearer abc123.
                        userInfoBean.setUserSig(result);
                        // A user whose profile is not initialised goes to EditPersonInfoActivity
                        // with request code 1000, and this screen stays open. An initialised user
                        // goes to MainActivity, mTokenFailed is reset to 0, and this screen
                        // finishes.
                        if (!userInfoBean.isInit()) {
                            LoginCheckUtils.saveToken(userInfoBean.getToken_type() + " " + userInfoBean.getAccess_token());
                            LoginCheckUtils.saveUserInfo(userInfoBean);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userInfo", userInfoBean);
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
                    public void onError(String module, int errCode, String errMsg) {
                        toast(errMsg);
                        // On error code 6206 the whole step repeats: a new signature is fetched
                        // and the TUIKit login runs again. Any other error only shows its message.
                        if (errCode == 6206) {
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

    /**
     * 获取登录验证码
     */
    private void getCode() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("phone", edtPhone.getText().toString().trim()).get().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s) {
                // TimerUtil is started on tvGetCode only after the server accepts the request, and
                // it is posted to the UI thread because it works on a view; a rejected or failed
                // request leaves the button unchanged.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TimerUtil timerUtil = new TimerUtil(tvGetCode);
                        timerUtil.timers();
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


    /**
     * 登录
     */

    private void goLogin(String pass, String phone) {
        // The dialog is shown before the request and dismissed in every callback, so it closes
        // whether the server accepts, rejects or cannot be reached.
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setMsgAndType("正在登录", 1);
        tipLoadDialog.show();

        // Password login sends password@ plus the phone as principal and the password as
        // credentials; for example, phone 5551234 gives principal password@5551234.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN)
                .addParam("credentials", pass)
                .addParam("principal", "password@" + phone).json()
                .post().build().enqueue(LoginActivity.this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s1) {
                tipLoadDialog.dismiss();
                // A code of 0 in the parsed reply means failure, and its msg is shown. Any other
                // code moves on to the IM stage with the returned user id.
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                //登录失败
                if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean.getUserId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                tipLoadDialog.dismiss();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                tipLoadDialog.dismiss();
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * 验证码登录
     */

    private void goLoginCode(String code, String phone) {
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setMsgAndType("正在登录", 1);
        tipLoadDialog.show();

        // Uses the same endpoint and body shape as goLogin, but the principal is SMS@ plus the
        // phone and the credentials are the typed code.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN)
                .addParam("credentials", code)
                .addParam("principal", "SMS@" + phone).json()
                .post().build().enqueue(LoginActivity.this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s1) {
                tipLoadDialog.dismiss();
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                // Same outcome rule as goLogin: a code of 0 shows msg, and otherwise getTencentKey
                // continues with the user id.
                if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean.getUserId());
                }


            }

            @Override
            public void onError(int code, String msg) {
                tipLoadDialog.dismiss();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                tipLoadDialog.dismiss();
                toast(getString(R.string.service_error));
            }
        });

    }

    @Override
    protected boolean needStatusBarDarkText() {
        // Reports false to BaseActivity for the status bar text setting; initData separately makes
        // the status bar transparent.
        return false;
    }

    //获取微信信息
    @Subscribe(tags = {@Tag("wechat_login")}, thread = EventThread.MAIN_THREAD)
    public void weChatLoginInfo(WeChatLoginInfo info) {
        // Runs on the main thread because the subscription asks for EventThread.MAIN_THREAD, which
        // lets it create and show the dialog directly.
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setMsgAndType("正在登录", 1);
        tipLoadDialog.show();
        // WeChat login sends wx@ plus the open id as both principal and credentials; for example,
        // open id abc gives wx@abc for each.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN)
                .addParam("credentials", "wx@" + info.getOpenId())
                .addParam("principal", "wx@" + info.getOpenId())
                .json().post().build().enqueue(LoginActivity.this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s1) {
                tipLoadDialog.dismiss();
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                // A user id of -1 is checked before the code, so it takes precedence. The open id
                // goes to BindMobileNumberActivity with app_type 1, while the QQ path uses 2, and
                // this screen stays open.
                if ("-1".equals(userInfoBean.getUserId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", info.getOpenId());
                    bundle.putString("app_type", "1");
                    MyApplication.openActivity(mContext, BindMobileNumberActivity.class, bundle);
                } else if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean.getUserId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                tipLoadDialog.dismiss();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
                tipLoadDialog.dismiss();
            }
        });


    }

    /**
     * 注册微信登录事件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the wechat_login and sign subscribers receive events; onDestroy
        // unregisters after calling super.onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog left showing by an unfinished request before the activity goes away.
        if (tipLoadDialog != null && tipLoadDialog.isShowing()) {
            tipLoadDialog.dismiss();
        }

        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 实现IUiListener接口
     */
    private class QQLoginListener implements IUiListener {
        /**
         * parseResult must run first because it writes the openid and access token into the shared
         * MyApplication.mTencent, and setUserInfo then reads the openid from there.
         */
        @Override
        public void onComplete(Object response) {
            //登录成功后,返回的JSON中有openid等信息
            parseResult(response);
            //用QQ openid登录
            setUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            // Errors are only logged, and cancel and warning do nothing, so the user stays on this
            // screen with no message.
            Log.e("TAG:", uiError.errorDetail);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }

    }

    /**
     * 结果处理
     */
    private void parseResult(Object response) {
        // The SDK response is cast to JSONObject. If openid, access_token or expires_in is
        // missing, the exception is printed and mTencent keeps the values it already had.
        JSONObject jsonObjects = (JSONObject) response;
        try {
            String openId = jsonObjects.getString("openid");
            String accessToken = jsonObjects.getString("access_token");
            String expiresIn = jsonObjects.getString("expires_in");
            MyApplication.mTencent.setOpenId(openId);
            MyApplication.mTencent.setAccessToken(accessToken, expiresIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUserInfo() {
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setMsgAndType("正在登录", 1);
        tipLoadDialog.show();
        // Reads the openid that parseResult stored; both principal and credentials are qq@ plus
        // that id, for example qq@abc.
        String openId = MyApplication.mTencent.getOpenId();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN)
                .addParam("credentials", "qq@" + openId)
                .addParam("principal", "qq@" + openId)
                .json().post().build().enqueue(LoginActivity.this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String result, String s1) {
                tipLoadDialog.dismiss();
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                // Same branching as weChatLoginInfo, except that app_type 2 is passed with the QQ
                // open id to BindMobileNumberActivity.
                if ("-1".equals(userInfoBean.getUserId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", openId);
                    bundle.putString("app_type", "2");
                    MyApplication.openActivity(mContext, BindMobileNumberActivity.class, bundle);
                } else if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean.getUserId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                tipLoadDialog.dismiss();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                tipLoadDialog.dismiss();
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * 结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK returns its login result through this callback, and
        // Tencent.onActivityResultData forwards it to mListener, which is how
        // QQLoginListener.onComplete is reached.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }

    /**
     * Any event posted on the RxBus tag sign closes this screen, whatever the payload.
     */
    @Subscribe(tags = {@Tag("sign")})
    public void say(Object msg) {
        finish();
    }


}
