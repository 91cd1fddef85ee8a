// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Sign-up and sign-in: SMS codes, IM signatures, register, login, binding a WeChat / QQ account to a
 * phone, and the password reset (callers: ui/login/*.java).
 */
final class LoginApi {
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{5,15}");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    private final Store store;

    LoginApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("GET", "/api/login/api/sendRgPhoneSms", this::sendRegisterCode);   // GET_REGISTER_CODE
        server.route("GET", "/api/login/api/sendPhoneSms", this::sendLoginCode);        // GET_LOGIN_CODE
        server.route("GET", "/api/login/api/bindSendSms", this::sendBindCode);          // BIND_SMS
        server.route("GET", "/api/user/api/editPhoneSms", this::sendPasswordCode);      // UPDATE_PASS_CODE
        server.route("GET", "/api/login/getTencentKey", this::tencentKey);              // GET_TENCENT_CODE
        server.route("POST", "/api/login/registerOrEmail", this::registerUser);         // GO_REGISTER
        server.route("POST", "/login", this::login);                                    // GO_LOGIN
        server.route("POST", "/api/login/bindUser", this::bindUser);                    // BIND_USER
        server.route("PUT", "/api/login/forgetPassword", this::forgetPassword);         // FORGET_PASSWPRD
    }

    // ---- SMS codes: GET phone; data null ----

    /** GET_REGISTER_CODE: only for a phone that has no account yet. */
    Reply sendRegisterCode(Req req) {
        String phone = phone(req, "phone");
        if (store.userByPhone(phone) != null) {
            throw ApiException.refuse("该手机号已注册");
        }
        store.makeSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    /** GET_LOGIN_CODE: only for a registered phone. */
    Reply sendLoginCode(Req req) {
        String phone = phone(req, "phone");
        if (store.userByPhone(phone) == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        store.makeSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    /** BIND_SMS: any phone (binding a new phone creates its account). */
    Reply sendBindCode(Req req) {
        String phone = phone(req, "phone");
        store.makeSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    /** UPDATE_PASS_CODE: the code for a password reset, registered phones only. */
    Reply sendPasswordCode(Req req) {
        String phone = phone(req, "phone");
        if (store.userByPhone(phone) == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        store.makeSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    // ---- IM signatures ----

    /**
     * GET_TENCENT_CODE: with mobile = a user id, data is that user's IM userSig; without it, data is
     * the adminSig that GO_REGISTER, BIND_USER and FORGET_PASSWPRD ask for.
     */
    Reply tencentKey(Req req) {
        String userId = req.text("mobile");
        if (userId.isEmpty()) {
            return Reply.ok(store.adminSig());
        }
        if (store.user(userId) == null) {
            throw ApiException.refuse("用户不存在");
        }
        return Reply.ok(store.userSig(userId));
    }

    // ---- register / login ----

    /**
     * GO_REGISTER (JSON adminSig, code, loginPassword, userMobile, invitationId, invitationType):
     * creates the account (not yet init); data is the new user id.
     */
    Reply registerUser(Req req) {
        checkAdminSig(req.param("adminSig"));
        String phone = phone(req, "userMobile");
        if (store.userByPhone(phone) != null) {
            throw ApiException.refuse("该手机号已注册");
        }
        checkSmsCode(phone, req.param("code"));
        String password = password(req.param("loginPassword"));
        store.consumeSms(phone);
        User u = store.newUser(phone);
        store.setPassword(u, password);
        u.invitationId = req.text("invitationId");
        u.invitationType = req.text("invitationType");
        return Reply.ok(u.id, "注册成功");
    }

    /**
     * GO_LOGIN (?grant_type=app; JSON credentials, principal). principal is "password@<phone>",
     * "SMS@<phone>" (credentials = the SMS code), "wx@<openId>" or "qq@<openId>". The envelope is
     * code 200 whenever the request is well formed; data carries its own code: 1 with userId,
     * access_token, token_type, refresh_token, expires_in, init and the profile; 0 with msg when
     * refused; 1 with userId "-1" when no account holds the WeChat / QQ openId.
     */
    Reply login(Req req) {
        String grantType = req.text("grant_type");
        if (!grantType.isEmpty() && !"app".equals(grantType)) {
            throw ApiException.refuse("不支持的授权方式");
        }
        String principal = req.text("principal");
        String credentials = req.param("credentials");
        int at = principal.indexOf('@');
        if (at <= 0 || at == principal.length() - 1) {
            return loginRefused("请输入账号");
        }
        String type = principal.substring(0, at);
        String account = principal.substring(at + 1).trim();
        User u;
        if ("password".equals(type)) {
            u = store.userByPhone(account);
            if (u == null) {
                return loginRefused("该手机号未注册");
            }
            if (credentials == null || !store.checkPassword(u, credentials)) {
                return loginRefused("密码错误");
            }
        } else if ("SMS".equals(type)) {
            u = store.userByPhone(account);
            if (u == null) {
                return loginRefused("该手机号未注册");
            }
            if (!store.smsMatches(account, credentials)) {
                return loginRefused("验证码错误");
            }
            store.consumeSms(account);
        } else if ("wx".equals(type) || "qq".equals(type)) {
            u = store.userByOpenId(type, account);
            if (u == null) {
                JsonObject data = new JsonObject();
                data.addProperty("code", 1);
                data.addProperty("msg", "请先绑定手机号");
                data.addProperty("userId", "-1");
                return Reply.ok(data, "请先绑定手机号");
            }
        } else {
            return loginRefused("不支持的登录方式");
        }
        String[] tokens = store.issueTokens(u);
        u.onlineStatus = 1;
        JsonObject data = UserApi.profile(store, u, u);
        data.addProperty("code", 1);
        data.addProperty("msg", "登录成功");
        data.addProperty("access_token", tokens[0]);
        data.addProperty("token_type", "bearer");
        data.addProperty("refresh_token", tokens[1]);
        data.addProperty("expires_in", 30L * 24 * 3600);
        return Reply.ok(data, "登录成功");
    }

    private static Reply loginRefused(String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", 0);
        data.addProperty("msg", msg);
        return Reply.ok(data, msg);
    }

    /**
     * BIND_USER (JSON adminSig, mobile, password, validCode, appType "1" WeChat / else QQ, openId):
     * binds the openId to the phone's account, creating the account (with this password, not yet
     * init) when the phone has none; an existing account must give its own password. data is the
     * user id.
     */
    Reply bindUser(Req req) {
        checkAdminSig(req.param("adminSig"));
        String phone = phone(req, "mobile");
        String openId = req.text("openId");
        if (openId.isEmpty()) {
            throw ApiException.refuse("缺少第三方账号信息");
        }
        String type = "1".equals(req.text("appType")) ? "wx" : "qq";
        String typeName = "wx".equals(type) ? "微信" : "QQ";
        checkSmsCode(phone, req.param("validCode"));
        String password = password(req.param("password"));
        User u = store.userByPhone(phone);
        User holder = store.userByOpenId(type, openId);
        if (holder != null && (u == null || holder != u)) {
            throw ApiException.refuse("该" + typeName + "已绑定其他手机号");
        }
        if (u != null) {
            if (!store.checkPassword(u, password)) {
                throw ApiException.refuse("密码错误");
            }
            String bound = "wx".equals(type) ? u.wxOpenId : u.qqOpenId;
            if (bound != null && !bound.equals(openId)) {
                throw ApiException.refuse("该手机号已绑定其他" + typeName + "账号");
            }
        }
        store.consumeSms(phone);
        if (u == null) {
            u = store.newUser(phone);
            store.setPassword(u, password);
        }
        store.bindOpenId(u, type, openId);
        return Reply.ok(u.id, "绑定成功");
    }

    /** FORGET_PASSWPRD (PUT JSON adminSig, code, loginPassword, userMobile): sets a new password. */
    Reply forgetPassword(Req req) {
        checkAdminSig(req.param("adminSig"));
        String phone = phone(req, "userMobile");
        User u = store.userByPhone(phone);
        if (u == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        checkSmsCode(phone, req.param("code"));
        String password = password(req.param("loginPassword"));
        store.consumeSms(phone);
        store.setPassword(u, password);
        return Reply.ok(null, "密码修改成功");
    }

    // ---- rules shared by the endpoints above ----

    /** The phone parameter, trimmed; refuses an empty or malformed one. */
    static String phone(Req req, String name) {
        String phone = req.text(name);
        if (phone.isEmpty()) {
            throw ApiException.refuse("请输入手机号");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw ApiException.refuse("请输入正确的手机号");
        }
        return phone;
    }

    private void checkAdminSig(String sig) {
        if (!store.isAdminSig(sig)) {
            throw ApiException.refuse("签名校验失败");
        }
    }

    private void checkSmsCode(String phone, String code) {
        if (code == null || code.trim().isEmpty()) {
            throw ApiException.refuse("请输入验证码");
        }
        if (!store.smsMatches(phone, code)) {
            throw ApiException.refuse("验证码错误");
        }
    }

    private static String password(String password) {
        if (password == null || password.trim().isEmpty()) {
            throw ApiException.refuse("请输入密码");
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            throw ApiException.refuse("密码长度应为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位");
        }
        return password;
    }
}
