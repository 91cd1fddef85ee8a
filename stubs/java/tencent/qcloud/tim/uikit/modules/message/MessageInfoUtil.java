// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: makes MessageInfo from the IM's messages, and new text and custom messages to send.
//
// The text shown for a custom message (its extra): the custom element's description when it has
// one; else, for a call record, the call's kind ("语音通话"/"视频通话"); else "[自定义消息]"
// (R.string.custom_emoji, which the conversation list shows as "[礼物]"). A call record is a custom
// message whose data is the JSON of the app's AVMessageInfo: an object with "inviter",
// "inviteeList" and "data", a string holding the JSON of the call (its "call_type": 1 voice, else
// video).
package tencent.qcloud.tim.uikit.modules.message;

import android.content.Context;
import android.text.TextUtils;

import com.ixvera.koreansocial.R;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tencent.qcloud.tim.uikit.TUIKit;

public class MessageInfoUtil {

    private MessageInfoUtil() {
    }

    /** A new text message from the logged-in user, not yet sent. */
    public static MessageInfo buildTextMessage(String message) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        MessageInfo info = newOutgoing(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message == null ? "" : message);
        return info;
    }

    /** A new custom message (data is the app's JSON) from the logged-in user, not yet sent. */
    public static MessageInfo buildCustomMessage(String data) {
        return buildCustomMessage(data, null);
    }

    /** As buildCustomMessage(data), with description as the text shown for it. */
    public static MessageInfo buildCustomMessage(String data, String description) {
        byte[] bytes = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(bytes, description, null);
        MessageInfo info = newOutgoing(timMessage);
        fillCustom(info, timMessage.getCustomElem());
        return info;
    }

    /**
     * The message as the kit shows it: a list of one, or null for a null message or one with
     * neither text nor custom content.
     */
    public static List<MessageInfo> TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && timMessage.getTextElem() != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            String text = timMessage.getTextElem().getText();
            info.setExtra(text == null ? "" : text);
        } else if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                && timMessage.getCustomElem() != null) {
            fillCustom(info, timMessage.getCustomElem());
        } else {
            return null;
        }
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setFromUser(timMessage.getSender());
        info.setMsgTime(timMessage.getTimestamp());
        info.setSelf(timMessage.isSelf());
        info.setRead(timMessage.isRead());
        info.setPeerRead(timMessage.isPeerRead());
        info.setStatus(toStatus(timMessage.getStatus()));
        List<MessageInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /** Each message as the kit shows it, in the same order; those it cannot show are left out. */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> timMessages) {
        List<MessageInfo> result = new ArrayList<>();
        if (timMessages != null) {
            for (V2TIMMessage timMessage : timMessages) {
                List<MessageInfo> infos = TIMMessage2MessageInfo(timMessage);
                if (infos != null) {
                    result.addAll(infos);
                }
            }
        }
        return result;
    }

    /** A fresh, unsent IM message with the same content, for sending a message again. */
    public static V2TIMMessage copyContent(V2TIMMessage timMessage) {
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && timMessage.getCustomElem() != null) {
            V2TIMCustomElem elem = timMessage.getCustomElem();
            return V2TIMManager.getMessageManager().createCustomMessage(elem.getData(), elem.getDescription(),
                    elem.getExtension());
        }
        String text = timMessage.getTextElem() == null ? "" : timMessage.getTextElem().getText();
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    private static MessageInfo newOutgoing(V2TIMMessage timMessage) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    private static void fillCustom(MessageInfo info, V2TIMCustomElem elem) {
        String data = elem.getData() == null ? "" : new String(elem.getData(), StandardCharsets.UTF_8);
        JSONObject callRecord = callRecord(data);
        info.setMsgType(callRecord != null ? MessageInfo.MSG_TYPE_CUSTOM_CALL : MessageInfo.MSG_TYPE_CUSTOM);
        if (!TextUtils.isEmpty(elem.getDescription())) {
            info.setExtra(elem.getDescription());
        } else if (callRecord != null) {
            info.setExtra(string(callType(callRecord) == 1 ? R.string.invite_you_call_voice
                    : R.string.invite_you_call_video));
        } else {
            info.setExtra(string(R.string.custom_emoji));
        }
    }

    /** The AVMessageInfo object when data is a call record, else null. */
    private static JSONObject callRecord(String data) {
        try {
            JSONObject object = new JSONObject(data);
            return object.opt("data") instanceof String ? object : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int callType(JSONObject callRecord) {
        try {
            // The nested JSON may come escaped ({\"call_type\":1}); backslashes are dropped first.
            return new JSONObject(callRecord.getString("data").replace("\\", "")).optInt("call_type");
        } catch (Exception e) {
            return 0;
        }
    }

    private static String string(int resId) {
        Context context = TUIKit.getAppContext();
        return context == null ? "" : context.getString(resId);
    }

    private static int toStatus(int timStatus) {
        switch (timStatus) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                return MessageInfo.MSG_STATUS_SEND_SUCCESS;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                return MessageInfo.MSG_STATUS_SEND_FAIL;
            default:
                return MessageInfo.MSG_STATUS_SENDING;
        }
    }
}
