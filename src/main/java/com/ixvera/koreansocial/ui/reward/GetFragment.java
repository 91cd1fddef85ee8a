/*
 * Shows the reward-income leaderboard for a day, week or month period chosen by three tabs. Each
 * tab click restyles the tabs, stores the period code in mType, resets the page to 1 and calls
 * getReward, which fetches one page of ten records. The first three records go into fixed podium
 * views, and records from the fourth on go into the RecyclerView adapter. The view fields, mType
 * and mCurrentPage are therefore shared state that both the request and its callback read.
 */
package com.ixvera.koreansocial.ui.reward;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.RewardAdapter;
import com.ixvera.koreansocial.ui.bean.RewardBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 收益打赏
 */
public class GetFragment extends LazyBaseFragments {
    /**
     * Tab and podium views are bound by GetFragment_ViewBinding, and the one, two and three names
     * refer to layout slots, not rank order, as the mapping in getReward shows.
     */
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rlv_reward)
    RecyclerView rlvReward;
    @BindView(R.id.iv_one_head)
    ImageView ivOneHead;
    @BindView(R.id.tv_one_name)
    TextView tvOneName;
    @BindView(R.id.tv_one_number)
    TextView tvOneNumber;
    @BindView(R.id.iv_one_reward)
    ImageView ivOneReward;
    @BindView(R.id.iv_two_head)
    ImageView ivTwoHead;
    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_two_number)
    TextView tvTwoNumber;
    @BindView(R.id.iv_two_reward)
    ImageView ivTwoReward;
    @BindView(R.id.iv_three_head)
    ImageView ivThreeHead;
    @BindView(R.id.tv_three_name)
    TextView tvThreeName;
    @BindView(R.id.tv_three_number)
    TextView tvThreeNumber;
    @BindView(R.id.iv_three_reward)
    ImageView ivThreeReward;
    @BindView(R.id.llyt_one)
    LinearLayout llytOne;
    @BindView(R.id.llyt_two)
    LinearLayout llytTwo;
    @BindView(R.id.llyt_three)
    LinearLayout llytThree;

    /**
     * Sent as the current parameter, and every tab click sets it back to 1 so that a new period
     * starts from its first page.
     */
    private int mCurrentPage = 1;
    /**
     * Period code sent as type: 1 for the day tab, 2 for week and 3 for month, set in click before
     * the request goes out.
     */
    private String mType = "1";
    private RewardAdapter rewardAdapter;
    /**
     * Replaced by each successful response, it holds the full parsed page, including the entries
     * shown on the podium.
     */
    private List<RewardBean> rewardBeanList;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_get, null);
    }

    @Override
    public void initView() {
        rlvReward.setLayoutManager(new LinearLayoutManager(mContext));
        // Created once here, before initData's first request, because onSuccess clears and refills
        // this adapter.
        rewardAdapter = new RewardAdapter(true, false);
        rlvReward.setAdapter(rewardAdapter);
    }

    @Override
    public void initData() {
        getReward();
    }

    /**
     * Each case highlights the tapped tab with the selected drawable and pink text, resets the
     * other two tabs to no background and grey text, then reloads. Tapping the tab that is already
     * selected reloads it again.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                tvDay.setBackgroundResource(R.drawable.reward_select_tab);
                tvDay.setTextColor(Color.parseColor("#FF52A9"));
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_999));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_999));
                mType = "1";
                mCurrentPage = 1;
                getReward();
                break;
            case R.id.tv_week:
                tvWeek.setBackgroundResource(R.drawable.reward_select_tab);
                tvWeek.setTextColor(Color.parseColor("#FF52A9"));

                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_999));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_999));
                mType = "2";
                mCurrentPage = 1;
                getReward();
                break;
            case R.id.tv_month:
                tvMonth.setBackgroundResource(R.drawable.reward_select_tab);
                tvMonth.setTextColor(Color.parseColor("#FF52A9"));

                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_999));
                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_999));
                mType = "3";
                mCurrentPage = 1;
                getReward();
                break;
        }
    }

    /**
     * 获取收益打赏
     */
    private void getReward() {
        // Page size is fixed at 10, so a full page gives three podium entries plus seven list
        // rows.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.INCOME_REWARD)
                .addParam("type", mType)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                rewardBeanList = JSONUtils.parserArray(data, "records", RewardBean.class);
                // drop entries left over from the previously selected period
                rewardAdapter.setNewInstance(new ArrayList<>());
                // With no records, all three podium slots are hidden with GONE, which removes
                // their space, and the list is already empty from the clear above.
                if (rewardBeanList.size() == 0) {
                    llytOne.setVisibility(View.GONE);
                    llytTwo.setVisibility(View.GONE);
                    llytThree.setVisibility(View.GONE);
                } else if (rewardBeanList.size() == 1) {
                    llytOne.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getPopularity()));
                    llytTwo.setVisibility(View.INVISIBLE);
                    llytThree.setVisibility(View.INVISIBLE);
                } else if (rewardBeanList.size() == 2) {
                    llytOne.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getPopularity()));

                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getPopularity()));
                    llytTwo.setVisibility(View.INVISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                } else if (rewardBeanList.size() == 3) {
                    llytOne.setVisibility(View.VISIBLE);
                    llytTwo.setVisibility(View.VISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getPopularity()));
                    ivOneReward.setImageResource(R.mipmap.reward_up_white);

                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getPopularity()));
                    ivThreeReward.setImageResource(R.mipmap.reward_up_white);

                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getPic(), ivTwoHead);
                    tvTwoName.setText(rewardBeanList.get(2).getNickName());
                    tvTwoNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(2).getPopularity()));
                    ivTwoReward.setImageResource(R.mipmap.reward_up_white);

                } else if (rewardBeanList.size() > 3) {
                    llytOne.setVisibility(View.VISIBLE);
                    llytTwo.setVisibility(View.VISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getPopularity()));
                    ivOneReward.setImageResource(R.mipmap.reward_up_white);

                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getPopularity()));
                    ivThreeReward.setImageResource(R.mipmap.reward_up_white);

                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getPic(), ivTwoHead);
                    tvTwoName.setText(rewardBeanList.get(2).getNickName());
                    tvTwoNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(2).getPopularity()));
                    ivTwoReward.setImageResource(R.mipmap.reward_up_white);

                    // Skipping indices 0 to 2 keeps the podium entries out of the list, so with 10
                    // records it copies indices 3 to 9, which is seven rows.
                    List<RewardBean> rewardBeans = new ArrayList<>();
                    for (int i = 0; i < rewardBeanList.size(); i++) {
                        if (i > 2) {
                            rewardBeans.add(rewardBeanList.get(i));
                        }
                    }
                    rewardAdapter.setNewInstance(rewardBeans);

                }

            }

            @Override
            public void onError(int code, String msg) {
                // Failures leave the podium and the list as they were for the previous request and
                // only show a message.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }
}
