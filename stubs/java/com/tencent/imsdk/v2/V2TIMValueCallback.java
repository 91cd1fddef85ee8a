// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// Callback for operations with a result.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
