package com.ixvera.koreansocial.ui.mine.sign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.SignAdapter;
import com.ixvera.koreansocial.ui.bean.SignBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 签到 (SignActivity's first page): the seven-day reward grid from SIGN_RULE, in which the days
 * already signed in this run carry status 1, how many days in a row the user has signed, and a
 * button that signs today (SIGN_URL) while TODAY_IS_SIGN says today is not signed yet. The next
 * day to sign is highlighted.
 */
public class SignFragment extends LazyBaseFragments {

    RecyclerView rlvSign;
    TextView tvSignDays;
    TextView tvSignCommit;

    private SignAdapter mSignAdapter;
    private List<SignBean> mSignBeans = new ArrayList<>();
    /** Whether today is signed, as TODAY_IS_SIGN last answered. */
    private boolean mSignedToday = true;
    /** Set while the sign request is in flight, so a second tap does not send it twice. */
    private boolean mSigning;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_sign, null);
    }

    @Override
    public void initView() {
        rlvSign = mRootView.findViewById(R.id.rlv_sign);
        tvSignDays = mRootView.findViewById(R.id.tv_sign_days);
        tvSignCommit = mRootView.findViewById(R.id.tv_sign_commit);

        mSignAdapter = new SignAdapter();
        // Four cells a row; the seventh day takes two, as SignAdapter sizes it.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 6 ? 2 : 1;
            }
        });
        rlvSign.setLayoutManager(layoutManager);
        rlvSign.setAdapter(mSignAdapter);

        tvSignCommit.setOnClickListener(v -> signIn());
        showSignState();
    }

    @Override
    public void initData() {
        getSignRule();
    }

    /** Days signed in the current run: the rows with status 1. */
    private int signedDays() {
        int days = 0;
        for (SignBean bean : mSignBeans) {
            if (bean.getStatus() == 1) {
                days++;
            }
        }
        return days;
    }

    /** The counter, the highlighted day and the button, from the rules and today's state. */
    private void showSignState() {
        int days = signedDays();
        tvSignDays.setText("已连续签到" + days + "天");
        // The day to sign next is the first one not signed yet; nothing is highlighted once today
        // is done.
        mSignAdapter.setIndex(mSignedToday || days >= mSignBeans.size() ? -1 : days);
        mSignAdapter.notifyDataSetChanged();
        if (mSignedToday) {
            tvSignCommit.setText("今日已签到");
            tvSignCommit.setEnabled(false);
            tvSignCommit.setBackgroundResource(R.drawable.task_un_radius22_shape);
        } else {
            tvSignCommit.setText(getString(R.string.label_sign_2));
            tvSignCommit.setEnabled(true);
            tvSignCommit.setBackgroundResource(R.drawable.login_commit_radius22_shape);
        }
    }

    /**
     * 获取签到规则: GET; data is the list of the seven days.
     */
    private void getSignRule() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SIGN_RULE)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<SignBean> beans = JSONUtils.jsonString2Beans(data, SignBean.class);
                        mSignBeans = beans == null ? new ArrayList<>() : beans;
                        mSignAdapter.setNewInstance(mSignBeans);
                        getTodayIsSign();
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

    /**
     * 今天是否签到: GET; data is true (or 1) once today is signed.
     */
    private void getTodayIsSign() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.TODAY_IS_SIGN)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mSignedToday = isTrue(data);
                        showSignState();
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

    /**
     * 签到: POST; on success the grid and the state are read again, since the server credits the
     * day's reward and marks the day.
     */
    private void signIn() {
        if (mSignedToday || mSigning) {
            return;
        }
        mSigning = true;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SIGN_URL)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mSigning = false;
                        mSignedToday = true;
                        toast("签到成功");
                        showSignState();
                        getSignRule();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mSigning = false;
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mSigning = false;
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    /** true, 1 and "1" (as text) mean yes; anything else, null included, means no. */
    private static boolean isTrue(String data) {
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        String value = data.trim().replace("\"", "");
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
