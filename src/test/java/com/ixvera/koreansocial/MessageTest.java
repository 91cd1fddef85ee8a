/*
 * Robolectric tests of the messages tab, driving the app's screens against the test server and the
 * IM library. Most tests start with loginMe, which registers three phones, keeps their tokens and
 * logs the first user in to both the server and the IM; receive then makes PEER or OTHER send
 * messages to ME through TestIm. Lists are read with texts, which lays a RecyclerView out at a
 * fixed size so its rows exist without a window. Results are checked from three sides: the views,
 * the IM's own conversations via imConversations, and the server's recorded state read through
 * Session.serverState.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.pop.GiftListPopupWindow;
import com.ixvera.koreansocial.pop.VoiceOrVideoPopupWindow;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.GiftMessage;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.message.MessageInfoPactActivity;
import com.ixvera.koreansocial.ui.message.SystemMessageActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.tencent.imsdk.v2.TestIm;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

/** The messages tab: conversation list, one-to-one chat and system notices. */
public class MessageTest extends AppTestCase {
    /**
     * IM user ids. ME is the first registered user's id, as the restart test compares it with the
     * IM login user; PEER is the second user's, since the chat seen after loginAs(1) holds PEER's
     * and ME's messages.
     */
    private static final String ME = "100001";
    private static final String PEER = "100002";
    private static final String OTHER = "100003";
    private static final String[] PHONES = {"13600000001", "13600000002", "13600000003"};
    /**
     * tokens[i] holds the server token for PHONES[i], filled by loginMe; loginAs reads it, so
     * loginMe must run before any loginAs.
     */
    private final String[] tokens = new String[PHONES.length];

    // ---- helpers ----

    /** Registers the three users and logs the first in. */
    private void loginMe() throws Exception {
        for (int i = 0; i < PHONES.length; i++) {
            tokens[i] = Accounts.registerComplete(server, PHONES[i], "secret123");
        }
        loginAs(0);
    }

