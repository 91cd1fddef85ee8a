// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: a group chat's info, handed to the member picker under "groupInfo". The IM stand-in
// has no groups; this only carries the id and name.
package tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInfo extends ChatInfo {

    private static final long serialVersionUID = 1L;

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
