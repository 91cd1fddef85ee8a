package com.ixvera.koreansocial.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.Accounts;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Users for the home and profile tests, made and changed through the server's own endpoints. */
public final class People {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private People() {
    }

    /** A registered user with a complete profile (a woman, as Accounts makes her); answers the token. */
    public static String make(ApiServer server, String phone) throws IOException {
        return Accounts.registerComplete(server, phone, "secret123");
    }

    /** Sets profile fields through PERFECT_INFO, e.g. edit(token, "sex", "M", "nickName", "Tom"). */
    public static void edit(String token, String... fields) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        body.addProperty("frequency", 1);
        call(token, new Request.Builder().url(NetUrlUtils.PERFECT_INFO)
                .put(RequestBody.create(MediaType.parse("application/json"), body.toString())));
    }

    /** The whole envelope of a request sent as the user (null token: nobody). */
    public static JsonObject call(String token, Request.Builder request) throws IOException {
        if (token != null) {
            request.header("Authorization", token);
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A GET as the user; params are name, value pairs. */
    public static JsonObject get(String token, String url, String... params) throws IOException {
        okhttp3.HttpUrl.Builder b = okhttp3.HttpUrl.parse(url).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            b.addQueryParameter(params[i], params[i + 1]);
        }
        return call(token, new Request.Builder().url(b.build()).get());
    }

    /** Logs the user in on the app, as the login screen leaves it: the profile and the token stored. */
    public static UserInfoBean logIn(String token) throws IOException {
        JsonObject profile = get(token, NetUrlUtils.GET_USERINFO).getAsJsonObject("data");
        UserInfoBean user = JSONUtils.jsonString2Bean(profile.toString(), UserInfoBean.class);
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken(token);
        return user;
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lets the main looper's clock run on (delayed messages, animations). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A drag on a refresh layout: up (load more) or down (refresh). */
    public static void drag(View layout, boolean up) {
        long t = SystemClock.uptimeMillis();
        float to = up ? 0 : 2000;
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
