/*
 * Hosts the app's five main tabs and, while it lives, the app-wide listeners for IM messages and
 * call invitations. initData either stops at the agreement dialog or builds the fragment list,
 * registers the call listener, the message listener and the second-tab receiver, logs in to the IM
 * when needed and wires the pager; onDestroy undoes these registrations. Incoming IM messages
 * become broadcasts limited to this app's package, and call invitations open the call screens. Tab
 * buttons and pager stay in step by index, 0 for home through 4 for mine, in the order the
 * fragments are added.
 */
package com.ixvera.koreansocial.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.ixvera.commoncore.widget.badgeview.BGABadgeRadioButton;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.pop.UserTreatyDialog;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.community.CommunityFragment;
import com.ixvera.koreansocial.ui.home.HomeFragment;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.ixvera.koreansocial.ui.message.MessageFragment;
import com.ixvera.koreansocial.ui.mine.MineFragment;
import com.ixvera.koreansocial.ui.reward.RewardFragment;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.widget.NoScrollViewPager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tencent.liteav.login.ProfileManager;
import tencent.liteav.login.UserModel;
import tencent.liteav.model.ITRTCAVCall;
import tencent.liteav.model.TRTCAVCallImpl;
import tencent.liteav.model.TRTCAVCallListener;
import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 主页: five tabs over a pager. Nobody logged in: the agreement dialog comes first, and agreeing
 * opens the login screen.
 */
public class MainActivity extends BaseActivity {
    BGABadgeRadioButton rbMainHome;
    BGABadgeRadioButton rbMainCircle;
    BGABadgeRadioButton rbMainReward;
    BGABadgeRadioButton rbMainMessage;
    BGABadgeRadioButton rbMainMine;
    NoScrollViewPager vpMain;

    /**
     * Filled only once a user is found logged in; onDestroy uses its emptiness to tell whether the
     * receiver was registered.
     */
    private final List<LazyBaseFragments> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Without a login nothing below runs (no fragments, listeners, receiver or adapter), so
        // the screen shows only the dialog until it is agreed to.
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            new UserTreatyDialog(this, () -> {
                MyApplication.openActivity(mContext, LoginActivity.class);
                // Closing this screen means going back from the login screen does not land on a
                // main page that was never set up.
                finish();
            }).show();
            return;
        }
        // The order of these adds is the page index that onViewClicked and the second-tab receiver
        // rely on.
        mFragments.add(new HomeFragment()); // 首页
        mFragments.add(new CommunityFragment()); // 圈子
        mFragments.add(new RewardFragment()); // 公告
        mFragments.add(new MessageFragment()); // 消息
        mFragments.add(new MineFragment()); // 我的
        // From now on an invitation to a call opens the call screen.
        TRTCAVCallImpl.sharedInstance(this).addListener(mCallListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMessageListener);
        // Registered only on this logged-in path, which is why onDestroy checks mFragments before
        // unregistering; RECEIVER_NOT_EXPORTED keeps other apps from sending it.
        registerReceiver(mSecondTabReceiver, new IntentFilter("com.second.fragment"), Context.RECEIVER_NOT_EXPORTED);
        // A stored login (the app started again) logs in to the IM the way the login screen does.
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            UserInfoBean user = LoginCheckUtils.getUserInfo();
            // Success needs no action; a failure only shows the IM's error text and the main
            // screen stays open.
            TUIKit.login(user.getUserId(), user.getUserSig(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toast(errMsg);
                }
            });
        }
        // A limit equal to the page count, 5 here, keeps every tab's fragment alive, so switching
        // tabs never rebuilds one.
        vpMain.setOffscreenPageLimit(mFragments.size());
        vpMain.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), mFragments));
        // Checks the home button to match the pager, which starts on page 0.
        rbMainHome.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        TRTCAVCallImpl.sharedInstance(this).removeListener(mCallListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMessageListener);
        // The receiver exists only if initData got past the login check, and unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (!mFragments.isEmpty()) {
            unregisterReceiver(mSecondTabReceiver);
        }
        super.onDestroy();
    }

    /** "com.second.fragment" (the level screen's first task): the second tab, 圈子. */
    private final BroadcastReceiver mSecondTabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The button and the pager are set together, since nothing here makes one follow the
            // other.
            rbMainCircle.setChecked(true);
            vpMain.setCurrentItem(1, false);
        }
    };

    /**
     * Hands each message that arrives on as the app's broadcasts: "com.ixvera.refresh_message" for
     * the conversation list; from another user, "com.recv.message" for the call screens (type 1
     * text, 2 custom; sender; text or the custom data) and, for a gift (custom data with a
     * giftName), "com.ixvera.receive_gift" with the gift's JSON.
     */
    private final V2TIMAdvancedMsgListener mMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Sent for every new message, the user's own included, before any filtering.
            sendBroadcast(new Intent("com.ixvera.refresh_message").setPackage(getPackageName()));
            // Own messages stop here, so only messages from others reach the call screens or the
            // gift broadcast.
            if (msg.isSelf()) {
                return;
            }
            boolean text = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            // Any other element type gets only the refresh broadcast above.
            if (!text && msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // Custom data arrives as bytes and is read as UTF-8 text.
            String content = text ? msg.getTextElem().getText()
                    : new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
            Intent message = new Intent("com.recv.message").setPackage(getPackageName());
            message.putExtra("type", text ? 1 : 2);
            message.putExtra("sender", msg.getSender());
            message.putExtra("text", content);
            sendBroadcast(message);
            // A plain substring test: custom data such as {"giftName":"rose"} also sends the gift
            // broadcast, while a text message never does, even if its text holds the same key.
            if (!text && content.contains("\"giftName\"")) {
                sendBroadcast(new Intent("com.ixvera.receive_gift")
                        .setPackage(getPackageName()).putExtra("receiveGift", content));
            }
        }
    };

    /** Opens the call screen of an invitation to the logged-in user. */
    private final TRTCAVCallListener mCallListener = new TRTCAVCallListener() {
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            // The logged-in user's model; each invitee other than it becomes another party, with
            // its ID used as both userId and userName.
            UserModel self = ProfileManager.getInstance().getUserModel();
            List<UserModel> others = new ArrayList<>();
            for (String userId : userIdList) {
                if (!userId.equals(self.userId)) {
                    UserModel other = new UserModel();
                    other.userId = userId;
                    other.userName = userId;
                    others.add(other);
                }
            }
            // Only TYPE_AUDIO_CALL opens the audio screen; any other call type opens the video
            // screen.
            if (callType == ITRTCAVCall.TYPE_AUDIO_CALL) {
                AudioCallActivity.startBeingCall(getApplicationContext(), self, others, sponsor);
            } else {
                VideoCallActivity.startBeingCall(getApplicationContext(), self, others, sponsor);
            }
        }

        // The remaining callbacks are left empty: this listener acts only on invitations.
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onUserEnter(String userId) {
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onReject(String userId) {
        }

        @Override
        public void onNoResp(String userId) {
        }

        @Override
        public void onLineBusy(String userId) {
        }

        @Override
        public void onCallingCancel() {
        }

        @Override
        public void onCallingTimeout() {
        }

        @Override
        public void onCallEnd() {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }
    };

    /**
     * Each tab button jumps the pager straight to its page without the swipe animation; an id not
     * listed does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_main_home:
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_main_circle:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.rb_main_reward:
                vpMain.setCurrentItem(2, false);
                break;
            case R.id.rb_main_message:
                vpMain.setCurrentItem(3, false);
                break;
            case R.id.rb_main_mine:
                vpMain.setCurrentItem(4, false);
                break;
        }
    }
}
