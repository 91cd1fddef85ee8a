// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the chat's input bar: voice-call, video-call and gift buttons, a text box and a send
// button. As the app's chat screen (ChatFragment) expects, the buttons only announce themselves by
// in-app broadcasts: send "com.ixvera.sendMessage" with the typed text under "inputText" (the
// screen records and sends it), voice "com.ixvera.checkAudio", video "com.ixvera.checkVideo" (the
// screen checks permissions, then calls startAudioCall/startVideoCall), gift "com.ixvera.clickGift".
// The call buttons show only after enableAudioCall/enableVideoCall; the gift button until hidden.
package tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tencent.liteav.login.UserModel;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * The send button here neither builds nor sends a message, and it leaves the typed text in the
 * box. Tencent's TUIKit InputLayout instead hands a text message built from the trimmed input to
 * its message handler and then empties the box, so here callers must call clearInputText
 * themselves. This bar also has none of TUIKit's voice-recording, emoji or more-actions panels.
 */
public class InputLayout extends LinearLayout {

    public static final String ACTION_SEND_MESSAGE = "com.ixvera.sendMessage";
    public static final String EXTRA_INPUT_TEXT = "inputText";
    public static final String ACTION_CHECK_AUDIO = "com.ixvera.checkAudio";
    public static final String ACTION_CHECK_VIDEO = "com.ixvera.checkVideo";
    public static final String ACTION_CLICK_GIFT = "com.ixvera.clickGift";

    /** Call types of the app's server: 1 voice, 2 video. */
    private static final String CALL_VOICE = "1";
    private static final String CALL_VIDEO = "2";

    /** Opens screens for the input bar. */
    public interface onStartActivityListener {

        /** "@" was typed in a group chat: pick the member to mention (then updateInputText). */
        void onStartGroupMemberSelectActivity();
    }

    private ImageView mAudioCallButton;
    private ImageView mVideoCallButton;
    private ImageView mGiftButton;
    private EditText mTextInput;
    private Button mSendButton;
    private ChatInfo mChatInfo;
    private onStartActivityListener mStartActivityListener;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setPadding(dp(8), dp(6), dp(8), dp(6));

        mAudioCallButton = newButton(R.mipmap.chat_layout_audio, R.string.invite_you_call_voice);
        mAudioCallButton.setVisibility(GONE);
        mAudioCallButton.setOnClickListener(v -> broadcast(new Intent(ACTION_CHECK_AUDIO)));
        mVideoCallButton = newButton(R.mipmap.chat_layout_video, R.string.invite_you_call_video);
        mVideoCallButton.setVisibility(GONE);
        mVideoCallButton.setOnClickListener(v -> broadcast(new Intent(ACTION_CHECK_VIDEO)));
        mGiftButton = newButton(R.mipmap.reward_gold, R.string.label_gift);
        mGiftButton.setOnClickListener(v -> broadcast(new Intent(ACTION_CLICK_GIFT)));

        mTextInput = new EditText(context);
        mTextInput.setHint(R.string.input_content);
        mTextInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextInput.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        mTextInput.setHintTextColor(ContextCompat.getColor(context, R.color.color_999999));
        mTextInput.setBackgroundResource(R.drawable.shape_edit_bg);
        mTextInput.setPadding(dp(12), dp(8), dp(12), dp(8));
        mTextInput.setMaxLines(4);
        LayoutParams inputParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        inputParams.setMarginStart(dp(4));
        inputParams.setMarginEnd(dp(8));
        addView(mTextInput, inputParams);
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && mStartActivityListener != null
                        && mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            Intent intent = new Intent(ACTION_SEND_MESSAGE);
            intent.putExtra(EXTRA_INPUT_TEXT, text);
            broadcast(intent);
        });
        addView(mSendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The chat the bar belongs to (set by ChatLayout.setChatInfo). */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /** Adds the picked member's name card after the typed "@". */
    public void updateInputText(String names, String ids) {
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // ids is ignored in this stub, so the mention is only plain text. TUIKit's InputLayout
        // keeps the picked ids with the names so that a group message can carry its @-mentions.
        mTextInput.append(names + " ");
        mTextInput.setSelection(mTextInput.getText().length());
    }

    public void clearInputText() {
        mTextInput.setText("");
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
        mTextInput.clearFocus();
    }

    public void visibisityGiftButton(boolean visible) {
        mGiftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void enableAudioCall() {
        mAudioCallButton.setVisibility(VISIBLE);
    }

    public void enableVideoCall() {
        mVideoCallButton.setVisibility(VISIBLE);
    }

    /** The bar offers no camera action (the chat carries text and custom messages only). */
    public void disableCaptureAction(boolean disable) {
    }

    /** The bar offers no photo action (the chat carries text and custom messages only). */
    public void disableSendPhotoAction(boolean disable) {
    }

    /** Calls the chat's user by voice, when the app's server allows it. */
    public void startAudioCall() {
        startCall(CALL_VOICE);
    }

    /** Calls the chat's user by video, when the app's server allows it. */
    public void startVideoCall() {
        startCall(CALL_VIDEO);
    }

    /**
     * As the app's other call entries do: asks the server whether the call may start (its refusal
     * shown as a toast), loads the callee's profile, then opens the call screen.
     */
    private void startCall(final String type) {
        final Activity activity = findActivity();
        if (activity == null || mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            return;
        }
        final String userId = mChatInfo.getId();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CAN_CALL)
                .addParam("type", type)
                .addParam("userId", userId)
                .get().build()
                .enqueue(activity, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        openCallScreen(activity, type, userId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(activity, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(activity, activity.getString(R.string.service_error));
                    }
                });
    }

    private void openCallScreen(final Activity activity, final String type, final String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get().build()
                .enqueue(activity, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        UserInfoBean callee = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        if (callee == null) {
                            return;
                        }
                        List<UserModel> userModels = new ArrayList<>();
                        UserModel userModel = new UserModel();
                        userModel.userId = userId;
                        userModel.userName = callee.getNickName();
                        userModel.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                        userModels.add(userModel);
                        if (CALL_VOICE.equals(type)) {
                            AudioCallActivity.startCallSomeone(activity, userModels, callee);
                        } else {
                            VideoCallActivity.startCallSomeone(activity, userModels, callee);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(activity, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(activity, activity.getString(R.string.service_error));
                    }
                });
    }

    private void broadcast(Intent intent) {
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private ImageView newButton(int icon, int description) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setContentDescription(getContext().getString(description));
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(dp(4), dp(4), dp(4), dp(4));
        addView(button, new LayoutParams(dp(36), dp(36)));
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
