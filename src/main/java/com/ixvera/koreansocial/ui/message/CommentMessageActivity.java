/*
 * Shows a paged list of interaction messages fetched from NetUrlUtils.HUDONG_MESSAGE_LIST, ten per
 * page, with pull-to-refresh and load-more. The first load in initData and both gestures all go
 * through getList, which reads mCurrentPage. Refresh resets that value to 1, load-more increments
 * it, and failed requests step it back. The response either replaces the adapter's data (page 1)
 * or is appended (later pages), and an empty first page swaps the list for a no-data view. Tapping
 * a row opens DynamicDetailActivity with that row's item.
 */
package com.ixvera.koreansocial.ui.message;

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
import com.ixvera.koreansocial.ui.adapter.CommentMessageAdapter;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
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
 * 评论消息
 */
public class CommentMessageActivity extends BaseActivity {
    @BindView(R.id.srl_comment_message)
    SmartRefreshLayout srlCommentMessage;
    @BindView(R.id.rlv_comment_message)
    RecyclerView rlvCommentMessage;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private CommentMessageAdapter mCommentMessageAdapter;

    /**
     * Holds only the most recent page's items; each successful response replaces it.
     */
    private List<HomeFollowBean> homeFollowBeans = new ArrayList<>();
    /**
     * Pages are numbered from 1. The value is the page most recently requested, not the last page
     * received.
     */
    private int mCurrentPage=1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_message;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.interactive_msg));


        srlCommentMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the adapter's data instead of appending
                // to it.
                mCurrentPage=1;
                getList();
            }
        });
        srlCommentMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request is sent. onError and onFailure step it
                // back.
                mCurrentPage++;
                getList();
            }
        });

        mCommentMessageAdapter = new CommentMessageAdapter();
        rlvCommentMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rlvCommentMessage.setAdapter(mCommentMessageAdapter);

        //点击item
        mCommentMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The whole item is passed under the key "dynamic" through putSerializable, which
                // requires HomeFollowBean to be Serializable.
                HomeFollowBean homeFollowBean = (HomeFollowBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dynamic", homeFollowBean);
                MyApplication.openActivity(mContext, DynamicDetailActivity.class, bundle);
            }
        });


        // The first load requests page 1 before the user makes any gesture.
        getList();
    }

    private void getList() {

        // Sends current and size as query parameters. Results are matched to pages only through
        // the value of mCurrentPage when the callback runs.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HUDONG_MESSAGE_LIST)
                .addParam("size",10)
                .addParam("current",mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        srlCommentMessage.finishRefresh();
                        srlCommentMessage.finishLoadMore();
                        // The list is read from the "records" array of the response data.
                        homeFollowBeans = JSONUtils.parserArray(data, "records", HomeFollowBean.class);
                        // An empty page after page 1 ends load-more in the no-more-data state. For
                        // example, if pages 1 and 2 hold 10 items each and page 3 returns none,
                        // further loading stops. An empty page 1 instead hides the list and shows
                        // llytNoData.
                        if (homeFollowBeans.size() == 0) {
                            //刷新
                            if (mCurrentPage == 1) {
                                srlCommentMessage.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlCommentMessage.finishRefresh();
                                srlCommentMessage.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            srlCommentMessage.finishRefresh();
                            srlCommentMessage.finishLoadMore();

                            // Page 1 results replace the adapter's data through setNewInstance and
                            // make the list visible again after an earlier empty result. Later
                            // pages are appended with addData.
                            if (mCurrentPage == 1) {
                                //刷新
                                if (homeFollowBeans.size() == 0) {
                                    srlCommentMessage.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlCommentMessage.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mCommentMessageAdapter.setNewInstance(homeFollowBeans);
                                }

                            } else {
                                //加载
                                srlCommentMessage.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mCommentMessageAdapter.addData(homeFollowBeans);
                            }
                        }

                    }

                    // Server errors stop the indicators and show the returned message.
                    @Override
                    public void onError(int status, String message) {
                        srlCommentMessage.finishRefresh();
                        srlCommentMessage.finishLoadMore();
                        // Rolls back the increment made by load-more. For example, a failed
                        // request for page 4 returns the counter to 3, so the next load-more
                        // retries page 4. Page 1 is never lowered.
                        if (mCurrentPage > 1) mCurrentPage--;
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlCommentMessage.finishRefresh();
                        srlCommentMessage.finishLoadMore();
                        if (mCurrentPage > 1) mCurrentPage--;
                        // Network failures show a fixed service-error string, not any text from
                        // the server.
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

}
