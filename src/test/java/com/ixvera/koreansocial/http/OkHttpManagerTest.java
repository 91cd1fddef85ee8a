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

/** The server's envelope as the screens receive it, and a refused token sending the user to login. */
public class OkHttpManagerTest extends AppTestCase {
    private final List<String> heard = new ArrayList<>();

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

    private void deliver(String body) {
        OkHttpManager.getInstance().deliver(null, body, null, recorder, true);
    }

    @Test
    public void envelopeReachesTheRightCallback() {
        deliver("{\"code\":200,\"msg\":\"ok\",\"data\":\"usig-1\"}");
        deliver("{\"code\":200,\"msg\":\"ok\",\"data\":{\"userId\":\"1\"}}");
        deliver("{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        deliver("{\"code\":0,\"msg\":\"密码错误\",\"data\":null}");
        deliver("{\"code\":401,\"msg\":\"登录已失效\"}");
        deliver("<html>bad gateway</html>");
        assertEquals(java.util.Arrays.asList("success usig-1 ok", "success {\"userId\":\"1\"} ok", "success  ok",
                "error 0 密码错误", "error 401 登录已失效", "failure"), heard);
    }

    @Test
    public void refusedTokenLogsOutAndOpensLogin() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("100001");
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken("bearer unknown");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).get().build().enqueue(screen, recorder);
        waitFor("the login screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(LoginCheckUtils.getUserInfo());
        assertEquals("", LoginCheckUtils.getToken());
        assertTrue(heard.isEmpty());
    }
}
