/*
 * Shows a paged list of user relations fetched with relationType 1, in the same way as
 * MyFansActivity, except that each row can also open a chat. initData sets up the adapter and the
 * SmartRefreshLayout, then getFollowList loads one page of ten rows numbered by mCurrentPage.
 * Refresh resets that number to 1, load more increments it, and a failed request steps it back.
 * Page 1 replaces the adapter's rows and later pages append; an empty page 1 shows the no-data
 * view, and an empty later page ends load more. Tapping a row opens the user's profile, and the
 * chat action opens ChatActivity for that user.
 */
package com.ixvera.koreansocial.ui.mine;

import android.content.Intent;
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
import com.ixvera.koreansocial.ui.message.ChatActivity;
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

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class MyFollowActivity extends BaseActivity {


    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;


    private MyVisitorAdapter mMyVisitorAdapter;
    /**
     * One-based page index, sent as "current"; it tracks the last page requested, which is not
     * always the last page that arrived.
     */
    private int mCurrentPage = 1;
    /**
     * Holds only the most recently parsed page; the adapter owns the full list shown.
     */
    List<HomeBean.HomeUserInfo> homeUserInfos = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.my_follow));
        mMyVisitorAdapter = new MyVisitorAdapter();
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mMyVisitorAdapter);

        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so onSuccess takes the replace branch and drops rows
                // loaded by earlier pull-ups.
                mCurrentPage = 1;
                getFollowList();
            }
        });

        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; onError and onFailure step it back if the request
                // fails, so the same page is retried next time.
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
            // The chat action receives the row's HomeUserInfo directly, not a position in the
            // adapter.
            @Override
            public void onChatClick(HomeBean.HomeUserInfo info) {
                // The other user's id and nickname are packed into a ChatInfo, with type set to 1,
                // and passed to ChatActivity under the "chatInfo" extra.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(info.getUserId());
                chatInfo.setChatName(info.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // The new-task flag lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // First load, for page 1.
        getFollowList();
    }

    /**
     * Requests page mCurrentPage of the relation list at ten rows per page; callers set
     * mCurrentPage first because it is read when the request is built.
     */
    private void getFollowList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RELATION_LIST)
                .addParam("relationType", "1")
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        homeUserInfos = JSONUtils.parserArray(data, "records", HomeBean.HomeUserInfo.class);
                        // An empty response on page 1 hides the list and shows the no-data view.
                        // On a later page it means the end was reached: with 25 rows, pages 1 to 3
                        // return 10, 10 and 5, page 4 comes back empty, and the footer is set to
                        // no more data so load more stops.
                        if (homeUserInfos.size()==0) {
                            if (mCurrentPage==1) {
                                srlFollow.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlFollow.finishRefresh();
                                srlFollow.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlFollow.finishRefresh();
                            srlFollow.finishLoadMore();
                            // The first page replaces the adapter list through setNewInstance, and
                            // later pages append through addData. Both branches make the list
                            // visible again, undoing any earlier empty-state swap.
                            if (mCurrentPage==1) {
                                if (homeUserInfos.size()==0) {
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
                    public void onError(int code, String message) {
                        toast(message);
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        // Rolls back the increment made by load more. A failed request for page 2
                        // resets mCurrentPage to 1, so the next pull-up asks for page 2 again; a
                        // failed page-1 refresh leaves it at 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network-level failure has no server message, so it shows a generic
                        // error toast and applies the same page rollback.
                        toast(mContext.getString(R.string.service_error));
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                });
    }
}
