// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the kit's result callback.
package tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
