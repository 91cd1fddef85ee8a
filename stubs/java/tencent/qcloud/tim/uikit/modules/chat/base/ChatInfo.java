// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: what a chat screen is opened with (passed in Intents and fragment arguments under
// "chatInfo", hence Serializable): the other user's id, the title, the type, and the app's own
// fees and block flag for that user.
package tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class ChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatName;
    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private String conversationId;
    private String videoFee;
    private String voiceFee;
    private int isBlock;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** V2TIMConversation.V2TIM_C2C (1, the default) or V2TIM_GROUP (2). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The other user's id (the group's id for a group). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The IM conversation id: the one set, or else made from the type and id as the IM names it
     * ("c2c_" + id for a one-to-one chat, "group_" + id for a group).
     */
    public String getConversationId() {
        if (!TextUtils.isEmpty(conversationId)) {
            return conversationId;
        }
        if (id == null) {
            return null;
        }
        return (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getVideoFee() {
        return videoFee;
    }

    public void setVideoFee(String videoFee) {
        this.videoFee = videoFee;
    }

    public String getVoiceFee() {
        return voiceFee;
    }

    public void setVoiceFee(String voiceFee) {
        this.voiceFee = voiceFee;
    }

    /** 0 when the other user is not on the blacklist. */
    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }
}
