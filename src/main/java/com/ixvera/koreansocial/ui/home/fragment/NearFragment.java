/*
 * Shows a paged list of nearby users, fetched with the device's coordinates, and runs a timed
 * matching sequence from a floating button. Pull-to-refresh resets mCurrentPage to 1 and load-more
 * raises it before getNearList sends it. The response callback then reads the same counter to
 * choose between replacing and appending rows and to pick which indicator to finish. finishLoading
 * steps the counter back when a later page fails. The location callback writes latitude and
 * longitude, which every list request sends, and matching runs through the handler: message 1000
 * shows an animation, message 1001 calls initMatch two seconds later, and the result popup can
 * post 1000 again.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MatchAnimaPopWindow;
import com.ixvera.koreansocial.pop.MatchNOPopWindow;
import com.ixvera.koreansocial.pop.MatchPopWindow;
import com.ixvera.koreansocial.service.LocationUtils;
import com.ixvera.koreansocial.ui.adapter.NearAdapter;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class NearFragment extends LazyBaseFragments {

    @BindView(R.id.srl_near)
    SmartRefreshLayout srlNear;
    @BindView(R.id.rlv_near)
    RecyclerView rlvNear;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.iv_match_start)
    ImageView ivMatchStart;
    private NearAdapter mNearAdapter;
    /**
     * Page number sent as "current"; it starts at 1 and is shared by refresh, load-more, the
     * response callbacks and finishLoading.
     */
    private int mCurrentPage = 1;
    /**
     * Created once in initView; the handler shows it and every initMatch outcome dismisses it.
     */
    private MatchAnimaPopWindow matchAnimaPopWindow;
    private MatchPopWindow matchPopWindow;
    /**
     * Drives the match sequence by message code: 1000 shows the animation popup over the refresh
     * layout and queues 1001, and 1001 sends the match request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1000:
                    matchAnimaPopWindow.showAtLocation(srlNear, Gravity.CENTER, 0, 0);
                    // The 2000 ms delay is how long the animation stays up before the request goes
                    // out; onDestroyView drops this message if the view goes first.
                    handler.sendEmptyMessageDelayed(1001, 2000);
                    break;
                case 1001:
                    initMatch();
                    break;
            }

        }
    };

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied at this point.
        mRootView = inflater.inflate(R.layout.fragment_near, null);
        return mRootView;
    }

    /**
     * Rows of the last parsed page, reassigned on each successful response.
     */
    List<HomeBean.HomeUserInfo> mHomeUserInfoBeans;
    /**
     * Coordinates sent with each list request; both stay 0 until the location callback delivers a
     * fix.
     */
    private double latitude;
    private double longitude;

    @Override
    public void initView() {
        matchAnimaPopWindow = new MatchAnimaPopWindow(mContext);
        mNearAdapter = new NearAdapter();
        rlvNear.setLayoutManager(new LinearLayoutManager(mContext));
        rlvNear.setAdapter(mNearAdapter);


        // Load-more stays available until a response reports that its page is the last one.
        srlNear.setEnableLoadMore(true);

        //监听刷新和加载
        srlNear.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the response replaces the adapter's rows
                // instead of appending.
                mCurrentPage = 1;
                getNearList();
            }
        });
        srlNear.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.e("loadmore", ".........");
                // Raised before the request and undone by finishLoading if this page fails, e.g. 2
                // becomes 3, page 3 fails, and the counter returns to 2.
                mCurrentPage++;
                getNearList();
            }
        });


        mNearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the adapter's own data, which holds the rows given to
                // setNewInstance and addData; the tapped user's id is passed under the key
                // "userId".
                HomeBean.HomeUserInfo bean = (HomeBean.HomeUserInfo) baseQuickAdapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("userId", bean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

    }

    @Override
    public void initData() {
        // The place is the device's, 0,0 until a fix is known; the first fix reloads the list.
        LocationUtils.getInstance(mContext).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double lat, double lng) {
                // A fix of exactly 0,0 leaves both stored values at zero, so the next fix also
                // counts as first and reloads the list again.
                boolean first = latitude == 0 && longitude == 0;
                latitude = lat;
                longitude = lng;
                if (first) {
                    mCurrentPage = 1;
                    getNearList();
                }
            }

            @Override
            public void onGetAddress(Address location) {

            }
        });
        // Requests at once with whatever coordinates are stored, 0,0 if no fix has arrived, so the
        // list does not wait for location.
        getNearList();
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
     * Ends whichever loading indicator the current request started; a failed later page is
     * requested again next time.
     */
    private void finishLoading(boolean success) {
        // The counter tells which indicator is open: 1 means a refresh started the request,
        // anything higher means a load-more did.
        if (mCurrentPage == 1) {
            srlNear.finishRefresh(success);
        } else {
            srlNear.finishLoadMore(success);
            if (!success) {
                mCurrentPage--;
            }
        }
    }

    /**
     * 获取附近列表信息.
     */
    private void getNearList() {
        // Asks for 10 rows of page mCurrentPage near latitude and longitude; the callback reads
        // mCurrentPage when the response arrives, not the value it had when the request was sent.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.NEAR_PERSON)
                .addParam("size", 10)

                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resulat, String msg) {
                        // current and pages are read from the response body and compared below to
                        // close paging.
                        int current = JSONUtils.getNoteIntJson(resulat, "current");
                        int pages = JSONUtils.getNoteIntJson(resulat, "pages");
                        mHomeUserInfoBeans = JSONUtils.parserArray(resulat, "records", HomeBean.HomeUserInfo.class);
                        // A missing records array counts as a successful empty result. The
                        // indicators close with success, and on page 1 the whole refresh layout is
                        // swapped for the no-data view. On a later page the counter is not stepped
                        // back.
                        if (mHomeUserInfoBeans == null) {
                            finishLoading(true);
                            if (mCurrentPage == 1) {
                                srlNear.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mCurrentPage == 1) {
                                // Page 1 replaces every row, or shows the no-data view when the
                                // page is empty.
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
                                // Later pages append to the adapter and make sure the list, not
                                // the no-data view, is showing.
                                srlNear.finishLoadMore();
                                srlNear.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mNearAdapter.addData(mHomeUserInfoBeans);
                            }
                            // Example: with pages 3, the response for current 3 turns load-more
                            // off, so no page 4 request is made.
                            if (current == pages) {
                                //若当前页等于总页数，说明没有更多数据
                                srlNear.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A server error and a transport failure both end loading as failed, which
                        // on a later page gives the page back; only the toast text differs.
                        finishLoading(false);
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        finishLoading(false);
                        toast(mContext.getString(R.string.service_error));

                    }
                });
    }

    @OnClick({R.id.iv_match_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_match_start:
                // Reads the stored user on every click: sex "F" with an anchor type other than 1
                // shows MatchNOPopWindow, and the message below is posted whether or not that
                // popup was shown.
                if ("F".equals(LoginCheckUtils.getUserInfo().getSex()) && LoginCheckUtils.getUserInfo().getAnchorType() != 1) {
                    MatchNOPopWindow matchNOPopWindow = new MatchNOPopWindow(mContext);
                    matchNOPopWindow.showAtLocation(ivMatchStart, Gravity.CENTER, 0, 0);
                }
                // A zero delay still goes through the message queue, so the animation appears on a
                // later pass of the loop rather than inside this click.
                handler.sendEmptyMessageDelayed(1000, 0);
                break;
        }
    }


    /**
     * 开始配对.
     */
    private void initMatch() {
        // Sends the logged-in user's id; whatever the outcome, the animation popup is dismissed
        // before the result popup or a toast appears.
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
                        // 1000, which restarts the animate-then-request cycle.
                        matchPopWindow = new MatchPopWindow(mContext, resulat, new MatchPopWindow.ClickListener() {
                            @Override
                            public void clickAgain() {
                                handler.sendEmptyMessageDelayed(1000, 0);

                            }
                        });

                        matchPopWindow.showAtLocation(srlNear, Gravity.CENTER, 0, 0);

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
        // Posts the given user id; success starts the same match sequence as the button, and
        // errors only show a toast.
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
