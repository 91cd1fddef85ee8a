/*
 * Hosts the home screen: a header of tab labels with indicator icons above a NoPreloadViewPager of
 * child fragments. When data loading starts, it fetches the current user's profile by id and
 * merges in the token, signature and init fields that LoginCheckUtils already holds. It saves the
 * merged profile and only then builds the pager adapter, so the pager has no adapter until that
 * request succeeds. If the stored sex is then "M", a second request follows that may start
 * AnchorCallService with the first listed anchor. Tab clicks restyle the header and move the pager
 * to a fixed page index.
 */
package com.ixvera.koreansocial.ui.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.service.AnchorCallService;
import com.ixvera.koreansocial.ui.bean.AnchorAutoCallBean;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.fragment.NearFragment;
import com.ixvera.koreansocial.ui.home.fragment.RecommendFragment;
import com.ixvera.koreansocial.ui.home.fragment.TycoonFragment;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends LazyBaseFragments {
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.iv_near)
    ImageView ivNear;
    @BindView(R.id.tv_tycoon)
    TextView tvTycoon;
    @BindView(R.id.iv_tycoon)
    ImageView ivTycoon;
    @BindView(R.id.llyt_tycoon)
    LinearLayout llytTycoon;
    @BindView(R.id.llyt_near)
    LinearLayout llytNear;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.vp_home)
    NoPreloadViewPager vpHome;

    /**
     * These three fragments are created in initView but reach the pager only through mFragmentList
     * after the profile request succeeds.
     */
    private RecommendFragment mRecommendFragment;//推荐
    private NearFragment mNearFragment;//附近
    private TycoonFragment mTycoonFragment;//富豪
    /**
     * Filled only in the profile success callback; each success appends to this same list rather
     * than replacing it.
     */
    private List<LazyBaseFragments> mFragmentList = new ArrayList<>();
    private MainViewPagerAdapter mHomePagerAdapter;
    private static final String TAG = "HomeFragment";

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout_ attributes are not applied here; the
        // view is also kept in the inherited mRootView field.
        mRootView = inflater.inflate(R.layout.fragment_home, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRecommendFragment = new RecommendFragment();
        mNearFragment = new NearFragment();
        mTycoonFragment = new TycoonFragment();

        vpHome.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    @Override
    public void initData() {
        // LoginCheckUtils.getUserInfo() must return a non-null user here, because its id is read
        // directly to drive the profile request.
        getUserInfo(LoginCheckUtils.getUserInfo().getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }





    /**
     * 获取用户信息
     *
     * @param userId
     */
    private void getUserInfo(String userId) {
        // Sends a GET with the userId parameter; results arrive through the three BaseCallBack
        // methods below, with onSuccess receiving the payload as a JSON string.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String bean, String msg) {
                // The parsed bean carries only what the server returned, so the auth token,
                // refresh token, token type, user signature and init flag are copied from the
                // currently stored user before saving, keeping them in the saved profile.
                UserInfoBean userBean = JSONUtils.jsonString2Bean(bean, UserInfoBean.class);
                userBean.setAccess_token(LoginCheckUtils.getUserInfo().getAccess_token());
                userBean.setRefresh_token(LoginCheckUtils.getUserInfo().getRefresh_token());
                userBean.setToken_type(LoginCheckUtils.getUserInfo().getToken_type());
                userBean.setUserSig(LoginCheckUtils.getUserInfo().getUserSig());
                userBean.setInit(LoginCheckUtils.getUserInfo().isInit());
                LoginCheckUtils.saveUserInfo(userBean);
                if ("F".equals(userBean.getSex())) {
                    mFragmentList.add(mRecommendFragment);
                } else {
                    mFragmentList.add(mRecommendFragment);

                }
                // The child fragment manager nests the pages under this fragment rather than under
                // the hosting activity.
                mHomePagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mFragmentList);
                vpHome.setAdapter(mHomePagerAdapter);
                vpHome.setCurrentItem(1);

                // The sex is read back through LoginCheckUtils after the save; a null sex skips
                // the anchor request instead of throwing.
                if (LoginCheckUtils.getUserInfo().getSex()!=null) {
                    if (LoginCheckUtils.getUserInfo().getSex().equals("M")) {
                        getAnchorCallList();
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Server-reported errors are only shown as a toast; the pager stays without an
                // adapter.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * @desc 启动主播呼叫服务
     */
    private void startAnchorCall(AnchorAutoCallBean anchorAutoCallBean) {
        // The anchor's picture and nickname travel to the service as the "headImage" and "name"
        // extras.
        Intent intent = new Intent(mContext, AnchorCallService.class);
        intent.putExtra("headImage", anchorAutoCallBean.getPic());
        intent.putExtra("name", anchorAutoCallBean.getNickName());
        mContext.startService(intent);
    }
    /**
     * Asks the anchor auto-call endpoint for page 1 with 10 entries. A call is started only when
     * the response's newUser value is not 1 and its "userLists" array parses to at least one
     * entry, and then only for the first entry: a list of three anchors starts one service call,
     * for the first anchor.
     */
    private void getAnchorCallList(){
        LogUtils.e("TAG","/*/*/*/*/*/*/*/");
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ANCHOR_AUTO_CALL)
                .addParam("current", "1")
                .addParam("size", "10")
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String bean, String msg) {
                int newUser = JSONUtils.getNoteIntJson(bean,"newUser");
                if (newUser!=1){
                    List<AnchorAutoCallBean> anchorAutoCallBeans = JSONUtils.parserArray(bean,"userLists",AnchorAutoCallBean.class);
                    // Guards both a null result and an empty array, so a missing "userLists"
                    // starts nothing.
                    if (anchorAutoCallBeans!=null && anchorAutoCallBeans.size()>0){
                        startAnchorCall(anchorAutoCallBeans.get(0));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                    // Failures here are only toasted; no call is started and no retry is made.
                    toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                    toast(getString(R.string.service_error));
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.llyt_recommend, R.id.llyt_near, R.id.llyt_tycoon, R.id.llyt_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                MyApplication.openActivity(mContext, SearchPersonActivity.class);
                break;
            case R.id.llyt_recommend:
                tvRecommend.setTextSize(20);
                ivRecommend.setVisibility(View.VISIBLE);
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(1);
                break;
            case R.id.llyt_near:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvNear.setTextSize(20);
                ivNear.setVisibility(View.VISIBLE);
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(1);
                break;
            case R.id.llyt_tycoon:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextSize(20);
                ivTycoon.setVisibility(View.VISIBLE);
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(2);
                break;
            case R.id.llyt_follow:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvFollow.setTextSize(20);
                ivFollow.setVisibility(View.VISIBLE);
                vpHome.setCurrentItem(0);
                break;
        }
    }
}
