// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Hears the messages that arrive for the logged-in user (posted to the main looper).
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
