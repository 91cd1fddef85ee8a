/*
 * Drives phone-number registration: it checks the form, fetches a signature from the server,
 * registers with it, then logs the new account in and signs it into the TUIKit chat service.
 * Invitation data that OpenInstall reports when the screen starts is kept in bean and sent with
 * the registration. Control passes along a chain of asynchronous callbacks, from getTencentKey()
 * to goRegister, login, getTencentKey(UserInfoBean) and TUIKit.login. An error at any step shows a
 * toast and stops the chain. The last step either opens the profile editor for a result or opens
 * the main screen and finishes, while getCode separately requests a verification code and starts
 * the button countdown.
 */
package com.ixvera.koreansocial.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.RegisterAgreePopupWindow;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.AgreeBean;
import com.ixvera.koreansocial.ui.bean.InvitationBean;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.mine.setting.ProtocolActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.TimerUtil;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 *   注册
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_login_code)
    EditText edtLoginCode;
    @BindView(R.id.edt_login_password)
    EditText edtLoginPassword;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetCode;
    @BindView(R.id.cb_treaty)
    CheckBox cbTreaty;
    /**
     * These three are set from the form on each register tap and read later by the signature
     * callback, so a request uses the values stored by the latest tap.
     */
    String mCode = "";
    String mPhone = "";
    String mPassword = "";
    // 邀请信息
    private InvitationBean bean;
    /**
     * Set to true only when the agreement popup built in getUserAgree is confirmed.
     */
    private boolean userAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);
        // Masks the password field in code, as a text field with the password variation plus the
        // password transformation, whatever the layout declares.
        edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // OpenInstall reports install data asynchronously; until it arrives, or when it carries no
        // data or does not parse, bean stays null and goRegister sends empty invitation fields.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取自定义数据
                String data = appData.getData();
                if (!StringUtils.isEmpty(data)) {
                    bean = JSONUtils.jsonString2Bean(data, InvitationBean.class);
                    // 数据
                    if (bean != null) {
                        LogUtils.e("TAG", StringUtils.isEmpty(bean.getInvitationId()) ? "---" : bean.getInvitationId());
                        LogUtils.e("TAG", StringUtils.isEmpty(bean.getInvitationType()) ? "---" : bean.getInvitationType());
                        // When StringUtils.isEmpty reports the id or the type empty, that value is
                        // replaced with "", so goRegister sends an empty string for it.
                        if (StringUtils.isEmpty(bean.getInvitationId())) {
                            bean.setInvitationId("");
                        }
                        if (StringUtils.isEmpty(bean.getInvitationType())) {
                            bean.setInvitationType("");
                        }
                    }
                }
            }
        });

    }

    @Override
    protected boolean needStatusBarDarkText() {
        return false;
    }


    @OnClick({R.id.tv_get_verification_code, R.id.tv_register, R.id.tv_pass, R.id.tv_registration_protocol, R.id.tv_rivacy_protocol})
    public void click(View v) {
        // Each case checks only what its own request needs and returns after a toast at the first
        // failed check, so no request starts from input that failed a check.
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_phone_hint));
                    return;
                }
                // The phone is trimmed for both checks, and getCode trims it again when sending,
                // so the number that was checked is the number that is sent.
                if (!InputCheckUtil.checkPhoneNum(edtPhone.getText().toString().trim())) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }
                getCode();
                break;
            case R.id.tv_register:
                // The agreement checkbox is tested before any field, so an unticked box is
                // reported even when the form is empty.
                if (!cbTreaty.isChecked()) {
                    toast("请先阅读并同意 用户协议和隐私政策");
                    return;
                }
                // The phone is stored trimmed, as the code request sends it, so the phone check and
                // the requests get the number without surrounding spaces.
                mPhone = edtPhone.getText().toString().trim();
                mCode = edtLoginCode.getText().toString();
                mPassword = edtLoginPassword.getText().toString();
                if (TextUtils.isEmpty(mPhone.trim())) {
                    toast(getString(R.string.login_phone_hint));
                    return;
                }
                if (!InputCheckUtil.checkPhoneNum(mPhone)) {
                    toast(getString(R.string.login_right_string) + getString(R.string.phone_number));
                    return;
                }
                // Code and password are stored untrimmed and sent as typed; trim only rejects
                // values made of spaces, so "  " fails while " 12 " is sent with its spaces.
                if (mCode.trim().isEmpty()) {
                    toast(getString(R.string.login_code_hint));
                    return;
                }
                if (mPassword.trim().isEmpty()) {
                    toast(getString(R.string.login_pass_hint));
                    return;
                }
                // Starts the registration chain; the form values are already stored in the fields
                // that the chain's callbacks read.
                getTencentKey();
                break;
            case R.id.tv_registration_protocol:
                // Both protocol links open ProtocolActivity with a page address under "url" and a
                // "type" of 1 for the user agreement or 2 for the privacy policy.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.vendor.example/app/UserAgreement.html");
                bundle.putInt("type", 1);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundle);
                break;
            case R.id.tv_rivacy_protocol:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "https://www.vendor.example/app/PrivacyAgreement.html");
                bundle1.putInt("type", 2);
                MyApplication.openActivity(mContext, ProtocolActivity.class, bundle1);
                break;
        }
    }

    /**
     * 获取腾讯信息
     */
    private void getTencentKey() {
        // Sends no parameters and passes the returned string as adminSig to goRegister, together
        // with the stored code, password and phone.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_TENCENT_CODE)
                .get().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                goRegister(result, mCode, mPassword, mPhone);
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
     * 注册请求
     *
     * @param adminSig      腾讯接口返回的签名
     * @param code          验证码
     * @param loginPassword 登录密码
     * @param userMobile    手机号码
     */
    private void goRegister(String adminSig, String code, String loginPassword, String userMobile) {
        // Posts the fields as JSON, with "" for both invitation parameters when bean is null.
        // Success goes straight to login with the same mobile and password, so the user does not
        // type them again.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_REGISTER)
                .addParam("adminSig", adminSig)
                .addParam("code", code)
                .addParam("loginPassword", loginPassword)
                .addParam("userMobile", userMobile)
                .addParam("invitationId", bean == null ? "" : bean.getInvitationId())
                .addParam("invitationType", bean == null ? "" : bean.getInvitationType())
                .json().post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                login(userMobile, loginPassword);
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
     * 开始登录
     *
     * @param mobile   用户输入
     * @param password 密码
     */
    private void login(String mobile, String password) {
        // The principal is the mobile with "password@" in front, so 01012345678 becomes
        // "password@01012345678", and the password goes as credentials.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GO_LOGIN)
                .addParam("credentials", password)
                .addParam("principal", "password@" + mobile)
                .json().post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // A parsed code of 0 ends the flow with the response message as a toast; any other
                // code continues to the chat sign-in.
                if (userInfoBean.getCode() == 0) {
                    toast(userInfoBean.getMsg());
                } else {
                    getTencentKey(userInfoBean);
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
     * 获取腾讯签名并登录腾讯IM
     *
     * @param userInfoBean 用户信息
     */
    private void getTencentKey(UserInfoBean userInfoBean) {
        // Unlike the no-argument overload, this one sends the user id as the mobile parameter, and
        // the returned string is used as the user signature for TUIKit.login.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_TENCENT_CODE)
                .addParam("mobile", userInfoBean.getUserId()).get().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                TUIKit.login(userInfoBean.getUserId(), result, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The signature is stored on the bean before it is saved, so saveUserInfo
                        // keeps it in both branches.
                        userInfoBean.setUserSig(result);
                        // Both branches save the token as token type and access token joined with
                        // a space, as the login screen does.
                        if (!userInfoBean.isInit()) {
                            // 用户需要完善信息
                            LoginCheckUtils.saveToken(userInfoBean.getToken_type() + " " + userInfoBean.getAccess_token());
                            LoginCheckUtils.saveUserInfo(userInfoBean);
                            // The profile editor gets the whole user bean under "userInfo";
                            // request code 1000 is the one onActivityResult waits for.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userInfo", userInfoBean);
                            MyApplication.openActivityForResult(mContext, EditPersonInfoActivity.class, bundle, 1000);
                        } else {
                            // 已完善信息
                            LoginCheckUtils.saveUserInfo(userInfoBean);
                            LoginCheckUtils.saveToken(userInfoBean.getToken_type() + " " + userInfoBean.getAccess_token());
                            // Registration finishes right after the main screen opens, so back
                            // navigation does not return here.
                            MyApplication.openActivity(mContext, MainActivity.class);
                            MyApplication.mTokenFailed = 0;
                            finish();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        toast(errMsg);
                        // 签名失效时重新获取
                        if (errCode == 6206) {
                            // Fetches a new signature and retries the chat login with the same
                            // bean; other error codes end the flow after the toast.
                            getTencentKey(userInfoBean);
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

    private void getCode() {
        // Trims the phone as the click handler did; the countdown starts only after the server
        // reports success.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_REGISTER_CODE).addParam("phone", edtPhone.getText().toString().trim()).get().build().enqueue(RegisterActivity.this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                // The countdown works on tvGetCode, so it is started on the main thread whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TimerUtil timerUtil = new TimerUtil(tvGetCode);
                        timerUtil.timers();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, getString(R.string.service_error));
            }
        });

    }


    // 获取用户协议
    private void getUserAgree() {
        // Fetches the agreement entries and shows them in a centred RegisterAgreePopupWindow;
        // confirming sets userAgree, dismisses the popup and closes the keyboard, while cancelling
        // finishes the activity.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_AGREE).get()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<AgreeBean> list = JSONUtils.jsonString2Beans(data, AgreeBean.class);
                // With more than two entries, the first two are appended again at the end, so [a,
                // b, c] becomes [a, b, c, a, b]; two or fewer entries are shown as they are.
                if (list.size() > 2) {
                    list.add(list.get(0));
                    list.add(list.get(1));
                }
                RegisterAgreePopupWindow registerAgreePopupWindow = new RegisterAgreePopupWindow(mContext, list);
                registerAgreePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                registerAgreePopupWindow.setOnButtonClickListener(new RegisterAgreePopupWindow.OnButtonClickListener() {
                    @Override
                    public void mySubmit() {
                        userAgree = true;
                        registerAgreePopupWindow.dismiss();
                        closeBoard(mContext);
                    }

                    @Override
                    public void cancel() {
                        finish();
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
     * toggleSoftInput switches the keyboard's current visibility, hiding it when shown and showing
     * it when hidden; nothing happens when isActive reports false.
     */
    public static void closeBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the profile editor started with code 1000: a RESULT_OK from it is passed
        // on to this screen's caller and closes registration, and other results leave the screen
        // open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
