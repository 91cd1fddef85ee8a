/*
 * Shows a paged list of nearby users around the device's location, and runs a timed matching flow.
 * initData sets up the list, pull-to-refresh, load-more, the item click into a user profile and a
 * location callback, then starts a refresh. Each of these paths goes through getNearList, whose
 * reply replaces the list on page 1 or appends to it on later pages. A match tap posts message
 * 1000 to the handler, which shows an animation popup and posts 1001 two seconds later. Message
 * 1001 calls initMatch, whose reply dismisses the animation and shows the result popup.
 */
package com.ixvera.koreansocial.ui.home;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MatchAnimaPopWindow;
import com.ixvera.koreansocial.pop.MatchNOPopWindow;
import com.ixvera.koreansocial.pop.MatchPopWindow;
import com.ixvera.koreansocial.service.LocationUtils;
import com.ixvera.koreansocial.ui.adapter.NearAdapter;
import com.ixvera.koreansocial.ui.bean.HomeBean;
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

public class NearByActivity extends BaseActivity {
    @BindView(R.id.srl_near)
    SmartRefreshLayout srlNear;
    @BindView(R.id.rlv_near)
    RecyclerView rlvNear;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.iv_match_start)
    ImageView ivMatchStart;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;


    /**
     * Holds the rows shown; page 1 replaces its data and later pages add to it.
     */
    private NearAdapter mNearAdapter;
    /**
     * One-based page number sent as "current"; refresh resets it to 1, load-more adds 1, and a
     * failed load-more takes it back so the next attempt asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Created once in initData and reused for every match attempt; message 1000 shows it, and it
     * is dismissed when initMatch's request ends or the activity is destroyed.
     */
    private MatchAnimaPopWindow matchAnimaPopWindow;
    private MatchPopWindow matchPopWindow;
    /**
     * Records parsed from the latest reply; a null result is treated as having no data.
     */
    List<HomeBean.HomeUserInfo> mHomeUserInfoBeans;
    /**
     * Both coordinates stay 0 until the first location callback, and the pair 0,0 is what marks
     * that no fix has arrived.
     */
    private double latitude;
    private double longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in the window, so those
        // fields are null until this runs.
        ButterKnife.bind(this);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_by;
    }

    @Override
    protected void initData() {
        matchAnimaPopWindow = new MatchAnimaPopWindow(mContext);
        //初始话adapter
        mNearAdapter = new NearAdapter();
        //初始化recyclerview
        rlvNear.setLayoutManager(new LinearLayoutManager(mContext));
        rlvNear.setAdapter(mNearAdapter);

        //设置刷新控件
        srlNear.setEnableLoadMore(true);
        //下拉刷新事件
        srlNear.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts from the first page, so the reply replaces the list
                // instead of adding to it.
                mCurrentPage = 1;
                getNearList();
            }
        });
        //上拉加载事件
        srlNear.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.e("loadmore", ".........");
                // Advanced before the request is sent; if the request fails, finishLoadFailed
                // undoes this step.
                mCurrentPage++;
                getNearList();
            }
        });

        //条目点击事件
        mNearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is cast to HomeBean.HomeUserInfo because getNearList fills the adapter
                // only with those; its userId goes to the profile screen under the key "userId".
                HomeBean.HomeUserInfo userInfo = ((HomeBean.HomeUserInfo) adapter.getData().get(position));
                Bundle mBundle = new Bundle();
                mBundle.putString("userId", userInfo.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, mBundle);


            }
        });

        // The place is the device's, 0,0 until a fix is known; the first fix reloads the list.
        LocationUtils.getInstance(mContext).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double lat, double lng) {
                // The old pair is read before it is overwritten. Only the call that moves it away
                // from 0,0 reloads page 1; later updates change the coordinates for the next
                // request but do not reload by themselves.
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
        // Fires the refresh listener, so the first page loads at once, with 0,0 if no fix has
        // arrived yet. The first fix then loads page 1 again with real coordinates.
        srlNear.autoRefresh();
    }

    /**
     * 获取附近的人列表
     */
    private void getNearList() {
        // Asks for 10 records per page, around the device's place.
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
                    public void onSuccess(String json, String msg) {
                        // The reply carries the page it answered and the total page count. With
                        // pages = 3, a reply for current = 3 marks the list as having no more
                        // data, so load-more stops.
                        int current = JSONUtils.getNoteIntJson(json, "current");
                        int pages = JSONUtils.getNoteIntJson(json, "pages");
                        mHomeUserInfoBeans = JSONUtils.parserArray(json, "records", HomeBean.HomeUserInfo.class);
                        // When there is no record list, page 1 switches to the empty view; in
                        // every case both the refresh and the load-more indicators are stopped.
                        if (mHomeUserInfoBeans == null) {
                            if (mCurrentPage == 1){
                                srlNear.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            }
                            srlNear.finishRefresh();
                            srlNear.finishLoadMore();
                            return;
                        }
                        // Page 1 replaces the list, or shows the empty view when zero records come
                        // back; later pages append and make sure the list is visible.
                        if (mCurrentPage == 1) {
                            srlNear.finishRefresh();
                            if (mHomeUserInfoBeans.size() == 0) {
                                srlNear.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            }else {
                                srlNear.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlNear.finishLoadMore();
                            srlNear.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mNearAdapter.addData(mHomeUserInfoBeans);
                        }
                        // Checked after both branches, so a single-page result (current 1 of 1)
                        // also disables load-more.
                        if (current == pages) {
                            srlNear.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Rolls back the page step or ends the refresh as failed, then shows the
                        // server's message.
                        finishLoadFailed();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        finishLoadFailed();
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * A failed load-more is undone so mCurrentPage again names the last page that loaded; on page
     * 1 there is nothing to undo, so only the refresh is marked failed.
     */
    private void finishLoadFailed() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srlNear.finishLoadMore(false);
        } else {
            srlNear.finishRefresh(false);
        }
    }

    @OnClick({R.id.iv_match_start, R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_match_start:
                // Female users whose anchorType is not 1 are shown the MatchNOPopWindow; the match
                // message is still posted afterward in both cases.
                if ("F".equals(LoginCheckUtils.getUserInfo().getSex())&&(LoginCheckUtils.getUserInfo().getAnchorType() !=1)) {
                    MatchNOPopWindow  matchNOPopWindow  = new MatchNOPopWindow(mContext);
                    matchNOPopWindow.showAtLocation(ivMatchStart, Gravity.CENTER,0,0);
                }
                // Message 1000 with no delay starts the match cycle through the handler instead of
                // calling it directly.
                handler.sendEmptyMessageDelayed(1000, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                MyApplication.openActivity(mContext,SearchPersonActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Drops pending 1000 and 1001 messages, so no popup is shown and no match request starts
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (matchAnimaPopWindow != null) {
            matchAnimaPopWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread creating the
     * activity, the main thread. Code 1000 shows the animation and schedules 1001; code 1001 sends
     * the match request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
           switch (msg.what){
               case 1000:
                   matchAnimaPopWindow.showAtLocation(srlNear, Gravity.CENTER, 0, 0);
                    // The 2 * 1000 ms delay keeps the animation on screen for two seconds before
                    // initMatch is called.
                    handler.sendEmptyMessageDelayed(1001,2  *1000);
                   break;
               case 1001:
                   initMatch();
                   break;

           }
        }
    };
    /**
     * 去匹配
     */
    private void initMatch() {
        // Sends the logged-in user's id; every outcome first dismisses the animation popup, then
        // shows either the match result or a toast.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INIT_MATCH)
                .addParam("userId", LoginCheckUtils.getUserInfo().getUserId())
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        matchAnimaPopWindow.dismiss();
                        LogUtils.e("tag",json);
                       // Hands the raw reply JSON to a new popup. Its clickAgain posts message
                       // 1000, so choosing again reruns the whole animate, wait and request cycle.
                       matchPopWindow = new MatchPopWindow(mContext,json,new MatchPopWindow.ClickListener() {
                            @Override
                            public void clickAgain() {
                                handler.sendEmptyMessageDelayed(1000, 0);

                            }
                        });
                       matchPopWindow.showAtLocation(srlNear, Gravity.CENTER,0,0);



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
}
