/*
 * Shows a paged list of notice records under an image banner, with pull-to-refresh and load-more.
 * initView sizes the banner, sets up the list adapter and both refresh listeners, then requests
 * the banner images. initData, which both listeners also run, fetches the page held in mPage, 10
 * records at a time. mPage is the state the listeners and the response handlers share: refresh
 * sets it to 1 and load-more increments it before the request, and a failed request for a later
 * page decrements it again. Tapping a row's ll_layout child opens InformationDetailsActivity with
 * the record id.
 */
package com.ixvera.koreansocial.ui.reward;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.reward.activity.InformationDetailsActivity;
import com.ixvera.koreansocial.ui.reward.adapter.RewardAdapter;
import com.ixvera.koreansocial.ui.reward.bean.BannerBean;
import com.ixvera.koreansocial.ui.reward.bean.RewardBean;
import com.ixvera.koreansocial.utils.GlideImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

public class RewardFragment extends LazyBaseFragments {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.llyt_common_title)
    LinearLayout llytCommonTitle;

    @BindView(R.id.rlv_infomation)
    RecyclerView rlvInfomation;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @BindView(R.id.ll_empty_layout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.home_banner)
    Banner homeBanner;

    /**
     * Page number that initData requests, starting at 1. The response for page 1 replaces the
     * list, and the response for any later page appends to it.
     */
    private int mPage = 1;
    /**
     * Created in initView. The response handlers in initData write into it, so it must exist
     * before any page arrives.
     */
    private RewardAdapter rewardAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the XML root's own layout params are not
        // applied here.
        return inflater.inflate(R.layout.fragment_reward, null);
    }

    @Override
    public void initView() {
        // The cast assumes the banner's parent is a LinearLayout. Any other parent makes this
        // throw ClassCastException.
        LinearLayout.LayoutParams bannerLP= (LinearLayout.LayoutParams) homeBanner.getLayoutParams();
        // The width is the screen width minus 32dp, and the height is 44% of the full screen
        // width. On a 1080px screen at 3x density that gives about 984 by 475 pixels.
        bannerLP.width=ScreenUtils.getScreenWidth(mContext)- DensityUtil.dip2px(mContext,32);
        bannerLP.height= (int) (ScreenUtils.getScreenWidth(mContext)*0.44);
        homeBanner.setLayoutParams(bannerLP);


        rlBack.setVisibility(View.GONE);
        centerTitle.setText("通知");
        tvEmptyMessage.setText("暂无通知消息");
        rlvInfomation.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new RewardAdapter();
        rlvInfomation.setAdapter(rewardAdapter);
        rewardAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is looked up by adapter position in the current data list. A null
                // entry is skipped.
                RewardBean.RecordsBean item = rewardAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // Only clicks on the ll_layout child open the details screen. Any other child view
                // click is ignored here.
                if (view.getId()==R.id.ll_layout) {
                    Bundle bundle = new Bundle();
                    // The id is concatenated onto an empty string so that it travels as a String,
                    // which InformationDetailsActivity reads with getStringExtra.
                    bundle.putString("id", item.getId() + "");
                    MyApplication.openActivity(mContext, InformationDetailsActivity.class, bundle);
                }
            }
        });

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the response replaces the adapter's list instead
                // of appending to it.
                mPage = 1;
                initData();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. The error paths in initData undo
                // this if the load fails.
                mPage++;
                initData();
            }
        });

        // The banner is fetched once here, apart from initData, so refresh and load-more reload
        // only the list.
        onGetBanner();

    }


    //获取轮播
    private void onGetBanner(){
        // Requests the items of type 2 and hands each item's banner URL to the banner, in response
        // order, through GlideImageLoader.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.LISTBYTYPE)
                .addParam("type",2)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // A null payload leaves the banner without images. The error and failure handlers
                // below do nothing either.
                if (data==null)return;
                List<BannerBean> bannerItems = JSONUtils.jsonString2Beans(data, BannerBean.class);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < bannerItems.size(); i++) {
                    list.add(bannerItems.get(i).getBannerUrl());
                }
                // The loader and the image list are set before start(), which begins showing the
                // images.
                homeBanner.setImageLoader(new GlideImageLoader());
                homeBanner.setImages(list);
                homeBanner.start();
                //banner圆角
                homeBanner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 25f);
                    }
                });
                homeBanner.setClipToOutline(true);

                // The listener body is empty, so tapping a banner image has no effect.
                homeBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    public void initData() {
        // Requests page mPage with 10 records per page. The handlers branch on mPage as it stands
        // when the response arrives.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.INFORMATION)
                .addParam("current", mPage)
                .addParam("size", 10)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Both finish calls are made on each early return, so whichever indicator is
                // running, refresh or load-more, stops.
                if (data == null) {
                    srfLayout.finishLoadMore();
                    srfLayout.finishRefresh();
                    return;
                }
                RewardBean rewardBean = JSONUtils.jsonString2Bean(data, RewardBean.class);
                if (rewardBean == null) {
                    srfLayout.finishLoadMore();
                    srfLayout.finishRefresh();
                    return;
                }
                // For page 1, an empty record list shows the empty-message layout and hides the
                // list. Otherwise the records replace the adapter's data.
                if (mPage == 1) {
                    if (rewardBean.getRecords().size() == 0) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                        rlvInfomation.setVisibility(View.GONE);
                    } else {
                        llEmptyLayout.setVisibility(View.GONE);
                        rlvInfomation.setVisibility(View.VISIBLE);
                        rewardAdapter.setList(rewardBean.getRecords());
                    }
                    srfLayout.finishRefresh();
                } else {
                    // A later page with no records marks the end of the data, so the layout stops
                    // offering further load-more.
                    if (rewardBean.getRecords().size() == 0) {
                        srfLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        rewardAdapter.addData(rewardBean.getRecords());
                        srfLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Undoes the increment made by load-more so that the next attempt requests the
                // same page again. For example, a failed page 3 sets mPage back to 2. Page 1 is
                // never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                srfLayout.finishLoadMore();
                srfLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure gets the same rollback and indicator cleanup as a server
                // error, but shows a fixed service-error message.
                toast(getString(R.string.service_error));
                if (mPage > 1) {
                    mPage--;
                }
                srfLayout.finishLoadMore();
                srfLayout.finishRefresh();
            }
        });
    }
}
