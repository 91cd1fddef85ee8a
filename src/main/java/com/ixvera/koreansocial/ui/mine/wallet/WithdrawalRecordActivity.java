/*
 * Shows the user's withdrawal history as a single list fetched from the money-detail endpoint.
 * initData sets the title, wires the RecyclerView adapter and the pull-to-refresh listener, then
 * issues the first request, and each later pull repeats that same request. The response either
 * fills the adapter or swaps the list for an empty-state view. Every outcome of the request ends
 * the refresh spinner.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.WithdrawalRecordAdapter;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {
    /**
     * Bound by WithdrawalRecordActivity_ViewBinding from the layout returned by getLayoutId, so
     * these fields are null until binding runs and again after unbind.
     */
    @BindView(R.id.rlv_withdraw_record)
    RecyclerView rlvWithDrawRecord;
    @BindView(R.id.srl_withdraw_record)
    SmartRefreshLayout srlWithDrawRecord;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private WithdrawalRecordAdapter mWithdrawalRecordAdapter;
    /**
     * Holds the last parsed response, and onSuccess replaces it rather than appending, so each
     * refresh shows only the newest result.
     */
    private List<PayRecorderBean> payRecorderBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.withdraw_money_history));
        initAdapter();
        withDrawRecorder();
    }

    /**
     * Must run before the first request, because onSuccess writes into mWithdrawalRecordAdapter
     * and the refresh layout.
     */
    private void initAdapter() {
        mWithdrawalRecordAdapter = new WithdrawalRecordAdapter();
        rlvWithDrawRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rlvWithDrawRecord.setAdapter(mWithdrawalRecordAdapter);
        srlWithDrawRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                withDrawRecorder();
            }
        });
    }


    /**
     * 提现记录
     */
    private void withDrawRecorder() {
        // Requests the whole history in one GET with no page parameter, which is why success also
        // marks load-more as having no more data.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MONEY_DETAIL)
                .addParam("type",2)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                srlWithDrawRecord.finishRefresh();
                srlWithDrawRecord.finishLoadMoreWithNoMoreData();
                payRecorderBeans = JSONUtils.jsonString2Beans(data, PayRecorderBean.class);
                // An empty list hides the refresh layout and shows the no-data view, while a
                // non-empty one restores both and hands the list to the adapter in place of its
                // earlier contents.
                if (payRecorderBeans.size() == 0) {
                    srlWithDrawRecord.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                } else {
                    srlWithDrawRecord.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mWithdrawalRecordAdapter.setNewInstance(payRecorderBeans);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only stop the refresh animation and show a message, so the adapter keeps
                // whatever it displayed before.
                srlWithDrawRecord.finishRefresh();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srlWithDrawRecord.finishRefresh();
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

}
