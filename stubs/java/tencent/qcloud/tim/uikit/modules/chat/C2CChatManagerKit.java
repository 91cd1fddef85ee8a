// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the one-to-one chat's work on the IM (com.tencent.imsdk.v2): sends messages to the
// current chat's user and loads its history. Callbacks arrive on the main looper.
package tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class C2CChatManagerKit {

    private static final String TAG = "C2CChatManagerKit";
    /** The error code given when there is no current chat or no message to send. */
    public static final int ERR_NO_CHAT = -1;

    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    private ChatInfo mCurrentChatInfo;

    private C2CChatManagerKit() {
    }

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /**
     * Loads up to count messages of the current chat sent before lastMessage (the newest ones when
     * null); onSuccess gets a List of MessageInfo, the oldest first.
     */
    public void loadChatMessages(MessageInfo lastMessage, int count, final IUIKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null) {
            fail(callBack, ERR_NO_CHAT, "no chat");
            return;
        }
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), count, last,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        List<V2TIMMessage> oldestFirst = new ArrayList<>(messages);
                        Collections.reverse(oldestFirst);
                        if (callBack != null) {
                            callBack.onSuccess(MessageInfoUtil.TIMMessages2MessageInfos(oldestFirst));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.w(TAG, "loadChatMessages failed: " + code + " " + desc);
                        fail(callBack, code, desc);
                    }
                });
    }

    /**
     * Sends message from the logged-in user to the current chat's user. retry sends a failed
     * message again (as a fresh IM message with the same content). On success the message has its
     * id, time and status SEND_SUCCESS, and onSuccess gets it; on failure its status is SEND_FAIL.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || message == null || message.getTimMessage() == null) {
            if (message != null) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            }
            fail(callBack, ERR_NO_CHAT, "no chat or no message");
            return;
        }
        if (retry) {
            message.setTimMessage(MessageInfoUtil.copyContent(message.getTimMessage()));
        }
        message.setSelf(true);
        message.setFromUser(V2TIMManager.getInstance().getLoginUser());
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chatInfo.getId(), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setId(sent.getMsgID());
                        message.setMsgTime(sent.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.w(TAG, "sendMessage failed: " + code + " " + desc);
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        fail(callBack, code, desc);
                    }
                });
    }

    /** Leaves the current chat. */
    public void destroyChat() {
        mCurrentChatInfo = null;
    }

    private static void fail(IUIKitCallBack callBack, int code, String desc) {
        if (callBack != null) {
            callBack.onError(TAG, code, desc);
        }
    }
}
