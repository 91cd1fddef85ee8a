// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/** The user's own profile: completing and editing it, reading any user's, and the sign-up agreements. */
final class UserApi {
    private static final Pattern INTEGER = Pattern.compile("-?[0-9]+");

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("PUT", "/api/user/editInfo", this::editInfo);                       // PERFECT_INFO
        server.route("GET", "/api/user/userInfo", this::userInfo);                       // GET_USERINFO
        server.route("GET", "/api/user/getRegisterRulesList", this::registerRules);      // USER_AGREE
    }

    /**
     * PERFECT_INFO (PUT JSON, needs a user). Sets each field that is sent: nickName, sex ("M"/"F"),
     * birthday ("yyyy-MM-dd" or epoch milliseconds), age (used when no birthday is known), pic,
     * homeImg, signature, height, weight ("175" or "175cm"), areacName, occupation, tag (comma-joined
     * tag ids). frequency 0 is the first completion and must carry nickName, sex and birthday. The
     * profile counts as completed (init) once nickname, sex and birthday are all set. data is the
     * profile.
     */
    Reply editInfo(Req req) {
        User u = req.user();
        if ("0".equals(req.text("frequency"))
                && (!req.has("nickName") || !req.has("sex") || !req.has("birthday"))) {
            throw ApiException.refuse("请完善昵称、性别和生日");
        }
        // Check everything before changing anything.
        String nickName = null;
        if (req.has("nickName")) {
            nickName = req.text("nickName");
            if (nickName.isEmpty()) {
                throw ApiException.refuse("请输入昵称");
            }
        }
        String sex = null;
        if (req.has("sex")) {
            sex = req.text("sex");
            if (!"M".equals(sex) && !"F".equals(sex)) {
                throw ApiException.refuse("性别参数错误");
            }
        }
        Long birthday = null;
        if (req.has("birthday") && !req.text("birthday").isEmpty()) {
            birthday = parseBirthday(req.text("birthday"));
        }
        Integer height = req.has("height") ? number(req.text("height"), "身高") : null;
        Integer weight = req.has("weight") ? number(req.text("weight"), "体重") : null;

        if (nickName != null) {
            u.nickName = nickName;
        }
        if (sex != null) {
            u.sex = sex;
        }
        if (birthday != null) {
            u.birthday = birthday;
            u.age = yearsSince(birthday);
        } else if (u.birthday == null && INTEGER.matcher(req.text("age")).matches()) {
            u.age = Integer.parseInt(req.text("age"));
        }
        if (height != null) {
            u.height = height;
        }
        if (weight != null) {
            u.weight = weight;
        }
        if (req.has("pic")) {
            u.pic = req.text("pic");
        }
        if (req.has("homeImg")) {
            u.homeImg = req.text("homeImg");
        }
        if (req.has("signature")) {
            u.signature = req.text("signature");
        }
        if (req.has("areacName")) {
            u.areacName = req.text("areacName");
        }
        if (req.has("occupation")) {
            u.occupation = req.text("occupation");
        }
        if (req.has("tag")) {
            u.tagIds.clear();
            for (String id : req.text("tag").split(",")) {
                if (!id.trim().isEmpty()) {
                    u.tagIds.add(id.trim());
                }
            }
        }
        if (!u.nickName.isEmpty() && !u.sex.isEmpty() && u.birthday != null) {
            u.init = true;
        }
        return Reply.ok(profile(store, u, u), "保存成功");
    }

    /** GET_USERINFO (GET userId, needs a user): the profile of userId, or of the caller when absent. */
    Reply userInfo(Req req) {
        User me = req.user();
        String userId = req.text("userId");
        User u = userId.isEmpty() ? me : store.user(userId);
        if (u == null) {
            throw ApiException.refuse("用户不存在");
        }
        return Reply.ok(profile(store, u, me));
    }

    /** USER_AGREE (GET): the agreements to accept at sign-up, [{id, title, content}]. */
    Reply registerRules(Req req) {
        return Reply.ok(store.catalogueArray("agreements"));
    }

    // ---- the profile as the app reads it (UserInfoBean) ----

    /**
     * The user's profile as seen by viewer (null = nobody): userId, nickName, sex, age, birthday
     * (epoch ms, absent when not set), pic, homeImg, signature, height, weight, areacName,
     * occupation, tag, tagDetails [{id, tagName}], level (string), vipName, anchorType, onlineStatus,
     * voiceFee, videoFee, percentage, init, isAttention and isBlock (viewer's relation to the user);
     * userMobile only for the user themself. Fields that are not set are left out.
     */
    static JsonObject profile(Store store, User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        if (viewer == u) {
            o.addProperty("userMobile", u.phone);
        }
        o.addProperty("nickName", u.nickName);
        o.addProperty("sex", u.sex);
        o.addProperty("age", u.age);
        if (u.birthday != null) {
            o.addProperty("birthday", u.birthday);
        }
        o.addProperty("pic", u.pic);
        o.addProperty("homeImg", u.homeImg);
        if (u.signature != null) {
            o.addProperty("signature", u.signature);
        }
        o.addProperty("height", u.height);
        o.addProperty("weight", u.weight);
        if (u.areacName != null) {
            o.addProperty("areacName", u.areacName);
        }
        if (u.occupation != null) {
            o.addProperty("occupation", u.occupation);
        }
        o.addProperty("tag", String.join(",", u.tagIds));
        o.add("tagDetails", tagDetails(store, u));
        o.addProperty("level", u.level);
        o.addProperty("vipName", u.vipName);
        o.addProperty("anchorType", u.anchorType);
        o.addProperty("onlineStatus", u.onlineStatus);
        o.addProperty("voiceFee", u.voiceFee);
        o.addProperty("videoFee", u.videoFee);
        o.addProperty("percentage", percentage(u));
        o.addProperty("init", u.init);
        o.addProperty("isAttention", viewer != null && store.follows(viewer.id, u.id) ? 1 : 0);
        o.addProperty("isBlock", viewer != null && store.blocked(viewer.id, u.id) ? 1 : 0);
        return o;
    }

    /** The user's tags as {id, tagName}, looked up in the catalogue's tag groups. */
    private static JsonArray tagDetails(Store store, User u) {
        JsonArray out = new JsonArray();
        JsonArray groups = store.catalogueArray("tags");
        for (String id : u.tagIds) {
            for (JsonElement g : groups) {
                JsonElement vos = g.getAsJsonObject().get("tagVos");
                if (vos == null) {
                    continue;
                }
                for (JsonElement t : vos.getAsJsonArray()) {
                    JsonObject tag = t.getAsJsonObject();
                    if (id.equals(tag.get("id").getAsString())) {
                        JsonObject d = new JsonObject();
                        d.add("id", tag.get("id"));
                        d.add("tagName", tag.get("tagName"));
                        out.add(d);
                    }
                }
            }
        }
        return out;
    }

    /** Share of the eleven profile items that are filled in, 0..100. */
    private static int percentage(User u) {
        int filled = 0;
        filled += u.pic.isEmpty() ? 0 : 1;
        filled += u.nickName.isEmpty() ? 0 : 1;
        filled += u.sex.isEmpty() ? 0 : 1;
        filled += u.birthday == null ? 0 : 1;
        filled += u.height > 0 ? 1 : 0;
        filled += u.weight > 0 ? 1 : 0;
        filled += u.areacName == null || u.areacName.isEmpty() ? 0 : 1;
        filled += u.occupation == null || u.occupation.isEmpty() ? 0 : 1;
        filled += u.signature == null || u.signature.isEmpty() ? 0 : 1;
        filled += u.tagIds.isEmpty() ? 0 : 1;
        filled += u.homeImg.isEmpty() ? 0 : 1;
        return Math.round(filled * 100f / 11);
    }

    // ---- parsing ----

    /** "yyyy-MM-dd" or epoch milliseconds; not in the future. */
    private static long parseBirthday(String text) {
        long millis;
        if (INTEGER.matcher(text).matches()) {
            millis = Long.parseLong(text);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            try {
                millis = format.parse(text).getTime();
            } catch (ParseException e) {
                throw ApiException.refuse("生日格式不正确");
            }
        }
        if (millis > System.currentTimeMillis()) {
            throw ApiException.refuse("生日不能晚于今天");
        }
        return millis;
    }

    /** Whole years from the date to today. */
    private static int yearsSince(long millis) {
        Calendar born = Calendar.getInstance();
        born.setTime(new Date(millis));
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /** The digits of "175", "175cm" or "60kg"; "" is 0. */
    private static int number(String text, String what) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            if (text.isEmpty()) {
                return 0;
            }
            throw ApiException.refuse(what + "格式不正确");
        }
        if (digits.length() > 4) {
            throw ApiException.refuse(what + "格式不正确");
        }
        return Integer.parseInt(digits);
    }
}
