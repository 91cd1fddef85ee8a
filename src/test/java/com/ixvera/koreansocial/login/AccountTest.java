/*
 * Drives the sign-in screens end to end against the test server: each test builds a real activity
 * with Robolectric, types into its fields, taps its views and follows the screen it starts next.
 * Because Robolectric only records started activities, next() picks up the recorded Intent and
 * builds the following screen from it, so a flow goes login, bind or reset or profile, then main.
 * SMS codes come back from server.lastSmsCode after sendCode has seen the button go disabled, and
 * a WeChat reply is made by weChatGrants through the SDK's own messaging. The stored user and
 * token in LoginCheckUtils carry over between steps of a test and are checked along the way.
 */
package com.ixvera.koreansocial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvera.koreansocial.Accounts;
import com.ixvera.koreansocial.AppTestCase;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.login.BindMobileNumberActivity;
import com.ixvera.koreansocial.ui.login.EditPersonInfoActivity;
import com.ixvera.koreansocial.ui.login.ForgetPasswordActivity;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.ixvera.koreansocial.ui.mine.AboutMineActivity;
import com.ixvera.koreansocial.ui.mine.setting.PactActivity;
import com.ixvera.koreansocial.ui.mine.setting.ProtocolActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat / QQ sign-in with phone binding, password reset, the first profile and the agreements. */
public class AccountTest extends AppTestCase {
    /**
     * One phone number is used for every flow, so a test that registers it first and a test that
     * binds it take the same number through different paths.
     */
    private static final String PHONE = "13600000005";

