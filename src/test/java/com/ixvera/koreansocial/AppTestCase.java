package com.ixvera.koreansocial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixvera.koreansocial.http.OkHttpManager;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.tencent.imsdk.v2.TestIm;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Base of the app's tests: one API server stand-in per JVM on a free loopback port, the app pointed
 * at it through api.baseurl, and state cleared before each test (server, IM store, stored login).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class AppTestCase {
    protected static ApiServer server;

    @Before
    public void freshState() throws ReflectiveOperationException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.baseurl", server.baseUrl());
        }
        server.reset();
        TestIm.clearAll();
        LoginCheckUtils.saveUserInfo(null);
        LoginCheckUtils.saveToken("");
        MyApplication.mTokenFailed = 0;
    }

    /** Lets the answers still on their way arrive within the test that asked for them. */
    @After
    public void drainRequests() throws ReflectiveOperationException {
        settle();
    }

    /** Waits until no request of the app is under way and every answer has reached its screen. */
    protected static void settle() throws ReflectiveOperationException {
        java.lang.reflect.Field client = OkHttpManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) client.get(OkHttpManager.getInstance())).dispatcher();
        waitFor("the requests still on their way", () -> dispatcher.runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** A tap, then the looper runs so that ButterKnife's debounce lets the next tap through. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
