// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Hears changes to the logged-in user's conversations (posted to the main looper).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