    /**
     * Every test that starts from the login screen goes through here, so cb_treaty is already
     * ticked before any sign-in or login tap.
     */
    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_treaty)).setChecked(true);
        return login;
    }

    /** Waits for the screen that activity starts next, checks its class, and builds it from that Intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The check is only whether anything was started; the class check comes after, so a wrong
        // screen fails on the assertion and not on a timeout.
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the recorded Intent keeps its extras, such as the open id and
        // app type the bind screen is given.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Unlike next, this only checks the class of the started screen and does not build it, for
     * screens the test does not use further such as MainActivity.
     */
    private static void assertOpens(Activity from, Class<?> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "get code" and waits until the button counts down, i.e. the server has sent it. */
    private static void sendCode(Activity screen) {
        click(screen.findViewById(R.id.tv_get_verification_code));
        waitFor("the SMS code", () -> !screen.findViewById(R.id.tv_get_verification_code).isEnabled());
    }

    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WeChat answers the app's SendAuth.Req by starting the app's WXEntryActivity with the Resp. */
    private static void weChatGrants(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 marks a granted request in the WeChat SDK; the code set next is what the
        // app is expected to exchange with the server.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // The response is written into a Bundle because the SDK's messaging carries it to the app
        // as Intent extras.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        // MMessageActV2.send starts an activity in the package named by targetPkgName, which here
        // is the app itself, so the started Intent is read back from the application's shadow
        // below.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This extra is set by hand on the Intent before WXEntryActivity is built from it, so the
        // activity receives it alongside the Resp extras.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building and setting up WXEntryActivity with that Intent is what lets it handle the
        // response, as it would when started by WeChat.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    @Test
    public void weChatSignInBindsNewPhoneThenAsksForProfile() {
        LoginActivity login = openLogin();
        // The tap on iv_google_login starts the WeChat sign-in; the assertion on the next line
        // only checks which package the started activity belongs to.
        click(login.findViewById(R.id.iv_google_login));
        // The sign-in request goes to WeChat's app, which answers as weChatGrants does.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        weChatGrants("wx-code-1");

        // No account holds this openId yet: the bind screen opens.
        BindMobileNumberActivity bind = next(login, BindMobileNumberActivity.class);
        type(bind, R.id.edt_phone, PHONE);
        sendCode(bind);
        // The code typed is the last one the server sent to this phone, so it matches only if
        // sendCode above really made the server send one.
        type(bind, R.id.edt_code, server.lastSmsCode(PHONE));
        type(bind, R.id.edt_password, "secret123");
        click(bind.findViewById(R.id.tv_commit));

        // A new account: logged in, and its profile is asked for first; once it is in, the bind
        // screen is gone too.
        EditPersonInfoActivity profile = next(bind, EditPersonInfoActivity.class);
        assertEquals(PHONE, LoginCheckUtils.getUserInfo().getUserMobile());
        // The nickname is typed from the test; completeProfile also picks the woman option and
        // 1995 as the birth year.
        completeProfile(profile, "小雨");
        assertOpens(profile, MainActivity.class);
        // Hands the bind screen the result profile set, matched by the Intent that started
        // profile, since Robolectric does not deliver it on its own; bind must finish on it.
        shadowOf(bind).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), null);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void qqSignInBindsRegisteredPhoneThenLogsStraightIn() throws Exception {
        // Registering the phone first makes this a bind of an existing account, so the flow ends
        // at MainActivity and not at the profile screen.
        Accounts.registerComplete(server, PHONE, "secret123");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.iv_naver_login));

        BindMobileNumberActivity bind = next(login, BindMobileNumberActivity.class);
        type(bind, R.id.edt_phone, PHONE);
        sendCode(bind);
        type(bind, R.id.edt_code, server.lastSmsCode(PHONE));
        type(bind, R.id.edt_password, "secret123");
        click(bind.findViewById(R.id.tv_commit));
        assertOpens(bind, MainActivity.class);

        // Bound now: the next QQ sign-in goes straight to the main screen.
        LoginCheckUtils.saveUserInfo(null);
        LoginActivity again = openLogin();
        click(again.findViewById(R.id.iv_naver_login));
        assertOpens(again, MainActivity.class);
        assertEquals(PHONE, LoginCheckUtils.getUserInfo().getUserMobile());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        Accounts.registerComplete(server, PHONE, "secret123");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity reset = next(login, ForgetPasswordActivity.class);
        type(reset, R.id.edt_phone, PHONE);
        sendCode(reset);
        type(reset, R.id.edt_code, server.lastSmsCode(PHONE));
        type(reset, R.id.edt_password, "newpass456");
        click(reset.findViewById(R.id.tv_commit));
        // The old password is tried only after the reset screen is finishing, so the server has
        // already taken the new one.
        waitFor("the reset screen to close", reset::isFinishing);

        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_login_password, "secret123");
        click(login.findViewById(R.id.tv_login));
        // The old password must now be refused, shown by this toast text, before the new one is
        // tried on the same screen.
        waitForToast("密码错误");
        type(login, R.id.edt_login_password, "newpass456");
        click(login.findViewById(R.id.tv_login));
        assertOpens(login, MainActivity.class);
    }

    @Test
    public void firstProfileThenNextLoginGoesToMain() throws Exception {
        // Accounts.register is used here and not registerComplete, so the account has no profile
        // yet and login goes to EditPersonInfoActivity.
        Accounts.register(server, PHONE, "secret123");
        LoginActivity login = openLogin();
        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_login_password, "secret123");
        click(login.findViewById(R.id.tv_login));
        EditPersonInfoActivity profile = next(login, EditPersonInfoActivity.class);
        completeProfile(profile, "小雨");
        String birthday = ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString();
        // The birthday text is expected to start with the year set through the picker, so only the
        // year part is checked.
        assertTrue(birthday, birthday.startsWith("1995-"));
        assertOpens(profile, MainActivity.class);

        LoginActivity next = openLogin();
        type(next, R.id.edt_phone, PHONE);
        type(next, R.id.edt_login_password, "secret123");
        click(next.findViewById(R.id.tv_login));
        assertOpens(next, MainActivity.class);
        assertEquals("小雨", LoginCheckUtils.getUserInfo().getNickName());
        // The sex stored after the next login is the one picked in completeProfile through
        // llyt_woman_select.
        assertEquals("F", LoginCheckUtils.getUserInfo().getSex());
    }

    /** Fills in the first profile (a woman born in 1995) and submits it. */
    public static void completeProfile(EditPersonInfoActivity profile, String nickName) {
        click(profile.findViewById(R.id.llyt_woman_select));
        type(profile, R.id.et_nickname, nickName);
        click(profile.findViewById(R.id.tv_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year picker is found by searching the dialog's content view, since it is reached
        // through the view tree and not by an id.
        NumberPicker year = firstPicker(picker.findViewById(android.R.id.content));
        // The listener is called directly with 1995 because NumberPicker.setValue does not notify
        // the value-change listener; the old value passed is the picker's current one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), 1995);
        click(picker.findViewById(R.id.tv_finish));
        click(profile.findViewById(R.id.tv_submit));
    }

    /**
     * Depth-first search in child order: a view that is a NumberPicker is returned at once, a
     * ViewGroup's children are searched left to right, and anything else, or a tree with no
     * picker, gives null.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreementsShowTheirPages() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_registration_protocol));
        ProtocolActivity protocol = next(login, ProtocolActivity.class);
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.center_title)).getText().toString());
        // The agreement page is loaded by URL into the WebView, so the last loaded URL is
        // compared.
        assertEquals("https://www.vendor.example/yixing/UserAgreement.html",
                shadowOf((WebView) protocol.findViewById(R.id.wb_pact)).getLastLoadedUrl());

        AboutMineActivity about = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
        click(about.findViewById(R.id.tv_recharge_agreement));
        PactActivity pact = next(about, PactActivity.class);
        WebView page = pact.findViewById(R.id.wb_pact);
        // The second agreement page is filled through loadDataWithBaseURL and not by URL, so the
        // test waits for that call and then looks inside its data.
        waitFor("the agreement text", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("金币用于本应用内的礼物"));
        assertEquals(pact.getString(R.string.user_agreement_two),
                ((TextView) pact.findViewById(R.id.center_title)).getText().toString());
    }

    @Test
    public void bindAndProfileRulesRefuse() {
        // The bind screen is started here without a sign-in, with only the open id and app type
        // extras it would get from the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileNumberActivity.class)
                .putExtra("open_id", "o-unbound").putExtra("app_type", "1");
        BindMobileNumberActivity bind = Robolectric.buildActivity(BindMobileNumberActivity.class, intent).setup().get();
        // A submit with every field empty must be refused with the phone-number toast before
        // anything reaches the server.
        click(bind.findViewById(R.id.tv_commit));
        waitForToast("请输入手机号");

        type(bind, R.id.edt_phone, PHONE);
        sendCode(bind);
        String code = server.lastSmsCode(PHONE);
        // The typed code is always different from the real one: if the server sent 111111, 222222
        // is typed, and for any other code 111111 is typed.
        type(bind, R.id.edt_code, code.equals("111111") ? "222222" : "111111");
        type(bind, R.id.edt_password, "secret123");
        click(bind.findViewById(R.id.tv_commit));
        waitForToast("验证码错误");
        // After the wrong code no screen may be started, so the bind stays on its page.
        assertTrue(shadowOf(bind).peekNextStartedActivity() == null);

        EditPersonInfoActivity profile = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        click(profile.findViewById(R.id.tv_submit));
        // A submit of an empty first profile must show the nickname hint as its toast and start no
        // screen.
        assertEquals(profile.getString(R.string.information_nick_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(profile).peekNextStartedActivity() == null);
    }
}
