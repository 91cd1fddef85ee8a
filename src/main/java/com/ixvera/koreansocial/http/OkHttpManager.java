package com.ixvera.koreansocial.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * @Description 网络请求: sends a {@link BaseOkHttpClient} request and reads the server's envelope
 * {"code": int, "msg": string, "data": any}. Code 200 answers onSuccess(data as text, msg), code 401
 * (token refused) sends the user back to login, any other code answers onError(code, msg); a failed
 * connection or an unreadable answer answers onFailure. Every answer is delivered on the UI thread,
 * and none to a screen that is already destroyed.
 */
public class OkHttpManager {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_FAILED = 401;

    private static OkHttpManager sInstance;
    private final OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpManager();
        }
        return sInstance;
    }

    /** A request from a screen: a refused token logs the user out and opens the login screen. */
    public void request(Activity context, BaseOkHttpClient client, BaseCallBack callBack) {
        send(context, client, callBack, true);
    }

    /** A request whose refused token only reaches the callback's onError. */
    public void noRequest(Activity context, BaseOkHttpClient client, BaseCallBack callBack) {
        send(context, client, callBack, false);
    }

    public void noRequest(BaseOkHttpClient client, BaseCallBack callBack) {
        send(null, client, callBack, false);
    }

    private void send(Activity context, BaseOkHttpClient client, BaseCallBack callBack, boolean relogin) {
        mClient.newCall(client.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("TAG", "request failed: " + e);
                mHandler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                LogUtils.e("TAG", "response: " + body);
                mHandler.post(() -> deliver(call, body, context, callBack, relogin));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Call call, String body, Activity context, BaseCallBack callBack, boolean relogin) {
        if (context != null && context.isDestroyed()) {
            // The screen that asked is gone: nobody is left to answer.
            return;
        }
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            callBack.onFailure(call, new IOException("unreadable answer: " + body, e));
            return;
        }
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
        String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
        if (code == CODE_SUCCESS) {
            MyApplication.mTokenFailed = 0;
            callBack.onSuccess(dataText(envelope.get("data")), msg);
            return;
        }
        if (code == CODE_TOKEN_FAILED && relogin && context != null && !context.isFinishing()) {
            // Only the first refusal of a run of requests opens the login screen.
            if (MyApplication.mTokenFailed++ == 0) {
                LoginCheckUtils.clearUserInfo(context);
            }
            return;
        }
        callBack.onError(code, msg);
    }

    /** The payload as the screens read it: a string as it is, an object or array as JSON text. */
    static String dataText(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return data.toString();
    }
}
