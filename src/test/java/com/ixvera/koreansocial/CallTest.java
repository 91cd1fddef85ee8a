/*
 * Runs the call and gift screens end to end under Robolectric. ME logs in and OTHER registers on
 * the shared API server, ME acts by tapping real views, and OTHER's side is played by sending IM
 * messages as OTHER. The tests read signals back by scanning ME's IM history with OTHER for the
 * newest custom message that holds actionType or giftName. Coins, calls and backpacks are set or
 * read in the server's state by reflection through Session. Server answers arrive later on the
 * main looper, so each check that needs one runs through waitFor.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.service.FloatVideoWindowService;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.Utils;
import com.tencent.imsdk.v2.TestIm;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tencent.liteav.login.UserModel;
import tencent.liteav.model.ITRTCAVCall;
import tencent.liteav.model.TRTCAVCallImpl;
import tencent.qcloud.tim.uikit.TUIKit;

/**
 * Paid calls and gifts between the logged-in user ME and OTHER (whose side is played through the IM
 * stand-in): placing, receiving, talking, hanging up and sending gifts, and the rules about coins.
 */
public class CallTest extends AppTestCase {
    private static final String ME = "100001";
    /**
     * OTHER registers with phone 13600000002, and registerComplete names it "user" +
     * phone.substring(7) = "user0002", the name the tests wait for.
     */
    private static final String OTHER = "100002";

    private Application app;

