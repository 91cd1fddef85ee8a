/*
 * Runs registration end to end against the test server. It asks for an SMS code, reads the code
 * the server recorded, and submits it with a password and the treaty box ticked. A correct code
 * logs in, stores the user and token, and opens profile completion. A wrong code shows the
 * server's message and starts nothing.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvera.koreansocial.login.AccountTest;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.login.EditPersonInfoActivity;
import com.ixvera.koreansocial.ui.login.RegisterActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registering a new phone with the SMS code, then the automatic login. */
public class RegisterTest extends AppTestCase {
    private static final String PHONE = "13900000002";

    @Test
    public void registerLogsInAndOpensProfileCompletion() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_phone)).setText(PHONE);
        click(register.findViewById(R.id.tv_get_verification_code));
        // The server records each code it sends, so the test waits for that record instead of
        // reading an SMS.
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);

        ((EditText) register.findViewById(R.id.edt_login_code)).setText(server.lastSmsCode(PHONE));
        ((EditText) register.findViewById(R.id.edt_login_password)).setText("secret123");
        ((CheckBox) register.findViewById(R.id.cb_treaty)).setChecked(true);
        click(register.findViewById(R.id.tv_register));

        waitFor("the profile screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoBean user = (UserInfoBean) next.getSerializableExtra("userInfo");
        // The new account arrives with isInit false. The stored user id must match the one in the
        // intent, and the stored token must be "bearer " followed by its access token.
        assertFalse(user.isInit());
        assertEquals(user.getUserId(), LoginCheckUtils.getUserInfo().getUserId());
        assertEquals("bearer " + user.getAccess_token(), LoginCheckUtils.getToken());

        // Once the profile is in, the register screen is gone: Back leaves the main screen.
        EditPersonInfoActivity profile = Robolectric.buildActivity(EditPersonInfoActivity.class, next).setup().get();
        AccountTest.completeProfile(profile, "小雨");
        waitFor("the main screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        // Robolectric does not pass results back by itself. The test hands the profile screen's
        // result code to the register screen, which must then be finishing.
        shadowOf(register).receiveResult(next, shadowOf(profile).getResultCode(), null);
        assertTrue(register.isFinishing());
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_phone)).setText(PHONE);
        click(register.findViewById(R.id.tv_get_verification_code));
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        // Picks whichever of two fixed codes differs from the one sent, so the submitted code is
        // always wrong.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";

        ((EditText) register.findViewById(R.id.edt_login_code)).setText(wrong);
        ((EditText) register.findViewById(R.id.edt_login_password)).setText("secret123");
        ((CheckBox) register.findViewById(R.id.cb_treaty)).setChecked(true);
        click(register.findViewById(R.id.tv_register));

        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }
}
