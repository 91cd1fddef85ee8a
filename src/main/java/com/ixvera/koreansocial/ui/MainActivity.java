package com.ixvera.koreansocial.ui;

import android.view.View;

import com.ixvera.commoncore.widget.badgeview.BGABadgeRadioButton;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.pop.UserTreatyDialog;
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
        vpMain.setOffscreenPageLimit(mFragments.size());
        vpMain.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), mFragments));
        rbMainHome.setChecked(true);
    }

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
