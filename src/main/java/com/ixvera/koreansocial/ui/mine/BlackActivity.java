/*
 * Shows the user's blacklist as a paged list and lets each entry be removed. It reuses the
 * follow-list layout. getFollowList fetches relation type 4 for page mCurrentPage, ten at a time,
 * and either replaces or appends the adapter data. Refresh resets the page to 1, load-more
 * advances it, and failed requests roll it back. Tapping a row opens OtherUserInfoActivity for
 * that userId. The adapter's cancel action calls deleteFollow, and a successful delete resets to
 * page 1 and reloads the list.
 */
package com.ixvera.koreansocial.ui.mine;

import android.os.Bundle;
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
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.BlackAdapter;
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

/**
 * 黑名单
 */
public class BlackActivity extends BaseActivity {
    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Holds the BlackAdapter whose rows and cancel action drive this screen.
     */
    private BlackAdapter mMyVisitorAdapter;
    /**
     * 1-based page sent as current; it is changed before each request and rolled back on failure
     * so a retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Only the latest parsed page; the adapter keeps the accumulated rows.
     */
    List<HomeBean.HomeUserInfo> homeUserInfos = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        // Shares the my-follow layout, which is why the bound ids are srl_follow, rlv_follow and
        // llyt_no_data.
        return R.layout.activity_my_follow;
    }
    @Override
    protected void initData() {
        initTitle(getString(R.string.black_names));
        mMyVisitorAdapter = new BlackAdapter();
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mMyVisitorAdapter);
        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the success callback replace the adapter data instead of appending.
                mCurrentPage = 1;
                getFollowList();
            }
        });
        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; for example, if page 3 fails, the error callbacks
                // return it to 2.
                mCurrentPage++;
                getFollowList();
            }
        });

        mMyVisitorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read from the adapter's own data at the clicked position, so its
                // userId matches the tapped entry.
                HomeBean.HomeUserInfo bean = (HomeBean.HomeUserInfo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId",bean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
        // The cancel callback passes the row's bean, and 4 is the same relation type getFollowList
        // requests, so the user leaves exactly this list.
        mMyVisitorAdapter.setOnChatListener(new BlackAdapter.OnChatListener() {
            @Override
            public void cancelBlackClick(HomeBean.HomeUserInfo bean) {
                deleteFollow(4,bean.getUserId());
            }
        });
        getFollowList();
    }
    private void getFollowList() {
        // relationType 4 selects the blacklist, as noted on deleteFollow, and size 10 fixes the
        // page length the paging relies on.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RELATION_LIST)
                .addParam("relationType", "4")
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // Both indicators stop on every success, whichever gesture started the
                        // request.
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        // Entries are read from the records array of the response.
                        homeUserInfos = JSONUtils.parserArray(response,"records",HomeBean.HomeUserInfo.class);
                        // An empty page 1 hides the list and shows the empty view; an empty later
                        // page tells the refresh layout there is no more data.
                        if (homeUserInfos.size() == 0) {//全部数据
                            if (mCurrentPage == 1) {
                                srlFollow.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlFollow.finishRefresh();
                                srlFollow.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlFollow.finishRefresh();
                            srlFollow.finishLoadMore();
                            // Page 1 swaps in the new list with setNewInstance; later pages append
                            // with addData, so page 2 follows the first ten rows.
                            if (mCurrentPage == 1) {
                                if (homeUserInfos.size() == 0) {
                                    srlFollow.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlFollow.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mMyVisitorAdapter.setNewInstance(homeUserInfos);
                                }
                            } else {
                                srlFollow.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mMyVisitorAdapter.addData(homeUserInfos);
                            }
                        }
                    }


                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server message, stops both indicators and rolls the page back
                        // without going below 1.
                        toast(msg);
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure shows a generic string resource, then rolls back the
                        // page the same way.
                        toast(mContext.getString(R.string.service_error));
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                });
    }
    /**
     * 删除用户关系（relationType 4 为黑名单），成功后刷新列表
     */
    private void deleteFollow(int relationType, String loginUserId) {
        // Sends a DELETE with the relation type and the listed user's id as the id parameter.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DELETE_RELATION)
                .addParam("relationType", relationType)
                .addParam("id", loginUserId)
                .delete()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        toast(msg);
                        // Resetting to page 1 makes the reload replace all adapter rows. After
                        // removing an entry while 20 rows were loaded, only the new first page of
                        // ten shows until load-more runs again.
                        mCurrentPage = 1;
                        getFollowList();
                    }


                    @Override
                    public void onError(int code, String msg) {
                        // On error nothing is reloaded, so the entry stays in the list.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
