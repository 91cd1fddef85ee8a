package com.ixvera.koreansocial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

import apiserver.ApiServer;

/**
 * For the mine and money tests: an account logged in on the app, calls as any user, and reading
 * screens whose list rows reuse the screen's ids.
 */
final class Session {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Session() {
    }

    /** A complete account for the phone, logged in on the app as the screens expect; answers its token. */
    static String logIn(ApiServer server, String phone) throws IOException {
        String token = Accounts.registerComplete(server, phone, "secret123");
        JsonObject profile = call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data");
        UserInfoBean user = new UserInfoBean();
        user.setUserId(profile.get("userId").getAsString());
        user.setUserMobile(phone);
        user.setUserSig(call("GET", NetUrlUtils.GET_TENCENT_CODE + "?mobile=" + user.getUserId(), null, null)
                .get("data").getAsString());
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken(token);
        return token;
    }

    /** A request as the token's user (a JSON body for anything but GET); answers the envelope. */
    static JsonObject call(String method, String url, String token, JsonObject body) throws IOException {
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

    static JsonObject json(String... keysAndValues) {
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
    static void setUserField(ApiServer server, String userId, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field storeField = server.getClass().getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        java.lang.reflect.Field usersField = store.getClass().getDeclaredField("users");
        usersField.setAccessible(true);
        Object user = ((java.util.Map<?, ?>) usersField.get(store)).get(userId);
        java.lang.reflect.Field field = user.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(user, value);
    }

    /** The text of the view with the id that lies in no list. */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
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

    /** The popup window shown last, null when none is showing. */
    static View popup(Activity activity) {
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }
}
