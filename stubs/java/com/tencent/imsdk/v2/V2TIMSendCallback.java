// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Callback for sending a message; the stand-in sends no media, so onProgress is never called.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {

    void onProgress(int progress);
}
