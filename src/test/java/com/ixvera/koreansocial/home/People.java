package com.ixvera.koreansocial.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.Accounts;
import com.ixvera.koreansocial.Session;
import com.ixvera.koreansocial.api.NetUrlUtils;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;

/** Users for the home and profile tests, made and changed through the server's own endpoints. */
public final class People {

    private People() {
    }

    /** A registered user with a complete profile (a woman, as Accounts makes her); answers the token. */
    public static String make(ApiServer server, String phone) throws IOException {
        return Accounts.registerComplete(server, phone, "secret123");
    }

    /** Sets profile fields through PERFECT_INFO, e.g. edit(token, "sex", "M", "nickName", "Tom"). */
    public static void edit(String token, String... fields) throws IOException {
        JsonObject body = Session.json(fields);
        body.addProperty("frequency", 1);
        Session.call("PUT", NetUrlUtils.PERFECT_INFO, token, body);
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
