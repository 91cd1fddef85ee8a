/*
 * Hosts a two-page pager, with the sign page at index 0 and the today-mission page at index 1, and
 * two tab headers above it. Tapping a header or calling setCurrentPage moves the pager. The
 * page-change listener restyles both headers so the selected one is larger and darker and shows
 * its underline.
 */
package com.ixvera.koreansocial.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.ui.mine.sign.SignFragment;
import com.ixvera.koreansocial.ui.mine.sign.TodayMissionFragment;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.view_sign)
    View viewSign;
    @BindView(R.id.tv_mission)
    TextView tvMission;
    @BindView(R.id.view_mission)
    View viewMission;
    @BindView(R.id.vp_sign)
    NoPreloadViewPager vpSign;
    private SignFragment mSignFragment;
    private TodayMissionFragment mTodayMissionFragment;
    /**
     * The order sets the page index: the adapter, the tab clicks and onPageSelected all assume
     * sign is 0 and mission is 1.
     */
    private List<LazyBaseFragments> lazyBaseFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        mSignFragment = new SignFragment();
        mTodayMissionFragment = new TodayMissionFragment();
        lazyBaseFragments.add(mSignFragment);
        lazyBaseFragments.add(mTodayMissionFragment);
        MainViewPagerAdapter mCreateActivityAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), lazyBaseFragments);
        vpSign.setAdapter(mCreateActivityAdapter);
        // Only onPageSelected does any work; the scroll callbacks are left empty.
        vpSign.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets size 18, colour #333333 and a visible underline. The other
                // tab gets size 16, colour #666666 and an underline that is hidden but still takes
                // space. Positions other than 0 and 1 leave both tabs unchanged.
                if (position == 0) {
                    tvSign.setTextSize(18);
                    tvSign.setTextColor(Color.parseColor("#333333"));
                    viewSign.setVisibility(View.VISIBLE);
                    tvMission.setTextSize(16);
                    tvMission.setTextColor(Color.parseColor("#666666"));
                    viewMission.setVisibility(View.INVISIBLE);
                }
                if (position == 1) {
                    tvSign.setTextSize(16);
                    tvSign.setTextColor(Color.parseColor("#666666"));
                    viewSign.setVisibility(View.INVISIBLE);
                    tvMission.setTextSize(18);
                    tvMission.setTextColor(Color.parseColor("#333333"));
                    viewMission.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpSign.setCurrentItem(0);
    }

    /**
     * Lets other code switch pages by index: 0 is sign and 1 is mission.
     */
    public void setCurrentPage(int currentPage) {
        vpSign.setCurrentItem(currentPage);
    }

    @OnClick({R.id.llyt_sign, R.id.llyt_mission, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back control closes the activity; the two tab headers only move the pager.
                finish();
                break;
            case R.id.llyt_sign:
                vpSign.setCurrentItem(0);
                break;
            case R.id.llyt_mission:
                vpSign.setCurrentItem(1);
                break;
        }
    }
}
