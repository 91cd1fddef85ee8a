/*
 * Binds text chat bubbles, including bubbles that carry a custom call record. layoutVariableViews
 * picks a look: plain text, or a call card (icon, call type, status and price) when the extra text
 * holds the end-call phrase, or text with a call icon for other custom messages. The price comes
 * from the current user's own fees when their sex is "F". Otherwise getOtherUserInfo loads the
 * other party's fees over the network and writes them only if the view is still bound to that
 * request. initVariableViews must run before binding, since layoutVariableViews uses the views it
 * finds.
 */
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.AVMessageInfo;
import com.ixvera.koreansocial.ui.bean.Message;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import java.io.IOException;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.component.face.FaceManager;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {
    
    private TextView msgBodyText;
    private LinearLayout llytCall;
    private TextView tvCallType;
    private ImageView ivCallType;
    private TextView tvCallPrice;
    private TextView tvCallStatus;
    
    public MessageTextHolder(View itemView) {
        super(itemView);
    }
    
    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        llytCall = rootView.findViewById(R.id.llyt_call);
        ivCallType = rootView.findViewById(R.id.iv_call_type);
        tvCallType = rootView.findViewById(R.id.tv_call_type);
        tvCallPrice = rootView.findViewById(R.id.tv_call_price);
        tvCallStatus = rootView.findViewById(R.id.tv_call_status);
    }
    
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }
    
    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // Clearing the tag on each bind voids any price request started for a message this
        // recycled row showed before, because the callback compares the tag with its own token.
        tvCallPrice.setTag(null);
        
        if (msg.isSelf()) {
            msgBodyText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            msgBodyText.setTextColor(Color.parseColor("#333333"));
        }
        
        // The extra text is the displayed body; emoji codes in it are rendered into the body view.
        if (msg.getExtra() != null) {
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false);
        }
        // A custom element marks a call record; its data bytes are read as a JSON string below.
        if (msg.getTimMessage().getCustomElem() != null) {
            String customData = new String(msg.getTimMessage().getCustomElem().getData());
            // Two extra texts get special handling. The end-call phrase is matched with contains,
            // so surrounding text still counts, and it switches to the call card. The no-response
            // string must match exactly and keeps plain text.
            if (msg.getExtra() != null && (msg.getExtra().toString().equals(MyApplication.getContext().getString(R.string.no_response))
                    || msg.getExtra().toString()
                    .contains(MyApplication.getContext().getString(R.string.end_call_time_is)))) {
                if (msg.getExtra().toString()
                        .contains(MyApplication.getContext().getString(R.string.end_call_time_is))) {
                    msgBodyText.setVisibility(View.GONE);
                    llytCall.setVisibility(View.VISIBLE);
                    AVMessageInfo avMessageInfo = JSONUtils.jsonString2Bean(customData, AVMessageInfo.class);
                    // The AVMessageInfo data field holds JSON with escaping backslashes; every
                    // backslash is stripped before it is parsed as a Message.
                    Message message = JSONUtils.jsonString2Bean(avMessageInfo.getData().replaceAll("\\\\", ""),
                            Message.class);
                    // Call type 1 is shown as voice; any other value is shown as video.
                    if (message.getCall_type() == 1) {
                        ivCallType.setImageResource(R.mipmap.chat_layout_audio);
                        tvCallType.setText(MyApplication.getContext().getString(R.string.invite_you_call_voice));
                        tvCallStatus.setText(msg.getExtra().toString());
                    } else {
                        ivCallType.setImageResource(R.mipmap.chat_layout_video);
                        tvCallType.setText(MyApplication.getContext().getString(R.string.invite_you_call_video));
                        tvCallStatus.setText(msg.getExtra().toString());
                    }
                    // A user whose sex is "F" sees her own fee for the call type, read from the
                    // stored login info, with the gold-per-second suffix appended. For example, a
                    // voice fee of 10 shows "10" followed by that string.
                    if ("F".equals(LoginCheckUtils.getUserInfo().getSex())) {
                        tvCallPrice.setText(
                                (message.getCall_type() == 1 ? LoginCheckUtils.getUserInfo().getVoiceFee()
                                        : LoginCheckUtils.getUserInfo().getVideoFee()) + MyApplication.getContext()
                                        .getString(R.string.gold_second));
                    } else {
                        // Otherwise the price belongs to the other party. If the current user is
                        // the inviter, that is the first invitee; otherwise it is the inviter.
                        if (LoginCheckUtils.getUserInfo().getUserId().equals(avMessageInfo.getInviter())) {
                            getOtherUserInfo(avMessageInfo.getInviteeList().get(0), tvCallPrice,
                                    message.getCall_type());
                        } else {
                            getOtherUserInfo(avMessageInfo.getInviter(), tvCallPrice, message.getCall_type());
                        }
                    }
                } else if (msg.getExtra().toString()
                        .equals(MyApplication.getContext().getString(R.string.no_response))) {
                    llytCall.setVisibility(View.GONE);
                    msgBodyText.setVisibility(View.VISIBLE);
                    // Removes any call icon a recycled row kept from an earlier bind.
                    msgBodyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // Other custom messages keep the text bubble but prefix it with a voice or video
                // icon.
                AVMessageInfo avMessageInfo = JSONUtils.jsonString2Bean(customData, AVMessageInfo.class);
                Message message = JSONUtils.jsonString2Bean(avMessageInfo.getData().replaceAll("\\\\", ""),
                        Message.class);
                if (message.getCall_type() == 1) {
                    msgBodyText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.audio_call_icon, 0, 0, 0);
                } else {
                    msgBodyText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_top_video, 0, 0, 0);
                }
                
                llytCall.setVisibility(View.GONE);
                msgBodyText.setVisibility(View.VISIBLE);
            }
            // Text of custom messages is white for both senders, overriding the per-sender color
            // set at the top.
            msgBodyText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            llytCall.setVisibility(View.GONE);
            msgBodyText.setVisibility(View.VISIBLE);
            // Plain text messages clear any icon a recycled row may still carry.
            msgBodyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        
        // A font size of 0 means none is configured, so the layout's default size stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
    }
    
    /**
     * Fetches the other user's fees and writes the voice or video price into the given view. On an
     * error or failure the price text stays empty.
     */
    private void getOtherUserInfo(String userId, TextView tvCallPrice, int call_type) {
        // A fresh token goes into the view's tag and the price is cleared. A later bind replaces
        // or clears the tag, which lets the reply detect that it is stale.
        final Object bindToken = new Object();
        tvCallPrice.setTag(bindToken);
        tvCallPrice.setText("");
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build()
                .noEnqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
                        // The view update is posted through a Handler, which runs it on the looper
                        // of the thread that created the handler.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Returns if the row was rebound since the request started, so an
                                // old price never shows on a different message.
                                if (tvCallPrice.getTag() != bindToken) {
                                    return;
                                }
                                // Uses the same fee choice as the local case: the voice fee for
                                // call type 1, the video fee otherwise.
                                tvCallPrice.setText(
                                        (call_type == 1 ? userInfoBean.getVoiceFee() : userInfoBean.getVideoFee())
                                                + MyApplication.getContext().getString(R.string.gold_second));
                            }
                        });
                    }
                    
                    @Override
                    public void onError(int code, String msg) {
                    
                    }
                    
                    @Override
                    public void onFailure(Call call, IOException e) {
                    
                    }
                });
    }
}