    /** Logs user i in to the server and, as the login screen does, to the IM. */
    private void loginAs(int i) throws Exception {
        // The stored login supplies the user id and signature that the IM login below needs.
        Session.logIn(tokens[i]);
        UserInfoBean user = LoginCheckUtils.getUserInfo();
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final.
        boolean[] done = {false};
        TUIKit.login(user.getUserId(), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            // An error is ignored here and leaves done false, so it is the wait below that reports
            // a failed IM login.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor("the IM login", () -> done[0]);
    }

    /**
     * Sends a text message from the given user id to ME through TestIm, so it reaches the
     * logged-in user as an incoming IM message.
     */
    private static void receive(String from, String text) {
        TestIm.sendAs(from, ME, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** The logged-in user's conversations in the IM. */
    private static List<V2TIMConversation> imConversations() {
        List<V2TIMConversation> out = new ArrayList<>();
        boolean[] done = {false};
        // Asks for up to 100 conversations starting at offset 0, more than any test here creates;
        // an error leaves done false, as in loginAs.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                out.addAll(result.getConversationList());
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor("the IM's conversations", () -> done[0]);
        return out;
    }

    /** How many chat messages the server has recorded (its state, read by reflection). */
    private static int chatRecords() throws ReflectiveOperationException {
        // Counts the entries in the server's chatHistory field, so a test can tell whether a send
        // went through the server or bypassed it.
        return ((List<?>) Session.serverState(server, "chatHistory")).size();
    }

    /** The visible texts in views with this id among the list's rows, after a layout. */
    private static List<String> texts(RecyclerView list, int id) {
        // An exact 1080 by 5000 measure and layout make the RecyclerView bind row views with no
        // window attached. Only views with this id that are VISIBLE are read, top to bottom; a
        // hidden unread badge drops out, which is why a read chat gives an empty list of unread
        // texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /**
     * Tapping the messages tab is what creates and shows the conversation list that the tests look
     * up.
     */
    private static MainActivity openMessageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_message));
        return main;
    }

    /**
     * Opens ChatActivity as a row tap does: a one-to-one ChatInfo under the chatInfo extra, with
     * the user id as id and name, and c2c_ plus the id as the conversation id.
     */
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

    private static ChatLayout chatLayout(ChatActivity chat) {
        return chat.findViewById(R.id.chat_layout);
    }

    private static List<String> chatTexts(ChatActivity chat) {
        return texts(chatLayout(chat).getMessageLayout(), R.id.msg_body_tv);
    }

    /** The text box of the chat's input bar. */
    private static EditText inputBox(ChatActivity chat) {
        // Only direct children of the input bar are searched; the first EditText is returned, and
        // the AssertionError fires if there is none.
        InputLayout input = chatLayout(chat).getInputLayout();
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                return (EditText) input.getChildAt(i);
            }
        }
        throw new AssertionError("no text box");
    }

    /** Types text into the chat's input bar and taps its send button. */
    private static void send(ChatActivity chat, String text) {
        InputLayout input = chatLayout(chat).getInputLayout();
        inputBox(chat).setText(text);
        // Every direct Button child of the input bar is clicked, which reaches the send button
        // without knowing its id.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof Button) {
                click(input.getChildAt(i));
            }
        }
    }

    // ---- conversation list ----

    @Test
    public void conversationListShowsLatestFirstWithUnreadAndOpensChat() throws Exception {
        loginMe();
        // Two messages come from PEER and one from OTHER, OTHER's last, so OTHER's row should be
        // newest and PEER's unread count 2.
        receive(PEER, "你好");
        receive(PEER, "在吗");
        receive(OTHER, "晚上好");
        MainActivity main = openMessageTab();
        RecyclerView list = main.findViewById(R.id.rlv_conversation);
        // Three rows though only two users wrote: the extra one is the customer-service row that
        // the restart test sees alone, and it has no visible name, message or unread text, so each
        // texts call below yields two entries.
        waitFor("the rows", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of(OTHER, PEER), texts(list, R.id.tv_name));
        assertEquals(List.of("晚上好", "在吗"), texts(list, R.id.tv_message));
        // The unread counts follow the receive calls: one from OTHER, two from PEER.
        assertEquals(List.of("1", "2"), texts(list, R.id.tv_unread));

        // Adapter position 2 is PEER's row, below OTHER's; tapping it must start ChatActivity
        // carrying PEER's id in the chatInfo extra.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PEER, ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void afterARestartTheStoredLoginHearsMessagesThatArrive() throws Exception {
        loginMe();
        // The app starts again: the login is stored, the IM is logged out.
        V2TIMManager.getInstance().logout(null);
        // The test never calls loginAs again, so the messages tab alone must log the IM back in as
        // ME.
        MainActivity main = openMessageTab();
        RecyclerView list = main.findViewById(R.id.rlv_conversation);
        waitFor("the IM login", () -> ME.equals(V2TIMManager.getInstance().getLoginUser()));
        // The adapter may not exist yet, hence the null check; with no conversation the list holds
        // only the customer-service row.
        waitFor("the customer-service row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        receive(PEER, "你好");
        // A message sent after the tab is open must add a row, so the screen has to listen to the
        // IM after its own re-login.
        waitFor("the new row", () -> list.getAdapter().getItemCount() == 2);
        // Only the new row has a visible message text, so the list is exactly that text.
        assertEquals(List.of("你好"), texts(list, R.id.tv_message));
    }

    @Test
    public void readingAChatClearsItsUnreadCount() throws Exception {
        loginMe();
        receive(PEER, "你好");
        // The chat stays open until the message is drawn; that viewing is what must clear the
        // unread count, so finish comes only after the wait.
        ChatActivity chat = openChat(PEER);
        waitFor("the history", () -> chatTexts(chat).contains("你好"));
        chat.finish();
        RecyclerView list = openMessageTab().findViewById(R.id.rlv_conversation);
        waitFor("the row", () -> list.getAdapter().getItemCount() == 2);
        // Both rows are present, but no unread badge is VISIBLE, so texts returns nothing.
        assertEquals(List.of(), texts(list, R.id.tv_unread));
    }

    @Test
    public void searchKeepsExactTitlesAndClearAllDeletesEveryConversation() throws Exception {
        loginMe();
        receive(PEER, "你好");
        receive(OTHER, "晚上好");
        MainActivity main = openMessageTab();
        RecyclerView list = main.findViewById(R.id.rlv_conversation);
        waitFor("the rows", () -> list.getAdapter().getItemCount() == 3);

        EditText search = main.findViewById(R.id.ed_search);
        // The search runs on the keyboard's search action. The shared prefix 10000 keeps both
        // peers' rows, while PEER's full id keeps PEER's row alone.
        search.setText("10000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of(OTHER, PEER), texts(list, R.id.tv_name));
        search.setText(PEER);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of(PEER), texts(list, R.id.tv_name));
        // Emptying the box restores the full list without any search action.
        search.setText("");
        assertEquals(List.of(OTHER, PEER), texts(list, R.id.tv_name));

        // Clear-all asks for confirmation in a popup, and only its confirm button deletes; the IM
        // is then checked too, so the list emptying alone does not pass.
        click(main.findViewById(R.id.tv_clear));
        click(popup().getContentView().findViewById(R.id.tv_sure));
        assertEquals(List.of(), texts(list, R.id.tv_name));
        assertEquals(0, imConversations().size());
    }

    @Test
    public void noConversationShowsTheEmptyView() throws Exception {
        loginMe();
        MainActivity main = openMessageTab();
        // With no IM conversation the empty view is VISIBLE and the srl_conversation view is GONE,
        // even though the list keeps its customer-service row.
        waitFor("the empty view", () -> main.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.srl_conversation).getVisibility());
    }

    @Test
    public void leavingTheAppWithoutOpeningTheTabIsSafe() throws Exception {
        loginMe();
        // Building and then destroying MainActivity without ever tapping the messages tab must not
        // throw; the test has no assertion beyond that.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    // ---- chat ----

    @Test
    public void chatShowsHistoryAndTipsAndSendsTextThePeerSees() throws Exception {
        loginMe();
        receive(PEER, "你好");
        ChatActivity chat = openChat(PEER);
        TextView name = chat.findViewById(R.id.tv_name);
        // The title must become user0002, the name the test server holds for PEER, so the wait
        // shows that the name lookup has finished.
        waitFor("the peer's name", () -> "user0002".equals(name.getText().toString()));
        waitFor("the history", () -> chatTexts(chat).contains("你好"));
        TextView tips = chat.findViewById(R.id.tv_chat_tips);
        // The tip banner must be filled in as well, with text starting with the expected notice
        // heading.
        waitFor("the tip banner", () -> tips.getText().toString().startsWith("操作须知"));

        send(chat, "早上好");
        // A normal send must be drawn, empty the input box and add exactly one record on the
        // server, so ordinary messages pass through the server.
        waitFor("the sent message", () -> chatTexts(chat).contains("早上好"));
        assertEquals("", inputBox(chat).getText().toString());
        assertEquals(1, chatRecords());

        chat.finish();
        // Switching to the second user shows the chat from PEER's side, where both messages must
        // appear, received one first.
        loginAs(1);
        ChatActivity peerChat = openChat(ME);
        waitFor("the peer's view", () -> chatTexts(peerChat).equals(List.of("你好", "早上好")));
    }

    @Test
    public void blockingFromTheMoreMenuMakesTheServerRefuseAndNothingIsSent() throws Exception {
        ChatActivity chat = chatWithPeerBlocked();

        send(chat, "还在吗");
        // The server refuses the send because of the block. The text stays in the box, nothing is
        // drawn or recorded, and the IM holds no conversation.
        waitFor("the refusal", () -> "你已将对方拉黑，请先移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("还在吗", inputBox(chat).getText().toString());
        assertFalse(chatTexts(chat).contains("还在吗"));
        assertEquals(0, chatRecords());
        assertEquals(0, imConversations().size());
    }

    /** Logs me in, opens the chat with the peer and blocks them from the more menu. */
    private ChatActivity chatWithPeerBlocked() throws Exception {
        loginMe();
        ChatActivity chat = openChat(PEER);
        waitFor("the peer's name", () -> "user0002".equals(((TextView) chat.findViewById(R.id.tv_name)).getText().toString()));
        // The more menu opens a popup whose block row opens a second, confirming popup; popup() is
        // called after each click, so each call gets the popup that click opened.
        click(chat.findViewById(R.id.iv_more));
        click(popup().getContentView().findViewById(R.id.tv_black));
        click(popup().getContentView().findViewById(R.id.tv_sure));
        // settle is called after the confirm so the block is in place before the caller sends.
        settle();
        return chat;
    }

    @Test
    public void afterBlockingTheSameMoreMenuRowRemovesTheBlock() throws Exception {
        ChatActivity chat = chatWithPeerBlocked();

        click(chat.findViewById(R.id.iv_more));
        // Once the peer is blocked, the same row unblocks straight away with no confirming popup.
        click(popup().getContentView().findViewById(R.id.tv_black));
        waitFor("the unblock", () -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        // The server's blocks map for ME must no longer contain PEER.
        assertFalse(((Set<?>) ((Map<?, ?>) Session.serverState(server, "blocks")).get(ME)).contains(PEER));
    }

    @Test
    public void customerServiceChatFromTheTabSkipsTheServerCheck() throws Exception {
        loginMe();
        MainActivity main = openMessageTab();
        // The service entry starts a chat; the test builds that ChatActivity from the intent the
        // tab started.
        click(main.findViewById(R.id.tv_kefu));
        Intent next = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        waitFor("the service's name", () -> "在线客服".equals(((TextView) chat.findViewById(R.id.tv_name)).getText().toString()));
        // The video button is GONE in the service chat.
        assertEquals(View.GONE, chat.findViewById(R.id.tv_video).getVisibility());

        send(chat, "怎么充值");
        waitFor("the sent message", () -> chatTexts(chat).contains("怎么充值"));
        // The message is drawn, yet the server records nothing, and the IM's first conversation is
        // with MyApplication.mMyKefuAccount, so the send went straight to the IM.
        assertEquals(0, chatRecords());
        assertEquals(MyApplication.mMyKefuAccount, imConversations().get(0).getUserID());
    }

    @Test
    public void giftMessageIsDrawnInTheChatAndNamedInTheList() throws Exception {
        loginMe();
        GiftMessage gift = new GiftMessage();
        gift.setGiftName("玫瑰");
        gift.setPrice("10");
        gift.setVersion("1");
        // The GiftMessage is turned into JSON bytes by Gson and sent as a custom IM message from
        // PEER.
        TestIm.sendAs(PEER, ME, V2TIMManager.getMessageManager()
                .createCustomMessage(new com.google.gson.Gson().toJson(gift).getBytes()));
        RecyclerView list = openMessageTab().findViewById(R.id.rlv_conversation);
        waitFor("the row", () -> list.getAdapter().getItemCount() == 2);
        // The list shows the gift placeholder text for the custom message instead of its raw
        // content.
        assertEquals(List.of("[礼物]"), texts(list, R.id.tv_message));

        ChatActivity chat = openChat(PEER);
        // In the chat, the gift is drawn with its own layout, and its tv_gift_name view shows the
        // gift's name.
        waitFor("the gift", () -> texts(chatLayout(chat).getMessageLayout(), R.id.tv_gift_name).contains("玫瑰"));
    }

    @Test
    public void giftAndCallButtonsOpenTheirPanels() throws Exception {
        loginMe();
        ChatActivity chat = openChat(PEER);
        waitFor("the peer's name", () -> "user0002".equals(((TextView) chat.findViewById(R.id.tv_name)).getText().toString()));
        // The input bar's third button is the gift button.
        click(chatLayout(chat).getInputLayout().getChildAt(2));
        // Each panel is checked right after its tap: the gift list first, then the voice-or-video
        // choice from tv_video.
        assertTrue(popup() instanceof GiftListPopupWindow);
        click(chat.findViewById(R.id.tv_video));
        assertTrue(popup() instanceof VoiceOrVideoPopupWindow);
    }

    // ---- system messages ----

    @Test
    public void systemMessagesListTheNoticesAndOpenOne() throws Exception {
        loginMe();
        MainActivity main = openMessageTab();
        click(main.findViewById(R.id.tv_system_message));
        Intent next = shadowOf(main).getNextStartedActivity();
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, next).setup().get();
        RecyclerView list = notices.findViewById(R.id.rlv_system_message);
        // The three notices come from the server and must be listed in the order asserted below.
        waitFor("the notices", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("文明聊天提醒", "会员权益说明", "欢迎加入"), texts(list, R.id.tv_title));

        // Position 2 is the last notice, so the detail intent must carry its title, and a body
        // containing the expected phrase, as extras.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(MessageInfoPactActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("欢迎加入", detail.getStringExtra("messageTitle"));
        assertTrue(detail.getStringExtra("messageInfo").contains("完善资料"));
    }
}
