// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Creates, sends (one-to-one only), lists and marks read the logged-in user's messages.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        ImStore.addMsgListener(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        ImStore.removeMsgListener(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem();
        msg.textElem.setText(text);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.setData(data);
        msg.customElem.setDescription(description);
        msg.customElem.setExtension(extension);
        return msg;
    }

    /**
     * Sends msg from the logged-in user to receiver; groupID must be empty (no groups here).
     * Priority, onlineUserOnly and the push info are ignored: the receiver finds it on next login.
     */
    public String sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        if (!TextUtils.isEmpty(groupID)) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "groups are not supported");
            return null;
        }
        return send(msg, receiver, callback);
    }

    String send(V2TIMMessage msg, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        String sender = ImStore.loginUser();
        if (sender == null) {
            ImStore.fail(callback, ImStore.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (msg == null || TextUtils.isEmpty(receiver)) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "message or receiver is empty");
            return null;
        }
        ImStore.deliver(sender, receiver, msg);
        ImStore.succeed(callback, msg);
        return msg.getMsgID();
    }

    /** Up to count messages with userID older than lastMsg (from the newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = ImStore.loginUser();
        if (owner == null) {
            ImStore.fail(callback, ImStore.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(userID)) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "userID is empty");
        } else {
            ImStore.succeed(callback, ImStore.history(owner, userID, count, lastMsg));
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String owner = ImStore.loginUser();
        if (owner == null) {
            ImStore.fail(callback, ImStore.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(userID)) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "userID is empty");
        } else {
            ImStore.markRead(owner, userID);
            ImStore.succeed(callback);
        }
    }
}
