/*
 * Robolectric tests of the login screen: each builds a fresh LoginActivity, fills the phone,
 * secret and agreement fields through fill, and taps the login button. The three network tests
 * first register a complete account on the test server. They then expect either that
 * assertOpensMain sees MainActivity started with a stored user whose mobile is PHONE, or the
 * server's refusal toast with no screen started and no stored user. The form-rules test registers
 * nothing and checks, in turn, that an unticked agreement box, an empty phone and an empty secret
 * each stop the login with their own toast.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password or SMS code, and the login form's rules. */
public class LoginTest extends AppTestCase {
    /**
     * The one phone number every test here registers and logs in with; assertOpensMain compares
     * the stored user's mobile against it.
     */
    private static final String PHONE = "13800000001";

    /**
     * setup() runs the activity through create, start and resume, so its views exist and their
     * listeners are attached before fill or click touch them.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The password box also takes the SMS code once the login type is switched, so secret holds
     * either a password or a code; agreed sets the agreement checkbox, which the form requires to
     * be ticked.
     */
    private void fill(LoginActivity login, String phone, String secret, boolean agreed) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(secret);
        ((CheckBox) login.findViewById(R.id.cb_treaty)).setChecked(agreed);
    }

    private void assertOpensMain(LoginActivity login) {
        // Peeking leaves the started intent in place, so the wait does not consume it;
        // getNextStartedActivity then takes it for the class check.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The non-null check comes before getUserMobile so a missing stored user fails as an
        // assertion rather than as a NullPointerException.
        assertNotNull(LoginCheckUtils.getUserInfo());
        assertEquals(PHONE, LoginCheckUtils.getUserInfo().getUserMobile());
    }

    @Test
    public void passwordLoginOpensMainScreen() throws Exception {
        Accounts.registerComplete(server, PHONE, "secret123");
        LoginActivity login = open();
        fill(login, PHONE, "secret123", true);
        click(login.findViewById(R.id.tv_login));
        assertOpensMain(login);
    }

    @Test
    public void smsCodeLoginOpensMainScreen() throws Exception {
        Accounts.registerComplete(server, PHONE, "secret123");
        LoginActivity login = open();
        // Switching the login type first means the password box takes the SMS code, which is why
        // fill gets an empty secret here.
        click(login.findViewById(R.id.tv_change_login_type));
        fill(login, PHONE, "", true);
        click(login.findViewById(R.id.tv_get_verification_code));
        // The button counts down once the server has sent the code.
        waitFor("the SMS code", () -> !login.findViewById(R.id.tv_get_verification_code).isEnabled());
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(server.lastSmsCode(PHONE));
        // With the code the test server recorded for PHONE in the box, the login must succeed just
        // as the password login does.
        click(login.findViewById(R.id.tv_login));
        assertOpensMain(login);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Accounts.registerComplete(server, PHONE, "secret123");
        LoginActivity login = open();
        fill(login, PHONE, "wrong999", true);
        click(login.findViewById(R.id.tv_login));
        // The expected text is the server's message for a wrong password, so seeing it as the
        // latest toast shows the response reached the screen.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started screen and no stored user show that a refused login leaves no session behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(LoginCheckUtils.getUserInfo());
    }

    @Test
    public void formRulesStopTheLoginBeforeAnyRequest() {
        // No account is registered, so every refusal here must come from the form itself; each
        // toast is read straight after its click, without waiting.
        LoginActivity login = open();
        fill(login, PHONE, "secret123", false);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请先阅读并同意 用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        // Each fill resets all three fields, so each step breaks one rule only: here the box is
        // ticked but the phone is empty.
        fill(login, "", "secret123", true);
        click(login.findViewById(R.id.tv_login));
        assertEquals(login.getString(R.string.login_phone_hint), ShadowToast.getTextOfLatestToast());

        fill(login, PHONE, "", true);
        click(login.findViewById(R.id.tv_login));
        assertEquals(login.getString(R.string.login_pass_hint), ShadowToast.getTextOfLatestToast());
        // Checked once at the end: none of the three refused attempts started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
