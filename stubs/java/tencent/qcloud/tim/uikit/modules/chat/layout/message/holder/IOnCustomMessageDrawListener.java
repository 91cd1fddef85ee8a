// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: draws a custom message into its bubble (MessageLayout.setOnCustomMessageDrawListener).
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo data);
}
