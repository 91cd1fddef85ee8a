/*
 * Checks what the app does when the server refuses the stored token on a request sent through
 * BaseOkHttpClient. The test stores a user and a token the server does not know, sends a user-info
 * request through the builder, and waits for a started activity. It then checks that the login
 * screen opened, that the stored user and token were cleared, and that the request's own callback
 * was never called.
 */
package com.ixvera.koreansocial.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvera.koreansocial.AppTestCase;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** A refused token sends the user to login. */
public class OkHttpManagerTest extends AppTestCase {
    /**
     * Each callback of recorder adds one line here, so an empty list after the request means none
     * of the three callbacks fired.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Turns each callback into a line such as "error 401 msg" or "success data msg", so an
     * unexpected call would show in the assertion on heard.
     */
    private final BaseCallBack<String> recorder = new BaseCallBack<String>() {
        @Override
        public void onError(int errorCode, String msg) {
            heard.add("error " + errorCode + " " + msg);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            heard.add("failure");
        }

        @Override
        public void onSuccess(String data, String msg) {
            heard.add("success " + data + " " + msg);
        }
    };

    @Test
    public void refusedTokenLogsOutAndOpensLogin() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("100001");
        LoginCheckUtils.saveUserInfo(user);
        // A token with this value is meant to be refused, so the request below goes down the
        // refused-token path and not the success path.
        LoginCheckUtils.saveToken("bearer unknown");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The request is enqueued against a plain Activity, and that activity is where the login
        // screen is expected to be started from.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).get().build().enqueue(screen, recorder);
        waitFor("the login screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        // getNextStartedActivity consumes the Intent that peekNextStartedActivity only looked at,
        // so it is read once here and then checked.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(LoginCheckUtils.getUserInfo());
        assertEquals("", LoginCheckUtils.getToken());
        // The refusal must end with the logout and the login screen alone, so the caller's
        // onError, onFailure and onSuccess must all stay silent.
        assertTrue(heard.isEmpty());
    }
}
