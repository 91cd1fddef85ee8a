/*
 * Shows a paged list of users fetched with the device's latitude and longitude, with
 * pull-to-refresh and load-more. initView sets up the adapter, both listeners, item taps and the
 * location callback, and initData then requests the first page. All paths go through getManList,
 * which on success replaces the adapter data on page 1 and appends it on later pages, switching
 * between the list and the empty view. mCurrentPage is shared by the listeners, the location
 * callback and the response handlers, which read it when the response arrives.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.service.LocationUtils;
import com.ixvera.koreansocial.ui.adapter.NearAdapter;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class TycoonFragment extends LazyBaseFragments {
    @BindView(R.id.srl_near)
    SmartRefreshLayout srlNear;
    @BindView(R.id.rlv_near)
    RecyclerView rlvNear;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Holds only the most recent page's records; the adapter keeps the pages accumulated so far.
     */
    List<HomeBean.HomeUserInfo> mHomeUserInfoBeans;
    private NearAdapter mNearAdapter;
    /**
     * This 1-based page number is sent as "current", and the value 1 makes the success handler
     * replace the list instead of appending to it.
     */
    private int mCurrentPage = 1;
    /**
     * These stay 0 until the first location fix, and the pair 0,0 is what the location callback
     * reads as "no fix yet".
     */
    private double latitude;
    private double longitude;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_near, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mNearAdapter = new NearAdapter();
        rlvNear.setLayoutManager(new LinearLayoutManager(mContext));
        rlvNear.setAdapter(mNearAdapter);
        srlNear.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the adapter contents instead of
                // adding to them.
                mCurrentPage = 1;
                getManList();
            }
        });
        srlNear.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request and rolled back after an error or
                // failure, so the next load-more asks for the same page again.
                mCurrentPage++;
                getManList();
            }
        });
        mNearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data, which holds every page appended so far, so
                // the item is the user that was tapped.
                HomeBean.HomeUserInfo homeUserInfo = (HomeBean.HomeUserInfo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId", homeUserInfo.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
        // This only registers the callback. initData can send the first request before any
        // coordinates arrive; the first fix then asks again.
        getLocation();
    }

    @Override
    public void initData() {
        // Sends a request with whatever page and coordinates are set at this moment.
        getManList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the coordinates are kept; the address result is ignored. The first fix reloads the
     * list, which was asked for with 0,0; later ones affect later requests only.
     */
    private void getLocation() {
        LocationUtils.getInstance(mContext).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double lat, double lng) {
                // If a fix reports exactly 0,0, the next fix also counts as first and reloads page
                // 1.
                boolean first = latitude == 0 && longitude == 0;
                latitude = lat;
                longitude = lng;
                if (first) {
                    mCurrentPage = 1;
                    getManList();
                }
            }

            @Override
            public void onGetAddress(Address location) {

            }
        });
    }

    private void getManList() {
        // Each request asks for 10 records. The handlers check mCurrentPage when the response
        // arrives, not the page that was sent, so a refresh or load-more started in between
        // changes how the response is applied.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_MAN)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // These are taken from the response body and are only compared with each other
                // further down.
                int current = JSONUtils.getNoteIntJson(data, "current");
                int pages = JSONUtils.getNoteIntJson(data, "pages");
                mHomeUserInfoBeans = JSONUtils.parserArray(data, "records", HomeBean.HomeUserInfo.class);
                // When "records" is missing, the indicators are finished and the list is hidden only
                // on the first page.
                if (mHomeUserInfoBeans == null) {
                    srlNear.finishRefresh();
                    srlNear.finishLoadMore();
                    if (mCurrentPage == 1) {
                        srlNear.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // On page 1 an empty list shows the no-data view, and a non-empty list replaces
                // the adapter contents.
                if (mCurrentPage == 1) {
                    srlNear.finishRefresh();
                    if (mHomeUserInfoBeans.size() == 0) {
                        srlNear.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        srlNear.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                    }
                } else {
                    // Later pages are appended even when empty, and the list stays visible.
                    srlNear.finishLoadMore();
                    srlNear.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mNearAdapter.addData(mHomeUserInfoBeans);
                }
                // For example, with pages=3 the response for page 3 has current 3, so load-more
                // switches to its no-more-data state. With pages=1 this happens on the first load.
                if (current == pages) {
                    srlNear.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the message that came with the error response.
                toast(msg);
                // Every code finishes the indicators; code 0 also marks load-more as exhausted.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                srlNear.finishRefresh();
                if (code == 0) {
                    srlNear.finishLoadMoreWithNoMoreData();
                } else {
                    srlNear.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on an IOException, when no usable response arrives.
                toast(mContext.getString(R.string.service_error));
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                srlNear.finishRefresh();
                srlNear.finishLoadMore();
            }
        });
    }
}
