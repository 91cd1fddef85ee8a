/*
 * Loads pages of ten visitors from GET_RELATION_LIST into a vertical list. Pull-to-refresh resets
 * the page to 1, and load-more raises it before asking. The shared callback ends both gestures,
 * then replaces the rows for page 1 or appends them for a later page. When a later page is empty
 * or fails, mCurrentPage steps back, so the counter always names the last page actually shown. Row
 * taps and chat taps read the visitor from the adapter's current data.
 */
package com.ixvera.koreansocial.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 访客: the users who visited the signed-in user's profile (relationType "3"), ten per page.
 * MineFragment opens it for SVIP users only. A row opens the visitor's profile; its chat button
 * opens a one-to-one chat with them.
 */
public class MyVisitorActivity extends BaseActivity {

    /**
     * Assigned in initData. Each is null before it runs.
     */
    SmartRefreshLayout srlVisitor;
    RecyclerView rlvVisitor;
    LinearLayout llytNoData;

    private MyVisitorAdapter mMyVisitorAdapter;
    /**
     * Pages start at 1. Page 1 replaces the adapter's rows, and any later page is appended.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_visitor;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.label_visitor));
        srlVisitor = findViewById(R.id.srl_visitor);
        rlvVisitor = findViewById(R.id.rlv_visitor);
        llytNoData = findViewById(R.id.llyt_no_data);

        mMyVisitorAdapter = new MyVisitorAdapter();
        rlvVisitor.setLayoutManager(new LinearLayoutManager(mContext));
        rlvVisitor.setAdapter(mMyVisitorAdapter);

        srlVisitor.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request, so the callback takes the replace path for page 1.
                mCurrentPage = 1;
                getVisitorList();
            }
        });
        srlVisitor.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request. The callbacks lower it again if the page is empty or
                // the request fails.
                mCurrentPage++;
                getVisitorList();
            }
        });

        mMyVisitorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's whole list, all appended pages included, so rows
                // from page 2 on resolve correctly.
                bundle.putString("userId", mMyVisitorAdapter.getData().get(position).getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
        mMyVisitorAdapter.setOnChatListener(new MyVisitorAdapter.OnChatListener() {
            @Override
            public void onChatClick(HomeBean.HomeUserInfo info) {
                // The chat id is the visitor's user id, and the chat title is their nickname.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(info.getUserId());
                chatInfo.setChatName(info.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                mContext.startActivity(intent);
            }
        });

        // First load on open. mCurrentPage is still 1 here, so the rows are replaced.
        getVisitorList();
    }

    /**
     * 获取访客列表: GET_RELATION_LIST with relationType "3"; the page's rows are in data.records.
     */
    private void getVisitorList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RELATION_LIST)
                .addParam("relationType", "3")
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Both are ended because the callback does not know whether a refresh or a
                        // load-more started the request.
                        srlVisitor.finishRefresh();
                        srlVisitor.finishLoadMore();
                        // Reads the records array inside data. A null result is treated like an
                        // empty page.
                        List<HomeBean.HomeUserInfo> visitors = JSONUtils.parserArray(data, "records", HomeBean.HomeUserInfo.class);
                        if (visitors == null || visitors.size() == 0) {
                            if (mCurrentPage == 1) {
                                // An empty first page clears the rows, hides the list and shows
                                // the no-data layout.
                                mMyVisitorAdapter.setNewInstance(null);
                                srlVisitor.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                // an empty later page is the end of the list
                                mCurrentPage--;
                                // For example, after pages 1 and 2 each gave ten rows, load-more
                                // asks for page 3. If it is empty, the counter goes back to 2 and
                                // the footer reports no more data.
                                srlVisitor.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }
                        // Undoes the hidden state left by an earlier empty first page.
                        srlVisitor.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        if (mCurrentPage == 1) {
                            mMyVisitorAdapter.setNewInstance(visitors);
                        } else {
                            // For example, page 2's ten rows follow page 1's ten, giving twenty
                            // rows.
                            mMyVisitorAdapter.addData(visitors);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        srlVisitor.finishRefresh();
                        srlVisitor.finishLoadMore();
                        // Steps back only after a later page, so the counter never drops below 1
                        // and the next load-more asks for the same page again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlVisitor.finishRefresh();
                        srlVisitor.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        // A network failure shows the generic service error, while onError shows
                        // the server's own message.
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
