package com.ixvera.koreansocial;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.koreansocial.api.NetUrlUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import apiserver.ApiServer;

/** Makes accounts through the server's own endpoints, the way the register and profile screens do. */
public final class Accounts {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Accounts() {
    }

    /** A registered phone whose profile is complete; answers its token header. */
    public static String registerComplete(ApiServer server, String phone, String password) throws IOException {
        register(server, phone, password);
        JsonObject login = new JsonObject();
        login.addProperty("principal", "password@" + phone);
        login.addProperty("credentials", password);
        JsonObject user = call(new Request.Builder().url(NetUrlUtils.GO_LOGIN)
                .post(RequestBody.create(JSON, login.toString()))).getAsJsonObject("data");
        String token = user.get("token_type").getAsString() + " " + user.get("access_token").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "user" + phone.substring(7));
        profile.addProperty("sex", "F");
        profile.addProperty("birthday", "1995-05-05");
        profile.addProperty("frequency", 0);
        call(new Request.Builder().url(NetUrlUtils.PERFECT_INFO).header("Authorization", token)
                .put(RequestBody.create(JSON, profile.toString())));
        return token;
    }

    public static void register(ApiServer server, String phone, String password) throws IOException {
        call(new Request.Builder().url(NetUrlUtils.GET_REGISTER_CODE + "?phone=" + phone).get());
        String adminSig = call(new Request.Builder().url(NetUrlUtils.GET_TENCENT_CODE).get()).get("data").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("adminSig", adminSig);
        body.addProperty("code", server.lastSmsCode(phone));
        body.addProperty("loginPassword", password);
        body.addProperty("userMobile", phone);
        call(new Request.Builder().url(NetUrlUtils.GO_REGISTER).post(RequestBody.create(JSON, body.toString())));
    }

    /**
     * Puts coins on a user's balance, as a paid order would. No stand-in pays, so tests that need
     * coins set them here, in the server's state, by reflection: this code lies among the tests alone.
     */
    static void giveGold(ApiServer server, String userId, long gold) throws ReflectiveOperationException {
        Session.setUserField(server, userId, "gold", gold);
    }

    private static JsonObject call(Request.Builder request) throws IOException {
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 200) {
                throw new IOException(envelope.toString());
            }
            return envelope;
        }
    }
}
