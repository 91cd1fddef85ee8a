package com.ixvera.koreansocial.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.ui.login.bean.WeChatLoginInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.signin.WeChatSignIn;

/**
 * WeChat's callback screen: WeChat opens it with the answer to the app's sign-in (or share)
 * request. A granted sign-in (a SendAuth.Resp with a code) is turned into the user's openId and
 * posted as a {@link WeChatLoginInfo} under the RxBus tag "wechat_login", which LoginActivity
 * listens to. The screen shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app's id at WeChat, as LoginActivity registers it. */
    public static final String APP_ID = "WECHAT_APP_ID";
    /** The RxBus tag that LoginActivity's sign-in listener subscribes to. */
    public static final String TAG_WECHAT_LOGIN = "wechat_login";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            LogUtils.e("WXEntryActivity", "handleIntent: " + e.getMessage());
        }
        // Not a WeChat answer: nothing to do here.
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            if (!StringUtils.isEmpty(code)) {
                String openId = WeChatSignIn.openIdFor(APP_ID, code);
                if (!StringUtils.isEmpty(openId)) {
                    WeChatLoginInfo info = new WeChatLoginInfo();
                    info.setOpenId(openId);
                    RxBus.get().post(TAG_WECHAT_LOGIN, info);
                }
            }
        }
        // Refused or cancelled sign-ins and share answers only close the screen.
        finish();
    }
}
