package com.ixvera.koreansocial;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;

import java.io.IOException;

import apiserver.ApiServer;

/** Makes accounts through the server's own endpoints, the way the register and profile screens do. */
public final class Accounts {

    private Accounts() {
    }

    /** A registered phone whose profile is complete; answers its token header. */
    public static String registerComplete(ApiServer server, String phone, String password) throws IOException {
        register(server, phone, password);
        JsonObject user = Posts.call(null, "POST", NetUrlUtils.GO_LOGIN,
                Session.json("principal", "password@" + phone, "credentials", password)).getAsJsonObject();
        String token = user.get("token_type").getAsString() + " " + user.get("access_token").getAsString();
        Posts.call(token, "PUT", NetUrlUtils.PERFECT_INFO, Session.json("nickName", "user" + phone.substring(7),
                "sex", "F", "birthday", "1995-05-05", "frequency", "0"));
        return token;
    }

    public static void register(ApiServer server, String phone, String password) throws IOException {
        Posts.call(null, "GET", NetUrlUtils.GET_REGISTER_CODE + "?phone=" + phone, null);
        String adminSig = Posts.call(null, "GET", NetUrlUtils.GET_TENCENT_CODE, null).getAsString();
        Posts.call(null, "POST", NetUrlUtils.GO_REGISTER, Session.json("adminSig", adminSig,
                "code", server.lastSmsCode(phone), "loginPassword", password, "userMobile", phone));
    }

    /**
     * Puts coins on a user's balance, as a paid order would. No stand-in pays, so tests that need
     * coins set them here, in the server's state, by reflection: this code lies among the tests alone.
     */
    static void giveGold(ApiServer server, String userId, long gold) throws ReflectiveOperationException {
        Session.setUserField(server, userId, "gold", gold);
    }
}
