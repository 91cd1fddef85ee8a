// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// One page of the conversation list. The stand-in's nextSeq is the offset of the next conversation.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {

    private final long nextSeq;
    private final boolean finished;
    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(long nextSeq, boolean finished, List<V2TIMConversation> conversationList) {
        this.nextSeq = nextSeq;
        this.finished = finished;
        this.conversationList = conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
