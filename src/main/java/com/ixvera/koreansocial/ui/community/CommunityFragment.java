/*
 * Container page of the community tab that hosts three child fragments in a NoPreloadViewPager:
 * follow at index 0, recommend at 1 and video at 2. It opens on recommend. The header styles the
 * selected tab with 20sp text and a visible indicator, and the others with 16sp text and an
 * invisible indicator. Both header clicks and onPageSelected apply this styling. The publish
 * button opens a popup leading to SubmitDynamicActivity, and onActivityResult forwards picked
 * media to that activity as JSON.
 */
package com.ixvera.koreansocial.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.pop.SubmitDynamicPopupWindow;
import com.ixvera.koreansocial.ui.home.SearchPersonActivity;
import com.ixvera.koreansocial.ui.home.fragment.FollowFragment;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends LazyBaseFragments {

    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.vp_home)
    NoPreloadViewPager vpHome; // viewpage
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * The insertion order in initView fixes the page indexes 0, 1 and 2 that onPageSelected and
     * onClick rely on.
     */
    private List<LazyBaseFragments> mFragmentList = new ArrayList<>();
    private MainViewPagerAdapter mHomePagerAdapter;
    /**
     * Receives the media list returned by PictureSelector in onActivityResult before it is
     * serialized.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private FollowFragment mFollowFragment;
    private CommunityRecommendFragment2 mCommunityRecommendFragment;
    private CommunityVideoFragment mCommunityVideoFragment;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_community, null);
    }

    /**
     * Lets callers switch pages from outside. vpHome is only bound once the view exists, so this
     * must come after binding.
     */
    public void setCurrentPage(int currentPage) {
        vpHome.setCurrentItem(currentPage);
    }

    @Override
    public void initView() {
        // The follow page here is FollowFragment from the home package.
        mFollowFragment = new FollowFragment();
        mCommunityRecommendFragment = new CommunityRecommendFragment2();
        mCommunityVideoFragment = new CommunityVideoFragment();

        mFragmentList.add(mFollowFragment);
        mFragmentList.add(mCommunityRecommendFragment);
        mFragmentList.add(mCommunityVideoFragment);
        // The child fragment manager makes the pages children of this fragment.
        mHomePagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        vpHome.setAdapter(mHomePagerAdapter);
        vpHome.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch enlarges the selected tab's text to 20, shows its indicator, and
                // shrinks and hides the other two.
                if (position == 0) {
                    tvFollow.setTextSize(20);
                    ivFollow.setVisibility(View.VISIBLE);
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvVideo.setTextSize(16);
                    ivVideo.setVisibility(View.INVISIBLE);

                } else if (position == 1) {
                    tvRecommend.setTextSize(20);
                    ivRecommend.setVisibility(View.VISIBLE);
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                    tvVideo.setTextSize(16);
                    ivVideo.setVisibility(View.INVISIBLE);

                } else if (position == 2) {
                    tvVideo.setTextSize(20);
                    ivVideo.setVisibility(View.VISIBLE);
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the recommend page, index 1.
        vpHome.setCurrentItem(1);
    }

    @OnClick({R.id.iv_search, R.id.llyt_recommend, R.id.llyt_video, R.id.tv_publish_dynamic, R.id.llyt_follow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                MyApplication.openActivity(mContext, SearchPersonActivity.class);
                break;
            case R.id.llyt_recommend:
                // Header clicks apply the same styling as onPageSelected before switching pages,
                // so the header matches whether the user taps or swipes.
                tvRecommend.setTextSize(20);
                ivRecommend.setVisibility(View.VISIBLE);
                tvVideo.setTextSize(16);
                ivVideo.setVisibility(View.INVISIBLE);
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(1);
                break;
            case R.id.llyt_video:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvVideo.setTextSize(20);
                ivVideo.setVisibility(View.VISIBLE);
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(2);
                break;

            case R.id.llyt_follow:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvVideo.setTextSize(16);
                ivVideo.setVisibility(View.INVISIBLE);
                tvFollow.setTextSize(20);

                ivFollow.setVisibility(View.VISIBLE);
                vpHome.setCurrentItem(0);

                break;
            //发布动态
            case R.id.tv_publish_dynamic:
                // The publish popup slides up from the bottom using bottomMenuAnim, anchored to
                // the activity's decor view.
                SubmitDynamicPopupWindow submitDynamicPopupWindow = new SubmitDynamicPopupWindow(mContext);
                submitDynamicPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                submitDynamicPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                submitDynamicPopupWindow.setOnButtonClickListener(new SubmitDynamicPopupWindow.OnButtonClickListener() {
                    @Override
                    public void submitPicture() {
                        // Both the picture and video buttons open SubmitDynamicActivity with no
                        // extras and then close the popup.
                        MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
                        submitDynamicPopupWindow.dismiss();
                    }

                    @Override
                    public void submitVideo() {
                        MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
                        submitDynamicPopupWindow.dismiss();
                    }
                });

                break;


        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    mSelectList.clear();
                    // The picked media are sent to SubmitDynamicActivity as a JSON string under
                    // "selectPictures".
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    Bundle bundle = new Bundle();
                    bundle.putString("selectPictures", JSONUtils.toJsonString(mSelectList));
                    MyApplication.openActivity(mContext, SubmitDynamicActivity.class, bundle);

                    break;
                // Results for request code 1001 go the same way, but under the "selectVideo" key.
                case 1001:
                    mSelectList.clear();
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("selectVideo", JSONUtils.toJsonString(mSelectList));
                    MyApplication.openActivity(mContext, SubmitDynamicActivity.class, bundle1);
                    break;

                default:
                    break;
            }
        }

    }

}
