/*
 * Lists the user's recharge records in a pull-to-refresh list and swaps to a no-data view when the
 * server returns none. initData gives the adapter an empty list and loads once. Each pull sets
 * mCurrentPage to 1 and loads again. Every successful reply replaces the whole list, and load-more
 * is marked as having no more data after each success.
 */
package com.ixvera.koreansocial.ui.mine.charge;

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
import com.ixvera.koreansocial.ui.adapter.ChargeRecorderAdapter;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 充值记录
 */
public class ChargeRecordeActivity extends BaseActivity {


    @BindView(R.id.srl_recorder)
    SmartRefreshLayout srlRecorder;
    @BindView(R.id.rlv_recorder)
    RecyclerView rlvRecorder;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private ChargeRecorderAdapter mChargeRecorderAdapter;
    private int mCurrentPage = 1;
    private List<PayRecorderBean> payRecorderBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_recorde;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.recharge_history));

        mChargeRecorderAdapter = new ChargeRecorderAdapter();
        rlvRecorder.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecorder.setAdapter(mChargeRecorderAdapter);

        // A pull sets the page back to 1 and reissues the same request; the reply replaces the
        // rows instead of adding to them.
        srlRecorder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                chargeRecorder();
            }
        });
        // Gives the adapter an empty list so it has data to draw before the first reply arrives.
        mChargeRecorderAdapter.setNewInstance(payRecorderBeanList);
        chargeRecorder();
    }

    /**
     * 充值记录
     */
    private void chargeRecorder() {
        // Requests with a fixed type of 1 and no page parameter, so each call asks for the same
        // set of records.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MONEY_DETAIL)
                .addParam("type", 1)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                // Refresh and load-more are both ended before the reply is parsed, so the spinner
                // stops even when the list comes back empty.
                srlRecorder.finishRefresh();
                srlRecorder.finishLoadMoreWithNoMoreData();
                payRecorderBeanList = JSONUtils.jsonString2Beans(response, PayRecorderBean.class);
                // An empty result hides the refresh layout and shows the no-data view. Otherwise
                // the views are swapped back and setList replaces the adapter's rows with the new
                // ones.
                if (payRecorderBeanList.size() == 0) {
                    srlRecorder.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                } else {
                    srlRecorder.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mChargeRecorderAdapter.setList(payRecorderBeanList);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors and failures stop the refresh spinner but keep the current rows and the
                // current view visibility.
                srlRecorder.finishRefresh();
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srlRecorder.finishRefresh();
                toast(mContext.getString(R.string.service_error));
            }
        });
    }


}
