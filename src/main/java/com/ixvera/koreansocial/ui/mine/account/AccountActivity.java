/*
 * Shows the user's saved bank cards and lets them delete a card or open the add-card screen. The
 * list is fetched from the server each time the screen resumes and on pull-to-refresh. The result
 * either fills the adapter or swaps the list for the empty placeholder. Deleting a row sends that
 * card's id to the server, then re-fetches the whole list instead of editing it locally. Every
 * network outcome ends in a toast or a UI update.
 */
package com.ixvera.koreansocial.ui.mine.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.AccountAdapter;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.srl_account)
    SmartRefreshLayout srlAccount;
    @BindView(R.id.rlv_account)
    RecyclerView rlvAccount;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Replaced wholesale by each successful fetch, never appended to, so it always mirrors the
     * last server response.
     */
    private List<BankBean> bankBeans = new ArrayList<>();
    private AccountAdapter mAccountAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.my_account));
        // Pull-to-refresh reruns exactly the same full fetch that onResume does.
        srlAccount.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAccountList();
            }
        });
        mAccountAdapter = new AccountAdapter();
        rlvAccount.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAccount.setAdapter(mAccountAdapter);
        // The adapter reports which row's delete was tapped; only its id is passed on, and the row
        // stays on screen until the list reloads.
        mAccountAdapter.setOnDeleteListener(new AccountAdapter.OnDeleteListener() {
            @Override
            public void clickDelete(BankBean item) {
                deleteAccount(item.getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the list whenever the screen returns to the front, for example
        // after AddAccountActivity finishes, so a newly added card shows up without extra wiring.
        getAccountList();
    }

    @OnClick({R.id.llyt_add_account})
    public void click() {
        MyApplication.openActivity(mContext, AddAccountActivity.class);
    }

    /**
     * 银行卡列表
     */
    private void getAccountList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BANK_LIST).get().build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String json, String msg) {
                srlAccount.finishRefresh();
                // The list arrives in one response with no paging, so load-more is marked as
                // having no further data.
                srlAccount.finishLoadMoreWithNoMoreData();
                bankBeans = JSONUtils.jsonString2Beans(json, BankBean.class);
                // On an empty result the adapter is not given the new list, so any earlier rows
                // stay in it but hidden behind the placeholder.
                if (bankBeans.size() == 0) {
                    rlvAccount.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                } else {
                    rlvAccount.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mAccountAdapter.setNewInstance(bankBeans);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only stop the refresh spinner and show a message; the current list and
                // its visibility are left unchanged.
                srlAccount.finishRefresh();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srlAccount.finishRefresh();
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    /**
     * 删除银行卡
     */
    private void deleteAccount(String id) {
        // The card id goes as the "bankId" query parameter on a GET request.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_BANK).addParam("bankId", id).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                toast(msg);
                // Re-fetching after a successful delete is what removes the card from the screen
                // and shows the placeholder if it was the last one.
                getAccountList();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }
}
