// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The messages tab: chat records kept beside the IM, system notices and the chat's tip texts. */
final class MessageApi {
    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("POST", "/api/paicam/chat/msg/addChatHistory", this::addChatHistory);        // ADD_CHAT_HISTORY
        server.route("GET", "/api/sys/inform/getSysInform", this::systemNotices);                  // SYSTEM_MESSAGE_LIST
    }

    /**
     * ADD_CHAT_HISTORY (POST JSON userId, msg, msgFlag, privateFlag; needs a user): records a chat
     * message from the caller to userId before the app sends it through the IM. Refused when the
     * text is empty, the receiver is unknown or the caller, or either side has blocked the other.
     */
    Reply addChatHistory(Req req) {
        User me = req.user();
        User to = store.user(req.text("userId"));
        if (to == null) {
            throw ApiException.refuse("用户不存在");
        }
        if (to == me) {
            throw ApiException.refuse("不能给自己发消息");
        }
        if (req.text("msg").isEmpty()) {
            throw ApiException.refuse("消息不能为空");
        }
        if (store.blocked(to.id, me.id)) {
            throw ApiException.refuse("对方已将你拉黑，无法发送消息");
        }
        if (store.blocked(me.id, to.id)) {
            throw ApiException.refuse("你已将对方拉黑，请先移出黑名单");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", store.newId());
        record.addProperty("userId", me.id);
        record.addProperty("toUserId", to.id);
        record.addProperty("msg", req.text("msg"));
        record.addProperty("msgFlag", req.text("msgFlag"));
        record.addProperty("privateFlag", req.text("privateFlag"));
        record.addProperty("createTime", System.currentTimeMillis());
        store.chatHistory.add(record);
        return Reply.ok(null, "发送成功");
    }

    /**
     * SYSTEM_MESSAGE_LIST (GET current, size; needs a user): one page of the notices in the
     * catalogue ("systemNotices", newest first), each {title, content, info (HTML)}.
     */
    Reply systemNotices(Req req) {
        req.user();
        return Reply.page(req, store.catalogueArray("systemNotices"));
    }
}
