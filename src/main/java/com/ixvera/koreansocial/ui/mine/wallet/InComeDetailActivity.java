/*
 * Shows the user's income records in a pull-to-refresh list. initData sets the title, wires the
 * adapter and refresh listener, then makes the first request, and every pull to refresh repeats
 * the same GET. Each successful response replaces the whole list rather than appending to it. The
 * response also decides whether the list or an empty-state view is shown. Errors and network
 * failures only end the refresh spinner and show a toast, leaving the rows already shown in place.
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
import com.ixvera.koreansocial.ui.adapter.InComeDetailAdapter;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InComeDetailActivity extends BaseActivity {
    @BindView(R.id.rlv_income)
    RecyclerView rlvInCome;
    @BindView(R.id.srl_income)
    SmartRefreshLayout srlIncome;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private InComeDetailAdapter mInComeDetailAdapter;
    /**
     * Holds the records from the latest successful response; each refresh reassigns it rather than
     * merging into it.
     */
    private List<PayRecorderBean> payRecorderBeans = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_come_detail;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.income_history));
        // The adapter and refresh listener must exist before incomeRecorder runs, because its
        // callback writes rows into mInComeDetailAdapter.
        initAdapter();
        incomeRecorder();

    }

    private void initAdapter() {
        mInComeDetailAdapter=new InComeDetailAdapter();
        rlvInCome.setLayoutManager(new LinearLayoutManager(mContext));
        rlvInCome.setAdapter(mInComeDetailAdapter);
        srlIncome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                incomeRecorder();

            }
        });
    }

    /**
     * Requests income rows with a fixed type parameter of 3 and no paging parameter, so every call
     * fetches the full set.
     */
    private void incomeRecorder(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MONEY_DETAIL)
                .addParam("type",3)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        srlIncome.finishRefresh();
                        // Load-more is marked finished because a single response carries all
                        // records.
                        srlIncome.finishLoadMoreWithNoMoreData();
                        payRecorderBeans=JSONUtils.jsonString2Beans(result,PayRecorderBean.class);
                        // An empty result swaps the refresh layout out for the no-data view;
                        // otherwise the list is shown and the adapter receives the new rows.
                        if(payRecorderBeans.size()==0){
                            srlIncome.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            srlIncome.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mInComeDetailAdapter.setNewInstance(payRecorderBeans);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Ending the refresh here keeps the spinner from running on after a
                        // server-reported error.
                        srlIncome.finishRefresh();
                        toast(msg);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlIncome.finishRefresh();
                        toast(mContext.getString(R.string.service_error));


                    }
                });
    }

}
