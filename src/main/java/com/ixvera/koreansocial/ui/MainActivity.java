package com.ixvera.koreansocial.ui;

import android.view.View;

import com.ixvera.commoncore.widget.badgeview.BGABadgeRadioButton;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.pop.UserTreatyDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tencent.liteav.login.ProfileManager;
import tencent.liteav.login.UserModel;
import tencent.liteav.model.ITRTCAVCall;
import tencent.liteav.model.TRTCAVCallImpl;
import tencent.liteav.model.TRTCAVCallListener;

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

    private final List<LazyBaseFragments> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            new UserTreatyDialog(this, () -> {
                MyApplication.openActivity(mContext, LoginActivity.class);
                finish();
            }).show();
            return;
        }
        mFragments.add(new HomeFragment()); // 首页
        mFragments.add(new CommunityFragment()); // 圈子
        mFragments.add(new RewardFragment()); // 公告
        mFragments.add(new MessageFragment()); // 消息
        mFragments.add(new MineFragment()); // 我的
        // From now on an invitation to a call opens the call screen.
        TRTCAVCallImpl.sharedInstance(this).addListener(mCallListener);
        vpMain.setOffscreenPageLimit(mFragments.size());
        vpMain.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), mFragments));
        rbMainHome.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        TRTCAVCallImpl.sharedInstance(this).removeListener(mCallListener);
        super.onDestroy();
    }

    /** Opens the call screen of an invitation to the logged-in user. */
    private final TRTCAVCallListener mCallListener = new TRTCAVCallListener() {
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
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
            if (callType == ITRTCAVCall.TYPE_AUDIO_CALL) {
                AudioCallActivity.startBeingCall(getApplicationContext(), self, others, sponsor);
            } else {
                VideoCallActivity.startBeingCall(getApplicationContext(), self, others, sponsor);
            }
        }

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
