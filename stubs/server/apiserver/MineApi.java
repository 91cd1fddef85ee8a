// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab (callers: ui/mine/*): work mode, profile catalogues (tags, occupations), level and
 * tasks, daily sign-in, invitations, feedback, logging out and deleting the account.
 */
final class MineApi {
    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("GET", "/api/user/getUserStatus", this::workMode);                    // GET_MODEL
        server.route("POST", "/api/user/updateUserStatus", this::switchWorkMode);          // SETTING_MODEL
        server.route("GET", "/api/user/tag/getAllUserTag", this::tags);                    // TAG_LIST
        server.route("GET", "/api/user/queryAllUseroccupation", this::occupations);        // JOB_LIST
        server.route("GET", "/api/user/level/getLevelInfo", this::levelInfo);              // LEVEL_INFO
        server.route("GET", "/api/user/level/getUserLevelList", this::levels);             // LEVEL_DETAILS_MSG
        server.route("GET", "/api/task/getTaskList", this::tasks);                         // TASK_LIST
        server.route("GET", "/api/sign/in/getRulesList", this::signRules);                 // SIGN_RULE
        server.route("GET", "/api/sign/in/getSignIn", this::signedToday);                  // TODAY_IS_SIGN
        server.route("POST", "/api/sign/in/addSignIn", this::signIn);                      // SIGN_URL
        server.route("GET", "/getUserInviterCount", this::inviteSummary);                  // INVITE_DETAIL
        server.route("GET", "/getUserInviteDetail", this::invitees);                       // INVITE_LIST
        server.route("GET", "/shareLink", this::shareLink);                                // GET_SHARE_LINK
        server.route("GET", "/api/feedback/getFeedbackType", this::feedbackTypes);         // COMPLAINT_TYPE_LIST
        server.route("POST", "/api/feedback/addFeedback", this::addFeedback);              // FEEDBACK_URL
        server.route("POST", "/api/login/loginOut", this::logout);                         // LOGOUT_URL
        server.route("POST", "/api/login/cancellation", this::deleteAccount);              // UNSUBSCRIBE_URL
    }

    // ---- work mode ----

    /** GET_MODEL: data is the caller's mode, "1" at work or "0" do-not-disturb. */
    Reply workMode(Req req) {
        return Reply.ok(req.user().workMode);
    }

    /** SETTING_MODEL (POST JSON, no fields): flips the caller's mode; data is the new one. */
    Reply switchWorkMode(Req req) {
        User u = req.user();
        u.workMode = "1".equals(u.workMode) ? "0" : "1";
        return Reply.ok(u.workMode, "设置成功");
    }

    // ---- catalogues for the profile ----

    /** TAG_LIST: the tag groups [{id, tagName, availableNum, tagVos [{id, tagName}]}]. */
    Reply tags(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("tags"));
    }

    /** JOB_LIST (GET name "OCCUPATION"): the occupations [{name}]. */
    Reply occupations(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("occupations"));
    }

    // ---- level and tasks ----

    /**
     * LEVEL_INFO: the caller's level from the experience: levelName, nextLevelName, lessons (the
     * experience), nextLevelLessons, residueLessons (still needed), percent (of the way to the
     * next level, 0..100) and pic.
     */
    Reply levelInfo(Req req) {
        User u = req.user();
        JsonArray levels = store.catalogueArray("levels");
        int current = levelIndex(levels, u.experience);
        JsonObject cur = levels.get(current).getAsJsonObject();
        JsonObject next = current + 1 < levels.size() ? levels.get(current + 1).getAsJsonObject() : cur;
        int from = cur.get("empiricalValue").getAsInt();
        int to = next.get("empiricalValue").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("levelName", cur.get("level").getAsString());
        o.addProperty("nextLevelName", next.get("level").getAsString());
        o.addProperty("pic", u.pic);
        o.addProperty("lessons", u.experience);
        o.addProperty("nextLevelLessons", String.valueOf(to));
        o.addProperty("residueLessons", String.valueOf(Math.max(0, to - u.experience)));
        o.addProperty("percent", to <= from ? 100 : (u.experience - from) * 100 / (to - from));
        return Reply.ok(o);
    }

    /** LEVEL_DETAILS_MSG: every level with the experience it needs [{level, empiricalValue}]. */
    Reply levels(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("levels"));
    }

    /**
     * TASK_LIST: the catalogue's tasks with the caller's progress in completed: 1 comments on
     * posts in the circle, 2 users invited, 3 recharge orders paid, 6 signed today, 7 posts published
     * today (capped at totalCompleteCount).
     */
    Reply tasks(Req req) {
        User u = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.catalogueArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            int done;
            switch (task.get("taskType").getAsInt()) {
                case 1:
                    done = 0;
                    for (Post p : store.posts.values()) {
                        for (Post.Comment c : p.comments) {
                            done += c.userId.equals(u.id) ? 1 : 0;
                        }
                    }
                    break;
                case 2:
                    done = invitees(u).size();
                    break;
                case 3:
                    done = 0;
                    for (Money.Order o : store.orders.values()) {
                        done += o.userId.equals(u.id) && o.orderType == 1 && o.paid ? 1 : 0;
                    }
                    break;
                case 6:
                    done = signedToday(u) ? 1 : 0;
                    break;
                case 7:
                    done = 0;
                    for (Post p : store.posts.values()) {
                        done += p.userId.equals(u.id) && sameDay(p.createdAt) ? 1 : 0;
                    }
                    break;
                default:
                    done = 0;
            }
            task.addProperty("completed", Math.min(done, task.get("totalCompleteCount").getAsInt()));
            out.add(task);
        }
        return Reply.ok(out);
    }

    // ---- daily sign-in ----

    /**
     * SIGN_RULE: the seven days [{id, days, signRewardDay, integralNumDay (coins), status}]; status
     * 1 marks the days of the caller's current run (which ends when a day is missed).
     */
    Reply signRules(Req req) {
        User u = req.user();
        int run = today() - u.lastSignDay <= 1 ? u.signStreak : 0;
        JsonArray rules = store.catalogueArray("signRules");
        for (int i = 0; i < rules.size(); i++) {
            rules.get(i).getAsJsonObject().addProperty("status", i < run ? 1 : 0);
        }
        return Reply.ok(rules);
    }

    /** TODAY_IS_SIGN: data true once the caller has signed in today. */
    Reply signedToday(Req req) {
        return Reply.ok(signedToday(req.user()));
    }

    /**
     * SIGN_URL (POST): signs today, once a day. A sign-in on the day after the last one continues
     * the run (after the seventh day a new run starts), any other starts it again at day one. The
     * day's coins (signRules) go to the balance and the sign task's experience to the level.
     */
    Reply signIn(Req req) {
        User u = req.user();
        if (signedToday(u)) {
            throw ApiException.refuse("今日已签到");
        }
        JsonArray rules = store.catalogueArray("signRules");
        u.signStreak = today() - u.lastSignDay == 1 && u.signStreak < rules.size() ? u.signStreak + 1 : 1;
        u.lastSignDay = today();
        String coins = rules.get(u.signStreak - 1).getAsJsonObject().get("integralNumDay").getAsString();
        u.gold += (long) Double.parseDouble(coins);
        for (JsonElement e : store.catalogueArray("tasks")) {
            if (e.getAsJsonObject().get("taskType").getAsInt() == 6) {
                addExperience(store, u, e.getAsJsonObject().get("experience").getAsInt());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("days", u.signStreak);
        o.addProperty("gold", coins);
        return Reply.ok(o, "签到成功");
    }

    // ---- invitations ----

    /** INVITE_DETAIL: inviteNum (users who registered with the caller's invitation), golds (royalties), remark. */
    Reply inviteSummary(Req req) {
        User u = req.user();
        long royalties = 0;
        for (User invitee : invitees(u)) {
            royalties += royalty(rechargedGold(invitee));
        }
        JsonObject o = new JsonObject();
        o.addProperty("inviteNum", String.valueOf(invitees(u).size()));
        o.addProperty("golds", String.valueOf(royalties));
        o.addProperty("remark", store.catalogue("invite").getAsJsonObject().get("remark").getAsString());
        return Reply.ok(o);
    }

    /** INVITE_LIST (current, size): the caller's invitees, latest first [{nickName, pic, rechargeGold, goldRoyalty, createTime}]. */
    Reply invitees(Req req) {
        User u = req.user();
        List<User> list = invitees(u);
        JsonArray items = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            User invitee = list.get(i);
            long gold = rechargedGold(invitee);
            JsonObject o = new JsonObject();
            o.addProperty("nickName", invitee.nickName);
            o.addProperty("pic", invitee.pic);
            o.addProperty("rechargeGold", String.valueOf(gold));
            o.addProperty("goldRoyalty", String.valueOf(royalty(gold)));
            o.addProperty("createTime", invitee.createdAt);
            items.add(o);
        }
        return Reply.page(req, items);
    }

    /** GET_SHARE_LINK: {url} of the invitation page carrying the caller's id. */
    Reply shareLink(Req req) {
        User u = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("url", store.catalogue("invite").getAsJsonObject().get("shareLink").getAsString() + u.id);
        return Reply.ok(o);
    }

    // ---- feedback ----

    /** COMPLAINT_TYPE_LIST: the feedback types [{name}]. */
    Reply feedbackTypes(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("feedbackTypes"));
    }

    /** FEEDBACK_URL (POST JSON feedbackType = a type's name, content up to 200 characters). */
    Reply addFeedback(Req req) {
        User u = req.user();
        String type = req.text("feedbackType");
        boolean known = false;
        for (JsonElement e : store.catalogueArray("feedbackTypes")) {
            known |= e.getAsJsonObject().get("name").getAsString().equals(type);
        }
        if (!known) {
            throw ApiException.refuse("请选择反馈类型");
        }
        String content = req.text("content");
        if (content.isEmpty()) {
            throw ApiException.refuse("请输入反馈内容");
        }
        if (content.length() > 200) {
            throw ApiException.refuse("反馈内容不能超过200字");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("feedbackType", type);
        o.addProperty("content", content);
        o.addProperty("createTime", System.currentTimeMillis());
        store.feedback.add(o);
        return Reply.ok(null, "提交成功");
    }

    // ---- leaving ----

    /** LOGOUT_URL (form mobile, Authorization): the caller's token stops working; the user goes offline. */
    Reply logout(Req req) {
        User u = req.user();
        store.revokeToken(Store.tokenOf(req.authorization));
        u.onlineStatus = 0;
        return Reply.ok(null, "退出成功");
    }

    /** UNSUBSCRIBE_URL (form mobile, Authorization): deletes the caller's account; it can no longer log in. */
    Reply deleteAccount(Req req) {
        User u = req.user();
        store.deleteUser(u);
        return Reply.ok(null, "注销成功");
    }

    // ---- helpers ----

    private static int today() {
        return (int) LocalDate.now().toEpochDay();
    }

    private static boolean sameDay(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                .toEpochDay() == today();
    }

    private static boolean signedToday(User u) {
        return u.lastSignDay == today();
    }

    /** The index in levels of the highest level whose experience is reached. */
    static int levelIndex(JsonArray levels, long experience) {
        int index = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).getAsJsonObject().get("empiricalValue").getAsInt() <= experience) {
                index = i;
            }
        }
        return index;
    }

    /** Experience gained (tasks, coins spent on calls and gifts); the level follows it. */
    static void addExperience(Store store, User u, long experience) {
        u.experience += experience;
        JsonArray levels = store.catalogueArray("levels");
        u.level = levels.get(levelIndex(levels, u.experience)).getAsJsonObject().get("level").getAsString()
                .replace("LV", "");
    }

    private List<User> invitees(User u) {
        List<User> out = new ArrayList<>();
        for (User other : store.users.values()) {
            if (u.id.equals(other.invitationId)) {
                out.add(other);
            }
        }
        return out;
    }

    /** Coins the user bought with paid recharge orders. */
    private long rechargedGold(User u) {
        long gold = 0;
        for (Money.Order o : store.orders.values()) {
            if (o.userId.equals(u.id) && o.orderType == 1 && o.paid) {
                JsonObject rule = MoneyApi.chargeRule(store, o.goodsId);
                gold += rule == null ? 0 : rule.get("integral").getAsLong();
            }
        }
        return gold;
    }

    private long royalty(long gold) {
        return gold * store.catalogue("invite").getAsJsonObject().get("royaltyPercent").getAsLong() / 100;
    }
}
