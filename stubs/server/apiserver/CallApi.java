// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Paid calls and gifts, and the coin balance and level they change. A call may start when the
 * caller holds at least one minute of the callee's fee (voiceFee / videoFee); the caller records it
 * once answered and it is charged when it ends: every minute begun costs the fee, taken from the
 * caller's coins (never below 0) and added to the callee's income. A gift costs its price (catalogue
 * "gifts") times the number sent, or one of it from the sender's backpack, and adds its value to the
 * receiver's income. Coins spent add as much experience, which sets the level (catalogue "levels").
 */
final class CallApi {
    private final Store store;
    /** Gift pictures and animations are named by path in the catalogue and answered as URLs of this server. */
    private String baseUrl = "";

    CallApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        baseUrl = server.baseUrl();
        server.route("GET", "/api/paicam/videoCall/canCall", this::canCall);              // CAN_CALL
        server.route("POST", "/api/paicam/videoCall/addRecord", this::addRecord);         // ADD_CALL_RECORD
        server.route("POST", "/api/paicam/videoCall/endTheCall", this::endCall);          // END_CALL
        server.route("GET", "/api/gift/getPaymentRules", this::gifts);                    // ALL_GIFT
        server.route("GET", "/api/gift/getMyBackpack", this::backpack);                   // OTHER_GIFT
        server.route("PUT", "/api/gift/sendAGift", this::sendGift);                       // SEND_GIFT
    }

    /**
     * CAN_CALL (type 1 voice / 2 video, userId = the callee): refused when the callee has
     * do-not-disturb on (mode "0") or the caller can't pay a minute.
     */
    Reply canCall(Req req) {
        User me = req.user();
        User callee = callee(req, me);
        if ("0".equals(callee.workMode)) {
            throw ApiException.refuse("对方已开启免打扰");
        }
        if (me.gold < fee(callee, type(req))) {
            throw ApiException.refuse("金币不足，请先充值");
        }
        return Reply.ok(null);
    }

    /** ADD_CALL_RECORD (form type, userId = the callee, roomId): the caller records the answered call; data {id}. */
    Reply addRecord(Req req) {
        User me = req.user();
        User callee = callee(req, me);
        int type = type(req);
        CallRecord call = new CallRecord(store.newId(), me.id, callee.id, type, req.text("roomId"), fee(callee, type));
        store.calls.put(call.id, call);
        return Reply.ok(record(call));
    }

    /**
     * END_CALL (form id): ends the call and charges it. Either party may end it, more than once; an
     * empty id ends the caller's latest call still going on, if any.
     */
    Reply endCall(Req req) {
        User me = req.user();
        String id = req.text("id");
        CallRecord call = null;
        if (id.isEmpty()) {
            for (CallRecord c : store.calls.values()) {
                if (c.endedAt == 0 && (me.id.equals(c.callerId) || me.id.equals(c.calleeId))) {
                    call = c;
                }
            }
            if (call == null) {
                return Reply.ok(null);
            }
        } else {
            call = store.calls.get(id);
            if (call == null || !(me.id.equals(call.callerId) || me.id.equals(call.calleeId))) {
                throw ApiException.refuse("通话记录不存在");
            }
        }
        if (call.endedAt == 0) {
            call.endedAt = System.currentTimeMillis();
            call.seconds = (call.endedAt - call.startedAt) / 1000;
            long minutes = Math.max(1, (call.seconds + 59) / 60);
            User caller = store.user(call.callerId);
            User callee = store.user(call.calleeId);
            call.charged = Math.min(caller.gold, minutes * call.fee);
            caller.gold -= call.charged;
            MineApi.addExperience(store, caller, call.charged);
            earn(callee, call.charged, "通话收入");
        }
        return Reply.ok(record(call), "通话已结束");
    }

    /** ALL_GIFT (current, size): a page of the catalogue's gifts {id, name, img, effect, price}. */
    Reply gifts(Req req) {
        JsonArray items = new JsonArray();
        for (JsonElement g : store.catalogueArray("gifts")) {
            items.add(gift(g.getAsJsonObject()));
        }
        return Reply.page(req, items);
    }

    /**
     * OTHER_GIFT (current, size): the caller's backpack, a page of gifts, each also carrying the
     * caller's level, experience in it and experience still needed; refused while it is empty.
     */
    Reply backpack(Req req) {
        User me = req.user();
        JsonArray levels = store.catalogueArray("levels");
        int current = MineApi.levelIndex(levels, me.experience);
        long from = levels.get(current).getAsJsonObject().get("empiricalValue").getAsLong();
        long to = levels.get(Math.min(current + 1, levels.size() - 1)).getAsJsonObject().get("empiricalValue").getAsLong();
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> e : Store.mapOf(store.backpacks, me.id).entrySet()) {
            JsonObject g = catalogueGift(e.getKey());
            if (g != null && e.getValue() > 0) {
                JsonObject o = gift(g);
                o.addProperty("level", me.level);
                o.addProperty("experience", me.experience - from);
                o.addProperty("needExperience", Math.max(0, to - me.experience));
                items.add(o);
            }
        }
        if (items.size() == 0) {
            throw ApiException.refuse("背包里还没有礼物");
        }
        return Reply.page(req, items);
    }

    /** SEND_GIFT (PUT JSON id, number, type 1 bought / 2 from the backpack, userId = the receiver); data {gold}. */
    Reply sendGift(Req req) {
        User me = req.user();
        User receiver = store.user(req.text("userId"));
        if (receiver == null) {
            throw ApiException.refuse("用户不存在");
        }
        if (receiver == me) {
            throw ApiException.refuse("不能给自己送礼物");
        }
        JsonObject gift = catalogueGift(req.text("id"));
        if (gift == null) {
            throw ApiException.refuse("礼物不存在");
        }
        int number;
        try {
            number = Integer.parseInt(req.text("number"));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) {
            throw ApiException.refuse("礼物数量错误");
        }
        long value = gift.get("price").getAsLong() * number;
        if ("2".equals(req.text("type"))) {
            Map<String, Integer> pack = Store.mapOf(store.backpacks, me.id);
            Integer held = pack.get(req.text("id"));
            if (held == null || held < number) {
                throw ApiException.refuse("背包中没有该礼物");
            }
            pack.put(req.text("id"), held - number);
        } else {
            if (me.gold < value) {
                throw ApiException.refuse("金币不足，请先充值");
            }
            me.gold -= value;
            MineApi.addExperience(store, me, value);
        }
        earn(receiver, value, "礼物收入");
        JsonObject o = new JsonObject();
        o.addProperty("gold", String.valueOf(me.gold));
        return Reply.ok(o, "赠送成功");
    }

    // ---- helpers ----

    /** Coins earned become withdrawable income at the wallet's ratio (catalogue "wallet", coins:yuan) and an income record. */
    private void earn(User u, long coins, String title) {
        String[] ratio = store.catalogue("wallet").getAsJsonObject().get("ratio").getAsString().split(":");
        u.income += coins;
        u.incomeFen += coins * 100 * Long.parseLong(ratio[1]) / Long.parseLong(ratio[0]);
        store.ledger.add(new Money.Entry(u.id, 3, title, "+", String.valueOf(coins)));
    }

    private User callee(Req req, User me) {
        User callee = store.user(req.text("userId"));
        if (callee == null) {
            throw ApiException.refuse("用户不存在");
        }
        if (callee == me) {
            throw ApiException.refuse("不能呼叫自己");
        }
        return callee;
    }

    private static int type(Req req) {
        String type = req.text("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw ApiException.refuse("通话类型错误");
        }
        return Integer.parseInt(type);
    }

    private static int fee(User callee, int type) {
        return type == 1 ? callee.voiceFee : callee.videoFee;
    }

    private static JsonObject record(CallRecord call) {
        JsonObject o = new JsonObject();
        o.addProperty("id", call.id);
        o.addProperty("type", call.type);
        o.addProperty("userId", call.calleeId);
        o.addProperty("roomId", call.roomId);
        o.addProperty("duration", call.seconds);
        o.addProperty("gold", call.charged);
        return o;
    }

    private JsonObject catalogueGift(String id) {
        for (JsonElement g : store.catalogueArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** A catalogue gift as the app reads it (GiftBean): pictures as URLs of this server. */
    private JsonObject gift(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsString());
        o.addProperty("name", g.get("name").getAsString());
        o.addProperty("img", baseUrl + g.get("img").getAsString());
        o.addProperty("effect", baseUrl + g.get("effect").getAsString());
        o.addProperty("price", g.get("price").getAsString());
        return o;
    }
}
