// Stand-in for Tencent's QQ sign-in SDK (not served; no sign-in service is rebuilt): the listener of
// a sign-in.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
