package com.ixvera.koreansocial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

import apiserver.ApiServer;

/**
 * For every test: logging in on the app, calls to the server as any user, the server's state that
 * no stand-in can bring about, and reading screens whose list rows reuse the screen's ids.
 */
public final class Session {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Session() {
    }

    /** A complete account for the phone, logged in on the app; answers its token. */
    public static String logIn(ApiServer server, String phone) throws IOException {
        String token = Accounts.registerComplete(server, phone, "secret123");
        logIn(token);
        return token;
    }

    /** Logs the token's user in on the app, as the login screen leaves it: the profile, its IM sig and the token stored. */
    public static void logIn(String token) throws IOException {
        JsonObject profile = call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data");
        UserInfoBean user = JSONUtils.jsonString2Bean(profile.toString(), UserInfoBean.class);
        user.setUserSig(call("GET", NetUrlUtils.GET_TENCENT_CODE + "?mobile=" + user.getUserId(), null, null)
                .get("data").getAsString());
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken(token);
    }

    /** A request as the token's user (a JSON body for anything but GET); answers the envelope. */
    public static JsonObject call(String method, String url, String token, JsonObject body) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            request.header("Authorization", token);
        }
        if (!"GET".equals(method)) {
            request.method(method, RequestBody.create(JSON, body == null ? "{}" : body.toString()));
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public static JsonObject json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /**
     * Sets a field of a user in the server's state, for what no stand-in can bring about (a paid
     * VIP, earned income): this code lies among the tests alone.
     */
    public static void setUserField(ApiServer server, String userId, String name, Object value)
            throws ReflectiveOperationException {
        Object user = user(server, userId);
        java.lang.reflect.Field field = user.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(user, value);
    }

    /** A field of a user in the server's state. */
    public static Object userField(ApiServer server, String userId, String name) throws ReflectiveOperationException {
        return field(user(server, userId), name);
    }

    /** A field of the server's state (its Store), read or changed by reflection. */
    public static Object serverState(ApiServer server, String name) throws ReflectiveOperationException {
        return field(field(server, "store"), name);
    }

    /** A field of an object of the server's state. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Object user(ApiServer server, String userId) throws ReflectiveOperationException {
        return ((Map<?, ?>) serverState(server, "users")).get(userId);
    }

    /** The text of the view with the id that lies in no list. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) outsideLists(root, id)).getText().toString();
    }

    private static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list laid out so that its rows exist as views. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1000, 3000);
        }
        return list;
    }

    static RecyclerView laidOut(Activity activity, int id) {
        return laidOut(activity.getWindow().getDecorView(), id);
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
