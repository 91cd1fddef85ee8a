// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the bubble of a custom message, which the custom-message draw listener fills.
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    /** Puts view into the message's bubble. */
    void addMessageContentView(View view);
}
