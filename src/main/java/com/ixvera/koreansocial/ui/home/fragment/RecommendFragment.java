/*
 * Shows a home page with an image banner and a two-column grid of recommended users, both filled
 * from one paged request, and runs the same timed matching sequence as the nearby list. Refresh
 * sets mCurrentPage to 1 and load-more raises it before getRecommendList sends it. Each response
 * rebuilds the banner from homeBannerList and either replaces or appends grid rows depending on
 * that counter. Paging ends when a page comes back empty or the server answers with error code 0,
 * and other failures step the counter back. A tap on a grid row opens that user's profile, and a
 * tap on a banner opens its link in a web view.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.NormalWebViewActivity;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.config.NormalWebViewConfig;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MatchAnimaPopWindow;
import com.ixvera.koreansocial.pop.MatchPopWindow;
import com.ixvera.koreansocial.ui.adapter.RecommendAdapter;
import com.ixvera.koreansocial.ui.bean.BannerBean;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.ui.home.NearByActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.GlideImageLoader;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RecommendFragment extends LazyBaseFragments {
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.rlv_recommend)
    RecyclerView rlvRecommend;
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout srlRecommend;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.iv_match_start)
    ImageView ivMatchStart;

    /**
     * Page number sent as "current"; refresh sets it to 1, load-more raises it, and onError and
     * onFailure lower it, never below 1.
     */
    private int mCurrentPage = 1;
    private RecommendAdapter mRecommenndAdapter;
    private MatchAnimaPopWindow matchAnimaPopWindow;
    private MatchPopWindow matchPopWindow;


    /**
     * Replaced on every successful response; banner clicks index into it by position, so it must
     * stay in step with the image list given to the banner.
     */
    List<BannerBean> mBannerBeans;
    /**
     * Users of the last parsed page, reassigned on each successful response.
     */
    List<HomeBean.HomeUserInfo> mHomeUserInfoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_recommend, null);
        return mRootView;
    }

    /**
     * Same two-step sequence as the nearby list: 1000 shows the animation over the match button
     * and queues 1001 after 2000 ms, and 1001 sends the match request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1000:
                    matchAnimaPopWindow.showAtLocation(ivMatchStart, Gravity.CENTER, 0, 0);
                    handler.sendEmptyMessageDelayed(1001, 2000);
                    break;
                case 1001:
                    initMatch();
                    break;
            }

        }
    };

    @Override
    public void initView() {
        matchAnimaPopWindow = new MatchAnimaPopWindow(mContext);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homeBanner.getLayoutParams();
        // Width is the screen width minus 32 dp, and height is the screen width divided by 1.7 and
        // truncated; on a 1080 px screen at density 3 that gives 984 by 635 px.
        linearParams.width = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 32);
        linearParams.height = (int) (ScreenUtils.getScreenWidth(mContext) / 1.7);
        homeBanner.setLayoutParams(linearParams);

        mRecommenndAdapter = new RecommendAdapter();
        // Two users per row.
        rlvRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlvRecommend.setAdapter(mRecommenndAdapter);


        //监听刷新和加载
        srlRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 so that the response replaces the grid.
                mCurrentPage = 1;
                getRecommendList();
            }
        });
        srlRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onError and onFailure lower it again if this page
                // fails.
                mCurrentPage++;
                getRecommendList();
            }
        });

        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the adapter's own rows; the tapped user's id goes to the
                // profile screen under "userId".
                HomeBean.HomeUserInfo bean = (HomeBean.HomeUserInfo) baseQuickAdapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("userId", bean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });


        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                // position matches an index in mBannerBeans because the image list was built from
                // it in the same order.
                bundle.putString(NormalWebViewConfig.URL, mBannerBeans.get(position).getUrl());
                // The page opens with a title bar showing the details string, and the value is
                // loaded as a URL, not as HTML text.
                bundle.putString(NormalWebViewConfig.TITLE, getString(R.string.details));
                bundle.putBoolean(NormalWebViewConfig.IS_SHOW_TITLE, true);
                bundle.putBoolean(NormalWebViewConfig.IS_HTML_TEXT, false);
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
            }
        });

        homeBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds all four corners with a 30 px radius, using the view's size each time the
                // outline is computed.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30f);  //角度设置
            }
        });
        homeBanner.setClipToOutline(true); //不设置这一步 没作用

    }

    @Override
    public void initData() {
        // Loads page 1; unlike the nearby list, no coordinates are sent.
        getRecommendList();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops any queued 1000 or 1001 so the animation popup and the match request do not run
        // after this view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 获取推荐列表.
     */
    private void getRecommendList() {
        // Requests 10 users of page mCurrentPage; the response carries both banners and users, so
        // every page, load-more pages included, also resets the banner.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HOME_RECOMMEND)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resulat, String msg) {
                        if (resulat != null) {
                            // Banners are parsed from each response. An empty list hides the
                            // banner; otherwise the images are rebuilt from each banner URL in
                            // list order and the banner restarts.
                            mBannerBeans = JSONUtils.parserArray(resulat, "homeBannerList", BannerBean.class);
                            if (mBannerBeans.size() == 0) {
                                homeBanner.setVisibility(View.GONE);
                            } else {
                                homeBanner.setVisibility(View.VISIBLE);
                                List<String> images = new ArrayList<>();
                                for (int i = 0; i < mBannerBeans.size(); i++) {
                                    images.add(mBannerBeans.get(i).getBannerUrl());
                                }
                                homeBanner.setImageLoader(new GlideImageLoader());
                                homeBanner.setImages(images);
                                homeBanner.start();
                            }


                            mHomeUserInfoBeans = JSONUtils.parserArray(resulat, "homeUserInfoList", HomeBean.HomeUserInfo.class);
                            // An empty user page ends paging on any page, and only page 1 also
                            // swaps the grid for the no-data view. The counter is not lowered
                            // here: if the server held 25 users, pages 1 to 3 would return 10, 10
                            // and 5 rows, and the empty page 4 would stop load-more.
                            if (mHomeUserInfoBeans.size() == 0 ) {
                                if (mCurrentPage == 1) {
                                    rlvRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srlRecommend.finishRefresh();
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }else {
                                    srlRecommend.finishRefresh();
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Both indicators are finished because this branch does not check
                                // which gesture started the request.
                                srlRecommend.finishRefresh();
                                srlRecommend.finishLoadMore();
                                // Page 1 replaces the grid; later pages append to it.
                                if (mCurrentPage == 1) {
                                    if (mHomeUserInfoBeans.size() == 0) {
                                        rlvRecommend.setVisibility(View.GONE);
                                        llytNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        rlvRecommend.setVisibility(View.VISIBLE);
                                        llytNoData.setVisibility(View.GONE);
                                        mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                                    }
                                } else {
                                    rlvRecommend.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mRecommenndAdapter.addData(mHomeUserInfoBeans);
                                }
                            }
                        } else {
                            // A null body ends both indicators and leaves the rows, the banner and
                            // the counter unchanged.
                            srlRecommend.finishRefresh();
                            srlRecommend.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Code 0 also closes paging. Any other error finishes both indicators and
                        // steps the page counter back.
                        if (code == 0) {
                            srlRecommend.finishRefresh();
                            srlRecommend.finishLoadMoreWithNoMoreData();
                        } else {
                            srlRecommend.finishRefresh();
                            srlRecommend.finishLoadMore();
                            // The guard keeps the counter at 1 or more: a failed refresh stays on
                            // page 1, and a failed page 3 returns to 2.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                        srlRecommend.finishRefresh();
                        srlRecommend.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                });
    }

    @OnClick({R.id.iv_near_by, R.id.iv_start_matching, R.id.iv_match_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_near_by:
                // Opens the nearby screen with no extras.
                MyApplication.openActivity(mContext, NearByActivity.class);
                break;
            case R.id.iv_match_start:
                // both match buttons start matching
            case R.id.iv_start_matching:
                // Posting 1000 with no delay queues the animation step instead of running it
                // inside the click.
                handler.sendEmptyMessageDelayed(1000, 0);
                break;
        }
    }


    /**
     * 开始配对.
     */
    private void initMatch() {
        // Sends the logged-in user's id; every outcome dismisses the animation popup first, and
        // success shows the result popup anchored on the match button.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INIT_MATCH)
                .addParam("userId", LoginCheckUtils.getUserInfo().getUserId())
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resulat, String msg) {
                        matchAnimaPopWindow.dismiss();
                        LogUtils.e("tag", resulat);

                        // The raw response string goes to MatchPopWindow, and its clickAgain posts
                        // 1000, which runs the animation and the request again.
                        matchPopWindow = new MatchPopWindow(mContext, resulat, new MatchPopWindow.ClickListener() {
                            @Override
                            public void clickAgain() {
                                handler.sendEmptyMessageDelayed(1000, 0);

                            }
                        });

                        matchPopWindow.showAtLocation(ivMatchStart, Gravity.CENTER, 0, 0);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        matchAnimaPopWindow.dismiss();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        matchAnimaPopWindow.dismiss();
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }



    /**
     * 是否有打招呼的次数.
     *
     * @param userId 所点击用户UserId
     */
    private void canSendWords(String userId) {
        // Posts the given user id; success starts the match sequence, and errors only show a
        // toast.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CAN_SEND_WORDS)
                .addParam("userId", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resulat, String msg) {
                        handler.sendEmptyMessageDelayed(1000, 0);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }
}
