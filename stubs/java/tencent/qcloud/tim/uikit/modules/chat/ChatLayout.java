// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the one-to-one chat: the message list (MessageLayout) above the input bar
// (InputLayout). setChatInfo loads the conversation's latest messages from the IM, marks them
// read and from then on shows what the other user sends (marking it read too) until exitChat;
// scrolling up loads older messages. sendMessage shows a message at once and sends it through the
// IM (C2CChatManagerKit); a failed one gets a "!" and a toast.
package tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import tencent.qcloud.tim.uikit.component.AudioPlayer;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import tencent.qcloud.tim.uikit.utils.TUIKitLog;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {

    private static final String TAG = "ChatLayout";
    private static final int PAGE_SIZE = 20;

    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private boolean mListening;
    private boolean mLoading;
    private boolean mHasMore;
    /** Raised by every fresh load and by exitChat, so that answers to older loads are dropped. */
    private int mGeneration;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onNewMessage(msg);
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mMessageLayout = new MessageLayout(getContext());
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mInputLayout = new InputLayout(getContext());
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the chat up: scrolling the list up against its top loads older messages. */
    public void initDefault() {
        mMessageLayout.setLoadMoreHandler(this::loadOlderMessages);
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** Opens the chat with chatInfo's user: (re)loads its latest messages and listens for new ones. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mInputLayout.setChatInfo(chatInfo);
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        if (!mListening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
            mListening = true;
        }
        mHasMore = true;
        loadMessages(null);
    }

    /** Shows message and sends it to the chat's user; retry sends a failed message again. */
    public void sendMessage(final MessageInfo message, boolean retry) {
        if (message == null) {
            return;
        }
        final MessageListAdapter adapter = mMessageLayout.getMessageAdapter();
        if (!retry) {
            adapter.addMessage(message);
            mMessageLayout.scrollToEnd();
        }
        // Without a chat (setChatInfo not called yet) the kit fails the message.
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        kit.setCurrentChatInfo(mChatInfo);
        kit.sendMessage(message, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                adapter.notifyMessageChanged(message);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                adapter.notifyMessageChanged(message);
                ToastUtil.toastLongMessage("send failed [" + errCode + "]: " + errMsg);
            }
        });
    }

    /** Leaves the chat: stops listening for its messages. */
    public void exitChat() {
        mGeneration++;
        if (mListening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
            mListening = false;
        }
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        if (kit.getCurrentChatInfo() == mChatInfo) {
            kit.destroyChat();
        }
        AudioPlayer.getInstance().stopPlay();
    }

    private void loadOlderMessages() {
        List<MessageInfo> shown = mMessageLayout.getMessageAdapter().getMessages();
        if (!shown.isEmpty()) {
            loadMessages(shown.get(0));
        }
    }

    /** Loads the latest messages (oldest null) or those before oldest. */
    private void loadMessages(final MessageInfo oldest) {
        if (mChatInfo == null) {
            return;
        }
        if (oldest != null && (mLoading || !mHasMore)) {
            return;
        }
        final int generation = oldest == null ? ++mGeneration : mGeneration;
        final MessageListAdapter adapter = mMessageLayout.getMessageAdapter();
        mLoading = true;
        if (oldest != null) {
            adapter.showLoading(true);
        }
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        kit.setCurrentChatInfo(mChatInfo);
        kit.loadChatMessages(oldest, PAGE_SIZE, new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                adapter.showLoading(false);
                List<MessageInfo> messages = (List<MessageInfo>) data;
                mHasMore = messages.size() >= PAGE_SIZE;
                if (oldest == null) {
                    adapter.setMessages(messages);
                    mMessageLayout.scrollToEnd();
                    markRead();
                } else {
                    adapter.addOlderMessages(messages);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                adapter.showLoading(false);
                TUIKitLog.w(TAG, "loading messages failed: " + errCode + " " + errMsg);
            }
        });
    }

    private void onNewMessage(V2TIMMessage msg) {
        if (mChatInfo == null || msg == null || msg.getGroupID() != null
                || !TextUtils.equals(msg.getUserID(), mChatInfo.getId())) {
            return;
        }
        List<MessageInfo> infos = MessageInfoUtil.TIMMessage2MessageInfo(msg);
        if (infos == null) {
            return;
        }
        for (MessageInfo info : infos) {
            mMessageLayout.getMessageAdapter().addMessage(info);
        }
        mMessageLayout.scrollToEnd();
        markRead();
    }

    private void markRead() {
        if (mChatInfo != null) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }
}
