/*
 * Shows the user's invite history as a paged list with pull-to-refresh and load-more. mCurrentPage
 * records which page to ask for. Refresh sets it to 1 and load-more raises it before calling
 * getInviteList. A failed request lowers it again. The callback then replaces the adapter data on
 * page 1 or appends on later pages. When there is nothing to show on page 1, the list is hidden in
 * favour of the no-data layout; on later pages it instead ends load-more with no more data.
 */
package com.ixvera.koreansocial.ui.mine.invite;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.InviteDetailAdapter;
import com.ixvera.koreansocial.ui.bean.InviteDetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InviteDetailActivity extends BaseActivity {


    @BindView(R.id.srl_invite_detail)
    SmartRefreshLayout srlInviteDetail;
    @BindView(R.id.rlv_invite_detail)
    RecyclerView rlvInviteDetail;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Overwritten by every successful response with just that page's records, so it never holds
     * more than one page; the adapter keeps the full list.
     */
    List<InviteDetailBean> mInviteDetailBeanList = new ArrayList<>();
    /**
     * Starts at 1 and is changed before each request is sent. For example, load-more on page 2
     * sends current=3; if that fails it falls back to 2.
     */
    private int mCurrentPage = 1;
    InviteDetailAdapter mInviteDetailAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.invite_history));
        srlInviteDetail.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging, so the response takes the page-1 path and replaces the adapter
                // data instead of appending.
                mCurrentPage = 1;
                getInviteList();
            }
        });
        srlInviteDetail.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the query parameter already names the new page; the
                // failure callbacks undo it.
                mCurrentPage++;
                getInviteList();
            }
        });
      mInviteDetailAdapter=  new InviteDetailAdapter();
        rlvInviteDetail.setLayoutManager(new LinearLayoutManager(mContext));

        rlvInviteDetail.setAdapter(mInviteDetailAdapter);
        // First load, run after the adapter is attached so that the page-1 branch has a target for
        // setNewInstance.
        getInviteList();
    }


    /**
     * 获取邀请记录
     */
    private void getInviteList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INVITE_LIST)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String info, String msg) {
                        // Both finish calls run first, because one request may serve either a
                        // refresh or a load-more and the code does not track which gesture started
                        // it.
                        srlInviteDetail.finishRefresh();
                        srlInviteDetail.finishLoadMore();

                        // Reads the array under "records" and the "total" member of the same
                        // response.
                        mInviteDetailBeanList = JSONUtils.parserArray(info, "records", InviteDetailBean.class);
                      String total =JSONUtils.getNoteJson(info, "total");
                        // The no-records case on a later page ends load-more with the no-more-data
                        // state, so the footer stops offering further loads. This holds until a
                        // refresh resets it.
                        if (null  == mInviteDetailBeanList && total.equals("0")) {
                            if (mCurrentPage == 1) {
                                srlInviteDetail.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlInviteDetail.finishRefresh();
                                srlInviteDetail.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }

                        // This covers an empty or missing records array whatever total says.
                        // Example: total "25" with an empty page 4 still ends load-more with no
                        // more data.
                        if (null == mInviteDetailBeanList || mInviteDetailBeanList.size() == 0) {
                            if (mCurrentPage == 1) {
                                srlInviteDetail.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlInviteDetail.finishRefresh();
                                srlInviteDetail.finishLoadMoreWithNoMoreData();
                            }


                            return;
                        }
                        srlInviteDetail.finishRefresh();
                        srlInviteDetail.finishLoadMore();
                        // Page 1 replaces the adapter contents, for example after a
                        // pull-to-refresh. Later pages are appended to the end.
                        if (mCurrentPage == 1) {
                            if (mInviteDetailBeanList.size() == 0) {
                                srlInviteDetail.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlInviteDetail.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mInviteDetailAdapter.setNewInstance(mInviteDetailBeanList);
                            }
                        } else {
                            srlInviteDetail.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mInviteDetailAdapter.addData(mInviteDetailBeanList);
                        }


                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Passing false marks the refresh or load-more as failed, and both are
                        // called because the gesture that started the request is not known here.
                        srlInviteDetail.finishRefresh(false);
                        srlInviteDetail.finishLoadMore(false);
                        // Page 1 is never lowered, so a failed refresh stays at 1. A failed
                        // load-more from 3 returns to 2, so the next load-more asks for 3 again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlInviteDetail.finishRefresh(false);
                        srlInviteDetail.finishLoadMore(false);
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
