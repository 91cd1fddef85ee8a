/*
 * Shows the level rules as a list fetched with one GET when initData runs. A successful response
 * is parsed into LevelDetailsBean items, an extra empty item is put in front, and the list goes to
 * a new LevelDetailsAdapter. A null or empty list closes the screen instead. Errors only show a
 * toast, and the back image finishes the activity.
 */
package com.ixvera.koreansocial.ui.mine.level;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.LevelDetailsAdapter;
import com.ixvera.koreansocial.ui.bean.LevelDetailsBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class LevelDetailsActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.img_back)
    ImageView imgBack;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_level_details;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.level_directions));
        getLevelDetails();
    }

    private void getLevelDetails() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LEVEL_DETAILS_MSG)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<LevelDetailsBean> levelDetailsBeanList = JSONUtils.jsonString2Beans(data, LevelDetailsBean.class);
                        // A null or empty result finishes the activity at once, so the screen
                        // never shows an empty list.
                        if (null == levelDetailsBeanList || levelDetailsBeanList.size() == 0) {
                            finish();
                            return;
                        }
                        // Inserts a blank LevelDetailsBean at index 0, so the adapter gets one
                        // more item than the server returned and its first row holds a bean with
                        // no server data.
                        levelDetailsBeanList.add(0, new LevelDetailsBean());
                        LevelDetailsAdapter levelDetailsAdapter = new LevelDetailsAdapter();
                        // The layout manager and adapter are attached only on success, so after an
                        // error the RecyclerView has no adapter.
                        rvList.setLayoutManager(new LinearLayoutManager(mContext));
                        rvList.setAdapter(levelDetailsAdapter);
                        levelDetailsAdapter.setNewInstance(levelDetailsBeanList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors show the returned message; transport failures show the
                        // generic service_error string.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    @OnClick({R.id.img_back})
    public void onClick() {
        finish();
    }
}
