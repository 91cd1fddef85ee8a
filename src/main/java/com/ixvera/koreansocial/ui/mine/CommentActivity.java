/*
 * Loads the signed-in user's ratings page by page and shows them in a list with pull-to-refresh
 * and load-more. Both gestures run through getCommentList, and mCurrentPage is the state they
 * share. It is set or advanced before the request and stepped back when a later page fails or
 * comes back empty. The response callback then replaces the rows, appends them, shows the no-data
 * view or marks the end of the list.
 */
package com.ixvera.koreansocial.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.CommentAdapter;
import com.ixvera.koreansocial.ui.bean.EvaluateBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 我的评价: the ratings that callers left for the signed-in user after calls (score, comment and
 * remark), ten per page from EVALUATE_LIST. Pull-to-refresh reloads page 1 and load-more fetches the
 * next page; a row opens the rater's profile.
 */
public class CommentActivity extends BaseActivity {

    /**
     * Looked up in initData rather than bound by annotation, so they must be assigned before the
     * first getCommentList call.
     */
    SmartRefreshLayout srlComment;
    RecyclerView rlvComment;
    LinearLayout llytNoData;

    private CommentAdapter mCommentAdapter;
    /**
     * Pages start at 1. Page 1 replaces the adapter's rows, and any later page is appended.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.label_comment_2));
        srlComment = findViewById(R.id.srl_comment);
        rlvComment = findViewById(R.id.rlv_comment);
        llytNoData = findViewById(R.id.llyt_no_data);

        mCommentAdapter = new CommentAdapter();
        rlvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rlvComment.setAdapter(mCommentAdapter);

        // A refresh always goes back to page 1, so its result replaces every row.
        srlComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getCommentList();
            }
        });
        srlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so "current" already carries the page asked for.
                mCurrentPage++;
                getCommentList();
            }
        });
        mCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                EvaluateBean bean = mCommentAdapter.getData().get(position);
                // Rows without a rater id are ignored rather than opening an empty profile.
                if (StringUtils.isEmpty(bean.getUserId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", bean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

        // The first load asks for page 1, the field's starting value.
        getCommentList();
    }

    /**
     * 获取评价列表: GET userId, size and current; the page's rows are in data.records.
     */
    private void getCommentList() {
        // Each call sends the page held in mCurrentPage at that moment, ten rows at a time.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.EVALUATE_LIST)
                .addParam("userId", LoginCheckUtils.getUserInfo().getUserId())
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Both are finished because the callback cannot tell whether a refresh or
                        // a load-more started the request.
                        srlComment.finishRefresh();
                        srlComment.finishLoadMore();
                        // Reads the list from the records key of data; a null list and an empty
                        // list both count as no rows.
                        List<EvaluateBean> evaluateBeans = JSONUtils.parserArray(data, "records", EvaluateBean.class);
                        if (evaluateBeans == null || evaluateBeans.size() == 0) {
                            // Which case applies depends on the page asked for, not on whether
                            // rows are already shown.
                            if (mCurrentPage == 1) {
                                // nothing at all: the no-data view replaces the list
                                mCommentAdapter.setNewInstance(null);
                                srlComment.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                // an empty later page is the end of the list
                                mCurrentPage--;
                                srlComment.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }
                        // Undoes an earlier empty state, since page 1 may have come back empty
                        // before.
                        srlComment.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        // Example: page 1 brings rows A to J and replaces the list; page 2 brings
                        // K to T and adds them after J.
                        if (mCurrentPage == 1) {
                            mCommentAdapter.setNewInstance(evaluateBeans);
                        } else {
                            mCommentAdapter.addData(evaluateBeans);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        srlComment.finishRefresh();
                        srlComment.finishLoadMore();
                        // Steps back so the next load-more asks for the same page again: a failed
                        // page 3 leaves the counter at 2, and the retry sends 3. Page 1 is never
                        // lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        // Shows the server's message as it came.
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Same rollback as in onError; only the message differs, taken from the
                        // app's service_error string.
                        srlComment.finishRefresh();
                        srlComment.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
