// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// The logged-in user's one-to-one conversations: list, delete, listeners.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        addConversationListener(listener);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        ImStore.addConvListener(listener);
    }

    /**
     * Up to count conversations, the latest message first, starting at offset nextSeq (0 for the
     * first page); the result's getNextSeq() is the offset of the following page.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String owner = ImStore.loginUser();
        if (owner == null) {
            ImStore.fail(callback, ImStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = ImStore.conversations(owner);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        List<V2TIMConversation> page = new ArrayList<>(all.subList(from, to));
        ImStore.succeed(callback, new V2TIMConversationResult(to, to >= all.size(), page));
    }

    /** Deletes the conversation and its messages for the logged-in user only; succeeds when absent. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String owner = ImStore.loginUser();
        String peer = peerOf(conversationID);
        if (owner == null) {
            ImStore.fail(callback, ImStore.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (peer == null) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "invalid conversationID: " + conversationID);
        } else {
            ImStore.deleteConversation(owner, peer);
            ImStore.succeed(callback);
        }
    }

    private static String peerOf(String conversationID) {
        if (TextUtils.isEmpty(conversationID) || !conversationID.startsWith(V2TIMConversation.C2C_PREFIX)
                || conversationID.length() == V2TIMConversation.C2C_PREFIX.length()) {
            return null;
        }
        return conversationID.substring(V2TIMConversation.C2C_PREFIX.length());
    }
}
