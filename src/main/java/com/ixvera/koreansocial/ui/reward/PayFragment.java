/*
 * Shows a tipping leaderboard for a day, week or month period. A tab click sets a period code,
 * resets the page number and requests one page of ranked records from the server. The response
 * callback fills a three-slot podium from the first three records and passes any later records to
 * a RecyclerView adapter. getReward reads the period code and page number from shared fields when
 * it builds the request, so they must be set before it is called. initData makes the first request
 * with the default values.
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

public class PayFragment extends LazyBaseFragments {

    /**
     * These views are assigned by the binding class when the layout is attached, and unbind sets
     * them back to null, so code that touches them must run while the views are bound.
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
    /**
     * These are the podium containers. As getReward fills them, llytOne shows the first record,
     * llytThree shows the second and llytTwo shows the third.
     */
    @BindView(R.id.llyt_one)
    LinearLayout llytOne;
    @BindView(R.id.iv_two_head)
    ImageView ivTwoHead;
    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_two_number)
    TextView tvTwoNumber;
    @BindView(R.id.iv_two_reward)
    ImageView ivTwoReward;
    @BindView(R.id.llyt_two)
    LinearLayout llytTwo;
    @BindView(R.id.iv_three_head)
    ImageView ivThreeHead;
    @BindView(R.id.tv_three_name)
    TextView tvThreeName;
    @BindView(R.id.tv_three_number)
    TextView tvThreeNumber;
    @BindView(R.id.iv_three_reward)
    ImageView ivThreeReward;
    @BindView(R.id.llyt_three)
    LinearLayout llytThree;


    private RewardAdapter rewardAdapter;
    /**
     * Holds the last parsed page of records. Each successful response replaces it and nothing
     * appends to it.
     */
    private List<RewardBean> rewardBeanList;
    /**
     * Sent as "current". Each tab click resets it to 1, and nothing in this class changes it
     * otherwise.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as "type": "1" for day, "2" for week and "3" for month, matching the tab that set it.
     * It starts at the day tab's value.
     */
    private String mType = "1";

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Passing null as the parent inflates the layout's root without layout params from a
        // parent.
        return inflater.inflate(R.layout.fragment_pay, null);
    }

    @Override
    public void initView() {
        // A vertical list for the records ranked below the podium.
        rlvReward.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created only here, and getReward only swaps its data list, so initView
        // must run before any response arrives.
        rewardAdapter = new RewardAdapter(true, true);
        rlvReward.setAdapter(rewardAdapter);
    }

    @Override
    public void initData() {
        // The first load uses the defaults: the day period and page 1.
        getReward();
    }

    /**
     * The clicked tab gets the selected background and highlight color, and the other two lose
     * their background and turn grey. The period code then changes, the page resets to 1 and the
     * data is fetched again. For example, tapping week sends type=2 and current=1.
     */
    @OnClick({R.id.tv_day, R.id.tv_month, R.id.tv_week})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                tvDay.setBackgroundResource(R.drawable.reward_select_tab);
                tvDay.setTextColor(Color.parseColor("#FF52A9"));
                // Resource id 0 removes the background.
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
     * Issues a GET for up to 10 records using the current mType and mCurrentPage. The result is
     * rendered asynchronously in the callback below.
     */
    private void getReward() {
        //打赏排行
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PAY_REWARD)
                .addParam("type", mType)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Parses the "records" array from the payload into beans, and the list order is
                // used as the ranking.
                rewardBeanList = JSONUtils.parserArray(data, "records", RewardBean.class);
                // Clears the list below the podium first, so it stays empty unless more than three
                // records arrive.
                rewardAdapter.setNewInstance(new ArrayList<>());
                // With no records, all three slots are set to GONE, so they take no space.
                if (rewardBeanList.size() == 0) {
                    llytOne.setVisibility(View.GONE);
                    llytTwo.setVisibility(View.GONE);
                    llytThree.setVisibility(View.GONE);
                } else if (rewardBeanList.size() == 1) {
                    llytOne.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getMonetary()));
                    llytTwo.setVisibility(View.INVISIBLE);
                    llytThree.setVisibility(View.INVISIBLE);
                } else if (rewardBeanList.size() == 2) {
                    llytOne.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getMonetary()));
                    // The second record goes into the "three" views while slot two stays hidden,
                    // the same mapping used for three or more records.
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getMonetary()));
                    llytTwo.setVisibility(View.INVISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                } else if (rewardBeanList.size() == 3) {
                    llytOne.setVisibility(View.VISIBLE);
                    llytTwo.setVisibility(View.VISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getMonetary()));
                    // With three or more records, all three reward icons are set to the same
                    // image. The one- and two-record branches leave these icons as they were.
                    ivOneReward.setImageResource(R.mipmap.reward_up_white);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getMonetary()));
                    ivThreeReward.setImageResource(R.mipmap.reward_up_white);
                    // The third record goes into the "two" views.
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getPic(), ivTwoHead);
                    tvTwoName.setText(rewardBeanList.get(2).getNickName());
                    tvTwoNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(2).getMonetary()));
                    ivTwoReward.setImageResource(R.mipmap.reward_up_white);
                } else if (rewardBeanList.size() > 3) {
                    llytOne.setVisibility(View.VISIBLE);
                    llytTwo.setVisibility(View.VISIBLE);
                    llytThree.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                    tvOneName.setText(rewardBeanList.get(0).getNickName());
                    tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getMonetary()));
                    ivOneReward.setImageResource(R.mipmap.reward_up_white);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                    tvThreeName.setText(rewardBeanList.get(1).getNickName());
                    tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getMonetary()));
                    ivThreeReward.setImageResource(R.mipmap.reward_up_white);
                    GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getPic(), ivTwoHead);
                    tvTwoName.setText(rewardBeanList.get(2).getNickName());
                    tvTwoNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(2).getMonetary()));
                    ivTwoReward.setImageResource(R.mipmap.reward_up_white);
                    // Records after the podium go to the list. With 5 records, indexes 0 to 2 fill
                    // the podium and indexes 3 and 4 become the adapter's data.
                    List<RewardBean> list = new ArrayList<>();
                    for (int i = 0; i < rewardBeanList.size(); i++) {
                        if (i > 2) {
                            list.add(rewardBeanList.get(i));
                        }
                    }
                    rewardAdapter.setNewInstance(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On a server-reported error, shows the server's message and leaves the podium and
                // list unchanged.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network or I/O failure, shows a generic service error string, and the views
                // and adapter keep their previous content.
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

}
