/*
 * Searches for users by name or ID and shows the results in a paged list with pull-to-refresh.
 * initData sets up the list and runs a first query. Pull-to-refresh, load-more and the search
 * button all call searchPerson with the trimmed text of the search box. mCurrentPage is the shared
 * state: refresh and the search button reset it to 1, load-more increments it before the request,
 * and the error paths step it back. The response callback uses the same page number to choose
 * between replacing the list, appending to it, and showing the no-data view.
 */
package com.ixvera.koreansocial.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.SearchAdapter;
import com.ixvera.koreansocial.ui.bean.HomeBean;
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

public class SearchPersonActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.srl_near)
    SmartRefreshLayout srlSearch;
    @BindView(R.id.rlv_search)
    RecyclerView rlvSearsh;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    SearchAdapter searchAdapter;

    /**
     * This is the 1-based page number sent as "current". The callbacks read this field directly
     * rather than a captured copy, so they see its value at response time.
     */
    private int mCurrentPage = 1;

    /**
     * This holds only the most recent page parsed in onSuccess. It is reassigned on each response
     * rather than accumulated.
     */
    List<HomeBean.HomeUserInfo> homeUserInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_person;
    }

    @Override
    protected void initData() {
        searchAdapter = new SearchAdapter();
        rlvSearsh.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSearsh.setAdapter(searchAdapter);
        // This runs a first search with whatever the box holds when the screen opens, which may be
        // empty; only the search button rejects blank input.
        searchPerson(etSearch.getText().toString().trim());

        srlSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                searchPerson(etSearch.getText().toString().trim());
            }
        });
        srlSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, and onError and onFailure undo it.
                // For example, if page 2 fails the counter goes back to 1, so the next load-more
                // asks for page 2 again.
                mCurrentPage++;
                searchPerson(etSearch.getText().toString().trim());
            }
        });

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's data rather than from homeUserInfoList,
                // because that field holds only the last fetched page while the adapter holds
                // every appended page.
                HomeBean.HomeUserInfo homeUserInfo = (HomeBean.HomeUserInfo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId", homeUserInfo.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Blank input shows a hint and leaves both the page counter and the list
                // unchanged.
                if(etSearch.getText().toString().trim().isEmpty()){
                    toast(getString(R.string.input_name_or_id));
                    return;
                }
                // a new search always starts from the first page
                mCurrentPage = 1;
                searchPerson(etSearch.getText().toString().trim());
                break;
        }
    }

    private void searchPerson(String keyWord) {

        // Each request asks for ten records per page, and the response body is parsed for a
        // "records" array.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SEARCH_URL)
                .addParam("keyWord", keyWord)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                //首页查询
                homeUserInfoList = JSONUtils.parserArray(data, "records", HomeBean.HomeUserInfo.class);
                // An empty page 1 replaces the list with the no-data view. An empty later page
                // marks load-more as exhausted so the footer stops requesting more.
                if(homeUserInfoList.size() == 0){
                    if(mCurrentPage == 1 ){
                        srlSearch.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    }else {
                        srlSearch.finishRefresh();
                        srlSearch.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    srlSearch.finishRefresh();
                    srlSearch.finishLoadMore();
                    // Page 1 replaces the adapter's contents and later pages are appended. Both
                    // paths make the list visible again in case an earlier empty search hid it.
                    if(mCurrentPage == 1){
                        if(homeUserInfoList.size() == 0){
                            srlSearch.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else {
                            srlSearch.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            searchAdapter.setNewInstance(homeUserInfoList);
                        }
                    }else {
                        srlSearch.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        searchAdapter.addData(homeUserInfoList);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                srlSearch.finishRefresh();
                srlSearch.finishLoadMore();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                srlSearch.finishRefresh();
                srlSearch.finishLoadMore();
                toast(getString(R.string.service_error));
            }
        });
    }
}
