package com.ixvera.koreansocial;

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

import apiserver.ApiServer;

/** Test accounts for the mine and money screens: logging one in on the app, and calls as any user. */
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
        user.setNickName(profile.get("nickName").getAsString());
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
}