    @Before
    public void twoUsers() throws Exception {
        // A fresh process: no call object of an earlier test (its listeners, its call), and the gift
        // panel's double-tap guard remembers no earlier tap.
        java.lang.reflect.Field callObject = TRTCAVCallImpl.class.getDeclaredField("sInstance");
        callObject.setAccessible(true);
        // A call object left from an earlier test would still hold that test's listeners and call,
        // and could answer this test's signals.
        if (callObject.get(null) != null) {
            ((TRTCAVCallImpl) callObject.get(null)).destroy();
            callObject.set(null, null);
        }
        java.lang.reflect.Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1L);
        app = RuntimeEnvironment.getApplication();
        // ME logs in before OTHER registers, and the app's stored login is ME's.
        Session.logIn(server, "13600000001");
        Accounts.registerComplete(server, "13600000002", "secret123");
        TUIKit.init(app, 0, null);
        // The IM session is ME's, so messages that TestIm sends as OTHER arrive as incoming for
        // ME.
        TUIKit.login(ME, "usig", null);
        // A device has a ringtone; Robolectric's has none until one is set.
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI is registered with a 1000 ms duration and no preparation delay, because
        // the shadow player opens only sources registered through addMediaInfo.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The floating call window must be allowed to draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The callee's fees, as the price screen would set them.
        Session.setUserField(server, OTHER, "voiceFee", 20);
        // These fees are what the tests check: 20 appears in the voice fee popup, and 30 is
        // charged once for the answered video call.
        Session.setUserField(server, OTHER, "videoFee", 30);
    }

    @Test
    public void placedCallRingsAndEndsUnanswered() throws Exception {
        // With 100 coins the app's balance check lets the call go ahead.
        Accounts.giveGold(server, ME, 100);
        OtherUserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.tv_audio_call));
        PopupWindow fee = popup();
        // The fee popup shows OTHER's voiceFee of 20 followed by the unit string.
        assertEquals("20" + profile.getString(R.string.gold_second),
                text(fee.getContentView(), R.id.tv_money_minute));
        click(fee.getContentView().findViewById(R.id.tv_call));

        AudioCallActivity call = start(AudioCallActivity.class);
        // Opening the call screen has already sent the invitation signal to OTHER.
        assertEquals(TRTCAVCallImpl.CALL_ACTION_INVITE, lastSignalTo(OTHER));
        waitFor("the callee's name", () -> "user0002".equals(text(call, R.id.tv_name)));
        assertEquals("20" + call.getString(R.string.gold_second), text(call, R.id.tv_price_minute));
        assertEquals(call.getString(R.string.wait_answer), text(call, R.id.tv_status));

        // Nobody answers, so 31 s of looper time passes the ring timeout. The screen then finishes
        // and sends a cancel signal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(call.isFinishing());
        assertEquals(TRTCAVCallImpl.CALL_ACTION_CANCEL, lastSignalTo(OTHER));
    }

    @Test
    public void refusedCallsTimerLeavesTheNextCallRinging() throws Exception {
        Accounts.giveGold(server, ME, 100);
        OtherUserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.tv_audio_call));
        click(popup().getContentView().findViewById(R.id.tv_call));
        waitFor("the first call", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The screen is built from the started intent, through a controller, so the test can
        // pause, stop and destroy it afterwards.
        ActivityController<AudioCallActivity> first =
                Robolectric.buildActivity(AudioCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor("the callee's name", () -> "user0002".equals(text(first.get(), R.id.tv_name)));
        // OTHER refuses the call by answering ME's last signal with the reject action.
        answer(TRTCAVCallImpl.CALL_ACTION_REJECT);
        waitFor("the refusal", first.get()::isFinishing);
        // The first screen is torn down in full, so only its timer, if one is still pending, could
        // reach the second call.
        first.pause().stop().destroy();

        // The first call's 30 s count started at its setup. Its deadline falls 10 + 20 s later,
        // inside the coming 25 s wait, while the second call's own deadline stays 5 s beyond it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(profile.findViewById(R.id.tv_audio_call));
        click(popup().getContentView().findViewById(R.id.tv_call));
        AudioCallActivity second = start(AudioCallActivity.class);
        waitFor("the callee's name", () -> "user0002".equals(text(second, R.id.tv_name)));
        // Past the first call's 30 s, before the second's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(second.isFinishing());
        assertEquals(TRTCAVCallImpl.CALL_ACTION_INVITE, lastSignalTo(OTHER));
    }

    @Test
    public void callIsRefusedWithoutCoins() throws Exception {
        // No coins are given, so the balance is zero.
        OtherUserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.tv_video_call));
        click(popup().getContentView().findViewById(R.id.tv_call));
        waitFor("the refusal", () -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // Refused before any call: no screen started, and no signal or message went to OTHER.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(history(OTHER).isEmpty());
    }

    @Test
    public void callToDoNotDisturbIsRefusedByTheServer() throws Exception {
        Accounts.giveGold(server, ME, 100);
        // workMode "0" makes OTHER refuse calls, as the do-not-disturb toast checked below shows.
        Session.setUserField(server, OTHER, "workMode", "0");
        OtherUserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.tv_audio_call));
        click(popup().getContentView().findViewById(R.id.tv_call));
        waitFor("the refusal", () -> "对方已开启免打扰".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void incomingCallRingsAndIsAnswered() throws Exception {
        // The main screen, open for the logged-in user, answers invitations.
        Robolectric.buildActivity(MainActivity.class).setup();
        // OTHER's invitation arrives as a custom IM message, and MainActivity's handling starts
        // the call screen.
        invite(ITRTCAVCall.TYPE_VIDEO_CALL);
        VideoCallActivity call = start(VideoCallActivity.class);
        waitFor("the caller's name", () -> "user0002".equals(text(call, R.id.tv_name)));
        // The answer button is shown only on an incoming call.
        assertEquals(View.VISIBLE, call.findViewById(R.id.tv_call_start).getVisibility());

        click(call.findViewById(R.id.tv_call_start));
        // Answering sends the accept signal back to OTHER and switches the screen to its calling
        // layout.
        assertEquals(TRTCAVCallImpl.CALL_ACTION_ACCEPT, lastSignalTo(OTHER));
        assertEquals(View.VISIBLE, call.findViewById(R.id.rtly_calling).getVisibility());
    }

    @Test
    public void incomingCallIsDeclined() throws Exception {
        // The main screen, open for the logged-in user, answers invitations.
        Robolectric.buildActivity(MainActivity.class).setup();
        invite(ITRTCAVCall.TYPE_AUDIO_CALL);
        AudioCallActivity call = start(AudioCallActivity.class);
        waitFor("the caller's name", () -> "user0002".equals(text(call, R.id.tv_name)));
        click(call.findViewById(R.id.tv_call_end));
        assertEquals(TRTCAVCallImpl.CALL_ACTION_REJECT, lastSignalTo(OTHER));
        assertTrue(call.isFinishing());
    }

    @Test
    public void answeredCallIsRecordedAndChargedAtHangUp() throws Exception {
        Accounts.giveGold(server, ME, 100);
        VideoCallActivity call = connectedVideoCall();

        click(call.findViewById(R.id.iv_voice));
        // A tap toggles mute, and the icon shows its closed state.
        assertEquals(R.mipmap.video_close_voice, icon(call, R.id.iv_voice));
        click(call.findViewById(R.id.iv_video));
        assertEquals(R.mipmap.video_close_video, icon(call, R.id.iv_video));
        ((EditText) call.findViewById(R.id.ed_msg)).setText("你好");
        click(call.findViewById(R.id.iv_send));
        // A sent text appears in the call's own message list.
        waitFor("the message", () -> messages(call) == 1);
        // The same text also reaches OTHER through the IM.
        assertEquals("你好", lastText(OTHER));
        click(call.findViewById(R.id.iv_calling_follow));
        // Once the follow succeeds on the server, the follow button is hidden.
        waitFor("the follow", () -> call.findViewById(R.id.iv_calling_follow).getVisibility() == View.GONE);
        FloatVideoWindowService floating = Robolectric.buildService(FloatVideoWindowService.class).create().get();
        // Binding to the service hands back the real service's binder, so the float button's
        // bindService connects to the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoWindowService.class),
                floating.onBind(new Intent()));
        click(call.findViewById(R.id.iv_float));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(floating.isShowing());

        click(call.findViewById(R.id.iv_end));
        waitFor("the end of the call", call::isFinishing);
        assertEquals(TRTCAVCallImpl.CALL_ACTION_HANGUP, lastSignalTo(OTHER));
        // Hanging up leaves exactly one call record, and its endedAt is set.
        assertEquals(1, calls().size());
        assertTrue((Long) Session.field(calls().values().iterator().next(), "endedAt") > 0);
        // The video fee of 30 is charged once: ME goes from 100 to 70 and OTHER's income becomes
        // 30.
        assertEquals(70L, Session.userField(server, ME, "gold"));
        assertEquals(30L, Session.userField(server, OTHER, "income"));
    }

    @Test
    public void textFromTheOtherSideShowsInTheCall() throws Exception {
        // The main screen hands the messages that arrive on to the call screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        VideoCallActivity call = connectedVideoCall();
        TestIm.sendAs(OTHER, ME, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        waitFor("the other side's message", () -> messages(call) == 1);
    }

    @Test
    public void giftFromCallIsPaidAndSent() throws Exception {
        Accounts.giveGold(server, ME, 100);
        VideoCallActivity call = connectedVideoCall();
        click(call.findViewById(R.id.iv_gift));
        PopupWindow gifts = popup();
        View panel = gifts.getContentView();
        // The panel fetches the balance from the server and shows 100.
        waitFor("the balance", () -> "100".equals(text(panel, R.id.tv_coin)));
        pickGift(panel, 0);
        click(panel.findViewById(R.id.tv_send));

        waitFor("the gift", () -> messages(call) == 1);
        assertFalse(gifts.isShowing());
        // Gift 0 costs 10 coins: ME goes from 100 to 90 and OTHER's income becomes 10. The gift's
        // name in the IM message is checked next.
        assertEquals(90L, Session.userField(server, ME, "gold"));
        assertEquals(10L, Session.userField(server, OTHER, "income"));
        assertEquals("玫瑰", new JSONObject(lastGift(OTHER)).getString("giftName"));
        View player = call.findViewById(R.id.svg_player);
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void giftSentJustBeforeSwitchingTabsStillReachesThePeer() throws Exception {
        Accounts.giveGold(server, ME, 100);
        VideoCallActivity call = connectedVideoCall();
        click(call.findViewById(R.id.iv_gift));
        View panel = popup().getContentView();
        waitFor("the balance", () -> "100".equals(text(panel, R.id.tv_coin)));
        pickGift(panel, 0);
        // switching tabs clears the selection before the server's answer comes
        panel.findViewById(R.id.tv_send).performClick();
        panel.findViewById(R.id.tv_gift).performClick();

        waitFor("the gift", () -> messages(call) == 1);
        assertEquals("玫瑰", new JSONObject(lastGift(OTHER)).getString("giftName"));
    }

    @Test
    public void giftDearerThanTheBalanceIsRefused() throws Exception {
        Accounts.giveGold(server, ME, 15);
        VideoCallActivity call = connectedVideoCall();
        click(call.findViewById(R.id.iv_gift));
        View panel = popup().getContentView();
        waitFor("the balance", () -> "15".equals(text(panel, R.id.tv_coin)));
        // Gift 1 costs more than the balance of 15.
        pickGift(panel, 1);
        click(panel.findViewById(R.id.tv_send));
        // The refusal toast comes straight after the tap, before any server answer.
        assertEquals(call.getString(R.string.coin_not_enough_please_recharge), ShadowToast.getTextOfLatestToast());
        // A second of looper time lets any stray request land. The balance staying at 15 and the
        // absence of a gift message show that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(15L, Session.userField(server, ME, "gold"));
        assertNull(lastGift(OTHER));
    }

    @Test
    public void giftFromTheBackpackIsSentWithoutCoins() throws Exception {
        // The map returned here is the one placed in the server's state, so its count can be read
        // after the gift is sent.
        Map<String, Integer> backpack = backpackWithARose();
        // The panel sends nothing dearer than the balance, even from the backpack.
        Accounts.giveGold(server, ME, 100);
        VideoCallActivity call = connectedVideoCall();
        click(call.findViewById(R.id.iv_gift));
        View panel = popup().getContentView();
        // The shop tab must have loaded, with more than one gift and the balance shown, before
        // switching to the backpack.
        waitFor("the gifts", () -> gifts(panel) > 1 && "100".equals(text(panel, R.id.tv_coin)));
        click(panel.findViewById(R.id.tv_pac));
        waitFor("the backpack", () -> gifts(panel) == 1);
        pickGift(panel, 0);
        click(panel.findViewById(R.id.tv_send));

        waitFor("the gift", () -> messages(call) == 1);
        // The rose's count drops from 1 to 0. The balance stays at 100, yet OTHER still earns the
        // rose's 10.
        assertEquals(Integer.valueOf(0), backpack.get("1"));
        assertEquals(100L, Session.userField(server, ME, "gold"));
        assertEquals(10L, Session.userField(server, OTHER, "income"));
        assertEquals("玫瑰", new JSONObject(lastGift(OTHER)).getString("giftName"));
        // The backpack page is empty now.
        click(call.findViewById(R.id.iv_gift));
        View again = popup().getContentView();
        click(again.findViewById(R.id.tv_pac));
        // Once the backpack is empty, the panel hides its pager.
        waitFor("the empty backpack", () -> again.findViewById(R.id.vp_content).getVisibility() == View.GONE);
    }

    @Test
    public void backpackAtTheTopLevelShowsAFullBar() throws Exception {
        backpackWithARose();
        // the top level's threshold: nothing is left to the next level
        Session.setUserField(server, ME, "experience", 43500L);
        VideoCallActivity call = connectedVideoCall();
        click(call.findViewById(R.id.iv_gift));
        View panel = popup().getContentView();
        waitFor("the gifts", () -> gifts(panel) > 1);
        click(panel.findViewById(R.id.tv_pac));
        waitFor("the backpack", () -> gifts(panel) == 1);
        // With no level above, the progress bar is full at 100.
        assertEquals(100, ((ProgressBar) panel.findViewById(R.id.progressbar)).getProgress());
    }

    // ---- helpers ----

    private OtherUserInfoActivity openProfile() {
        Intent intent = new Intent(app, OtherUserInfoActivity.class).putExtra("userId", OTHER);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The nick appears only after the profile request answers, so the test waits for it before
        // any tap.
        waitFor("the profile", () -> "user0002".equals(text(profile, R.id.tv_name)));
        return profile;
    }

    /** The screen the app started last, opened from its intent. */
    private <T extends Activity> T start(Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // This fails fast if the app started a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * ME's backpack holds one rose. No payment or task of the app fills a backpack: the test puts
     * it in, in the server's state.
     */
    private Map<String, Integer> backpackWithARose() throws ReflectiveOperationException {
        Map<String, Integer> backpack = new HashMap<>();
        backpack.put("1", 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> backpacks = (Map<String, Object>) Session.serverState(server, "backpacks");
        backpacks.put(ME, backpack);
        return backpack;
    }

    /** ME calls OTHER by video and OTHER answers. */
    private VideoCallActivity connectedVideoCall() throws Exception {
        UserInfoBean other = new UserInfoBean();
        other.setUserId(OTHER);
        UserModel model = new UserModel();
        model.userId = OTHER;
        // The call screen is started directly with OTHER as callee, without the profile and the
        // fee popup.
        VideoCallActivity.startCallSomeone(app, Collections.singletonList(model), other);
        VideoCallActivity call = start(VideoCallActivity.class);
        waitFor("the callee's name", () -> "user0002".equals(text(call, R.id.tv_name)));
        answer(TRTCAVCallImpl.CALL_ACTION_ACCEPT);
        // The server holds a call record once the answered call has been reported to it.
        waitFor("the call record", () -> !calls().isEmpty());
        assertEquals(View.VISIBLE, call.findViewById(R.id.rtly_calling).getVisibility());
        return call;
    }

    /** OTHER, on another device, invites ME to a call of callType, as OTHER's call object would. */
    private static void invite(int callType) {
        // A new random call id keeps this invitation apart from any earlier call. The other
        // arguments are passed as they stand.
        byte[] data = TRTCAVCallImpl.buildSignalData(UUID.randomUUID().toString(), OTHER, Collections.singletonList(ME),
                TRTCAVCallImpl.CALL_ACTION_INVITE, callType, 123456, 0, false);
        TestIm.sendAs(OTHER, ME, V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    /** OTHER, on another device, answers ME's latest call signal to it with action. */
    private static void answer(int action) throws Exception {
        // ME's latest signal is copied with only actionType changed, so the answer belongs to that
        // same call.
        JSONObject signal = new JSONObject(lastCustom(OTHER, "actionType"));
        signal.put("actionType", action);
        TestIm.sendAs(OTHER, ME, V2TIMManager.getMessageManager()
                .createCustomMessage(signal.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The resource the image view shows. */
    private static int icon(Activity activity, int id) {
        // Reads the resource id the shadow drawable was created from, not the drawable itself.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void pickGift(View panel, int index) {
        ViewPager pager = panel.findViewById(R.id.vp_content);
        waitFor("the gifts", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        GridView page = (GridView) pager.getChildAt(0);
        // The item view is built from the adapter and passed to performItemClick, as a real tap on
        // the grid would do.
        page.performItemClick(page.getAdapter().getView(index, null, page), index, page.getAdapter().getItemId(index));
    }

    /** How many gifts the panel's first page shows. */
    private static int gifts(View panel) {
        ViewPager pager = panel.findViewById(R.id.vp_content);
        // This answers 0 while the pager has not yet made its first page.
        return pager.getChildCount() == 0 ? 0 : ((GridView) pager.getChildAt(0)).getAdapter().getCount();
    }

    private static int messages(VideoCallActivity call) {
        RecyclerView list = call.findViewById(R.id.rv_talk_list);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** ME's messages with peer, latest first, as the IM holds them. */
    private static List<V2TIMMessage> history(String peer) {
        final List<V2TIMMessage> out = new ArrayList<>();
        // Asks for up to 100 messages with no starting message, that is from the newest back.
        // Errors leave the list empty.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        out.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // Idling the looper lets a callback posted to it run before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** The custom data of ME's latest custom message to peer that holds key, or null. */
    private static String lastCustom(String peer, String key) {
        for (V2TIMMessage msg : history(peer)) {
            if (msg.isSelf() && msg.getCustomElem() != null) {
                String data = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                // The key is matched with its quotes, as a JSON field name, so a value with the
                // same text does not match.
                if (data.contains("\"" + key + "\"")) {
                    return data;
                }
            }
        }
        // This answers null when ME sent no such message, which lastGift callers check with
        // assertNull.
        return null;
    }

    private static String lastGift(String peer) {
        return lastCustom(peer, "giftName");
    }

    private static int lastSignalTo(String peer) throws Exception {
        return new JSONObject(lastCustom(peer, "actionType")).getInt("actionType");
    }

    private static String lastText(String peer) {
        for (V2TIMMessage msg : history(peer)) {
            if (msg.isSelf() && msg.getTextElem() != null) {
                return msg.getTextElem().getText();
            }
        }
        return null;
    }

    /** The calls recorded in the server's state. */
    private static Map<?, ?> calls() {
        try {
            // The checked reflection exception is wrapped, because calls() is used inside waitFor
            // lambdas, and a BooleanSupplier cannot throw one.
            return (Map<?, ?>) Session.serverState(server, "calls");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
