package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import android.content.Intent;

import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tencent.qcloud.tim.uikit.TUIKit;

/** The messages tab: conversation list, one-to-one chat and system notices. */
public class MessageTest extends AppTestCase {
    private static final String ME = "100001";
    private static final String PEER = "100002";

    /** Registers the two users and logs the first in, to the server and to the IM as the login screen does. */
    private void loginMe() throws Exception {
        String token = Accounts.registerComplete(server, "13600000001", "secret123");
        Accounts.registerComplete(server, "13600000002", "secret123");
        UserInfoBean user = new UserInfoBean();
        user.setUserId(ME);
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken(token);
        String sig;
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(NetUrlUtils.GET_TENCENT_CODE + "?mobile=" + ME).build()).execute()) {
            sig = JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
        boolean[] done = {false};
        TUIKit.login(ME, sig, new tencent.qcloud.tim.uikit.base.IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor("the IM login", () -> done[0]);
    }

    private static void receive(String from, String text) {
        V2TIMManager.sendAs(from, ME, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    @Test
    public void conversationListShowsLatestFirstWithUnread() throws Exception {
        loginMe();
        receive(PEER, "你好");
        receive(PEER, "在吗");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_message));
        RecyclerView list = main.findViewById(R.id.rlv_conversation);
        waitFor("the conversation row", () -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(PEER, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
    }

    /** The texts in views with this id among the list's rows, after a layout. */
    private static java.util.List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static ChatActivity openChat(String userId) {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(userId);
        info.setChatName(userId);
        info.setConversationId("c2c_" + userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatShowsHistoryAndSendsText() throws Exception {
        loginMe();
        receive(PEER, "你好");
        ChatActivity chat = openChat(PEER);
        TextView name = chat.findViewById(R.id.tv_name);
        waitFor("the peer's name", () -> "user0002".equals(name.getText().toString()));
        MessageLayout messages = chat.findViewById(R.id.chat_layout) == null ? null
                : ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        waitFor("the history", () -> texts(messages, R.id.msg_body_tv).contains("你好"));
        waitFor("the tip banner", () -> ((TextView) chat.findViewById(R.id.tv_chat_tips)).getText().toString().contains("平台提示"));

        InputLayout input = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout();
        input.getInputText().setText("早上好");
        sendButton(input).performClick();
        waitFor("the sent message", () -> texts(messages, R.id.msg_body_tv).contains("早上好"));
        assertEquals("", input.getInputText().getText().toString());
    }

    private static View sendButton(InputLayout input) {
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof android.widget.Button) {
                return input.getChildAt(i);
            }
        }
        throw new AssertionError("no send button");
    }
}
