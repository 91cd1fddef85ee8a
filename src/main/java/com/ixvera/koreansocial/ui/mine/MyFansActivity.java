/*
 * Shows a paged list of user relations fetched with relationType 2. initData sets up the
 * RecyclerView and SmartRefreshLayout, then getFollowList requests one page of ten rows and either
 * replaces or appends the adapter's rows. mCurrentPage is the state shared by the refresh,
 * load-more and network callbacks: refresh resets it to 1, load more advances it before the
 * request, and a failed request moves it back. An empty first page swaps the list for the no-data
 * view, and tapping a row opens that user's profile.
 */
package com.ixvera.koreansocial.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.MyVisitorAdapter;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyFansActivity extends BaseActivity {


    @BindView(R.id.srl_fans)
    SmartRefreshLayout srlFans;
    @BindView(R.id.rlv_fans)
    RecyclerView rlvFans;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;


    private MyVisitorAdapter mMyVisitorAdapter;
    /**
     * One-based page number, sent as the "current" parameter.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the page most recently parsed by onSuccess and is replaced on each successful
     * response.
     */
    List<HomeBean.HomeUserInfo> homeUserInfos = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.my_fans));
        mMyVisitorAdapter = new MyVisitorAdapter();
        rlvFans.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFans.setAdapter(mMyVisitorAdapter);

        srlFans.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1, so the response replaces the adapter's
                // data instead of appending to it.
                mCurrentPage = 1;
                getFollowList();
            }
        });

        srlFans.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so the call below asks for the next page; the error
                // callbacks undo this if the request fails.
                mCurrentPage++;
                getFollowList();
            }
        });

        mMyVisitorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // homeUserInfos only holds the last loaded page; the adapter holds every row shown
                bundle.putString("userId",mMyVisitorAdapter.getData().get(position).getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class,bundle);
            }
        });
        mMyVisitorAdapter.setOnChatListener(new MyVisitorAdapter.OnChatListener() {
            @Override
            public void onChatClick(HomeBean.HomeUserInfo info) {
            }
        });


        // Loads page 1 when the screen opens; the result takes the page-1 branch in onSuccess.
        getFollowList();
    }
    /**
     * Fetches page mCurrentPage at ten rows per page and updates the list in the callback; the
     * page is read when the request is built, so callers must set it first.
     */
    private void getFollowList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RELATION_LIST)
                .addParam("relationType", "2")
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Ends whichever refresh or load-more animation started this request.
                        srlFans.finishRefresh();
                        srlFans.finishLoadMore();
                        homeUserInfos = JSONUtils.parserArray(data, "records", HomeBean.HomeUserInfo.class);
                        // No rows on page 1 hides the list behind the no-data view. No rows on a
                        // later page means the end was reached: with 30 entries, pages 1 to 3 hold
                        // ten each, page 4 comes back empty, and the footer is marked as having no
                        // more data so load more stops.
                        if (homeUserInfos.size()==0) {
                            if (mCurrentPage==1) {
                                srlFans.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlFans.finishRefresh();
                                srlFans.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlFans.finishRefresh();
                            srlFans.finishLoadMore();
                            // Page 1 replaces the adapter contents, so a refresh discards rows
                            // loaded earlier; later pages append. Both branches restore visibility
                            // in case an earlier empty response hid the list.
                            if (mCurrentPage==1) {
                                if (homeUserInfos.size()==0) {
                                    srlFans.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlFans.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mMyVisitorAdapter.setNewInstance(homeUserInfos);
                                }
                            } else {
                                srlFans.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mMyVisitorAdapter.addData(homeUserInfos);
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                        srlFans.finishRefresh();
                        srlFans.finishLoadMore();
                        // Steps the page back after a failed load more. A failed request for page
                        // 3 leaves mCurrentPage at 2, so the next pull-up asks for page 3 again;
                        // page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                        srlFans.finishRefresh();
                        srlFans.finishLoadMore();
                        // The same rollback for a transport failure, which shows a generic
                        // service-error toast because there is no server message.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                });
    }
}
