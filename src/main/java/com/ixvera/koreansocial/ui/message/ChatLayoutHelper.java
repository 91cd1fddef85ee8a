/*
 * Configures a Tencent IM ChatLayout for one conversation and renders custom gift messages inside
 * it. customizeChatLayout installs a CustomMessageDraw listener on the message list, then sets the
 * input bar's photo and call actions. That listener later parses each custom message's bytes as a
 * GiftMessage. It hands payloads with version "1" to CustomHelloTIMUIController for drawing.
 */
package com.ixvera.koreansocial.ui.message;

import android.content.Context;
import android.util.Log;

import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.ui.bean.GiftMessage;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayoutHelper {
    private final static String TAG = "ChatLayoutHelper";
    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * 设置聊天界面的属性
     *
     * @param layout
     */
    public void customizeChatLayout(ChatLayout layout,ChatInfo chatInfo,int sexType) {
        // 定制自定义消息的显示
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        // sexType 0 turns off both the capture and send-photo actions. The value 1 and any other
        // value turn both on, so only 0 restricts them.
        InputLayout inputLayout = layout.getInputLayout();
        //sexType为0时屏蔽拍照和发送图片
        if (sexType==0){
            inputLayout.disableCaptureAction(true);
            inputLayout.disableSendPhotoAction(true);
        }else if (sexType==1){
            inputLayout.disableCaptureAction(false);
            inputLayout.disableSendPhotoAction(false);
        }else {
            inputLayout.disableCaptureAction(false);
            inputLayout.disableSendPhotoAction(false);
        }
        //非客服显示音视频通话
        if (!chatInfo.getId().equals(MyApplication.mMyKefuAccount)) {
            inputLayout.enableAudioCall();
            inputLayout.enableVideoCall();
        }
    }


    public class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo data) {

            // Messages that are not custom elements fall through and nothing is drawn for them
            // here.
            if (data.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();

                // 自定义消息体为礼物消息
                GiftMessage customHelloMessage=null;
                try {
                    // The bytes are decoded with the platform default charset. A parse failure
                    // logs a warning and leaves the message null, so the error branch below also
                    // logs; one bad payload therefore produces two log lines.
                    customHelloMessage = new Gson().fromJson(new String(customElem.getData()), GiftMessage.class);
                }catch (Exception e){
                    Log.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
                }

                if (customHelloMessage == null) {
                    Log.e(TAG, "No Custom Data: " + new String(customElem.getData()));
                } else {
                    // Only the exact string "1" is drawn. A message with version "2", or with no
                    // version, is logged and gets no content view.
                    if ("1".equals(customHelloMessage.getVersion())) {
                        CustomHelloTIMUIController.onDraw(viewGroup, customHelloMessage);
                    } else {
                        Log.w(TAG, "unsupported version: " + customHelloMessage);
                    }
                }
            }
        }
    }
}
