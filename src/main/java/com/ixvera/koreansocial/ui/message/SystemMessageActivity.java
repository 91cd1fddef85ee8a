/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. initData wires the
 * refresh layout and adapter, then getList fetches page mCurrentPage, ten items at a time. On page
 * 1 the callback replaces the adapter data, and on later pages it appends to it. The page counter
 * is shared state: refresh resets it to 1, load-more raises it before the request, and a failed
 * request steps it back. Tapping a row opens MessageInfoPactActivity with that message's info,
 * title and content in a Bundle.
 */
package com.ixvera.koreansocial.ui.message;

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
import com.ixvera.koreansocial.ui.adapter.SystemMessageAdapter;
import com.ixvera.koreansocial.ui.bean.SystemMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** 系统消息页面
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.srl_system_message)
    SmartRefreshLayout srlSystemMessage;
    @BindView(R.id.rlv_system_message)
    RecyclerView rlvSystemMessage;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private SystemMessageAdapter mSystemMessageAdapter;
    /**
     * Holds only the most recently parsed page and is replaced by each response; the adapter keeps
     * the accumulated rows.
     */
    private List<SystemMessageBean> systemMessageBeans = new ArrayList<>();
    /**
     * 1-based page number sent as current; it changes before each request and is rolled back on
     * failure, so a retry asks for the same page.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.system_msg));

        srlSystemMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback replace the adapter contents instead
                // of appending to them.
                mCurrentPage = 1;
                getList();
            }
        });
        srlSystemMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the call; for example, if page 3 fails, onError or onFailure
                // returns the counter to 2.
                mCurrentPage++;
                getList();
            }
        });
        mSystemMessageAdapter = new SystemMessageAdapter();
        rlvSystemMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSystemMessage.setAdapter(mSystemMessageAdapter);
        mSystemMessageAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The row is read from the adapter's own data at the clicked position, so it matches
            // what is displayed.
            SystemMessageBean bean = (SystemMessageBean) adapter.getData().get(position);
            Bundle bundle=new Bundle();
            // These three keys, messageInfo, messageTitle and messageConnect, must stay in step
            // with whatever reads the Bundle in the opened screen.
            bundle.putString("messageInfo",bean.getInfo());
            bundle.putString("messageTitle",bean.getTitle());
            bundle.putString("messageConnect",bean.getContent());

            MyApplication.openActivity(mContext, MessageInfoPactActivity.class, bundle);
        });
        // Loads the first page at once; later loads come only from the refresh and load-more
        // gestures.
        getList();
    }

    /**
     * 获取系统消息列表
     */
    private void getList() {
        // Each call requests one page of ten; the result is reported through exactly one of
        // onSuccess, onError or onFailure.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_MESSAGE_LIST)
                .addParam("current", mCurrentPage)
                .addParam("size", 10)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // Both finish calls run on every success, so whichever gesture started the
                        // request stops its indicator.
                        srlSystemMessage.finishRefresh();
                        srlSystemMessage.finishLoadMore();
                        // Items come from the records array of the response body.
                        systemMessageBeans = JSONUtils.parserArray(response, "records", SystemMessageBean.class);
                        // An empty page 1 means there are no messages at all, so the list is
                        // hidden and the empty view is shown. An empty later page marks the end,
                        // and load-more stops offering more data.
                        if (systemMessageBeans.size() == 0) {//全部数据
                            if (mCurrentPage == 1) {
                                srlSystemMessage.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlSystemMessage.finishRefresh();
                                srlSystemMessage.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlSystemMessage.finishRefresh();
                            srlSystemMessage.finishLoadMore();
                            // Page 1 swaps in the new list with setNewInstance; later pages append
                            // with addData, so page 2's ten items follow the first ten.
                            if (mCurrentPage == 1) {
                                if (systemMessageBeans.size() == 0) {
                                    srlSystemMessage.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlSystemMessage.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mSystemMessageAdapter.setNewInstance(systemMessageBeans);
                                }
                            } else {
                                // Visibility is set again on append so the list and the empty view
                                // stay consistent with rows being present.
                                srlSystemMessage.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mSystemMessageAdapter.addData(systemMessageBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server's message, stops both indicators and steps the page
                        // back; page 1 never drops below 1.
                        toast(msg);
                        srlSystemMessage.finishRefresh();
                        srlSystemMessage.finishLoadMore();
                        if (mCurrentPage > 1) mCurrentPage--;
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network-level failure shows a generic string resource instead of a
                        // server message, then rolls back the page the same way.
                        toast(mContext.getString(R.string.service_error));
                        srlSystemMessage.finishRefresh();
                        srlSystemMessage.finishLoadMore();
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                });
    }
}
