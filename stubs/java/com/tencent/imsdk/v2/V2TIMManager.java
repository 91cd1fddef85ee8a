// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Login and the entry to the message and conversation managers. One user is logged in per JVM; what
// is sent to another user id waits in the JVM-wide store until that user logs in.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** Succeeds for any non-empty user id and user sig (error 70003 for an empty sig). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            ImStore.fail(callback, ImStore.ERR_INVALID_PARAMETERS, "userID is empty");
        } else if (TextUtils.isEmpty(userSig)) {
            ImStore.fail(callback, ImStore.ERR_USER_SIG_INVALID, "userSig is invalid");
        } else {
            ImStore.setLoginUser(userID);
            ImStore.succeed(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        ImStore.setLoginUser(null);
        ImStore.succeed(callback);
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return ImStore.loginUser();
    }
}
