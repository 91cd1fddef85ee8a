/*
 * Fetches a ranked list of people for the chosen day, week or month period and shows it, with the
 * first three entries in three fixed slots and any further entries in a RecyclerView. initView
 * creates the adapter, initData starts the first request, and each tab click restyles the tabs,
 * updates mType and mCurrentPage, then calls getReward again. getReward reads those two fields
 * when it builds the request, and its success callback fills the slots and the adapter from the
 * parsed records. Network or server errors only show a toast and leave the current display as it
 * was.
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

public class PersonFragment extends LazyBaseFragments {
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
     * Page number sent as the current parameter; each tab click resets it to 1 before refetching.
     */
    private int mCurrentPage = 1;
    /**
     * Period type sent as the type parameter: the day tab sets "1", week "2" and month "3", so the
     * default matches the day tab.
     */
    private String mType = "1";
    /**
     * Holds only the entries after the first three; it is created in initView, before any response
     * can arrive and use it.
     */
    private RewardAdapter rewardAdapter;
    /**
     * Records parsed from the latest successful response, replaced on every success.
     */
    private List<RewardBean> rewardBeanList;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // A null root means the layout's root is inflated without a parent to resolve its layout
        // attributes against.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    public void initView() {
        rlvReward.setLayoutManager(new LinearLayoutManager(mContext));
        // The list must be attached before getReward's callback calls setNewInstance on this
        // adapter.
        rewardAdapter = new RewardAdapter(false, false);
        rlvReward.setAdapter(rewardAdapter);
    }

    @Override
    public void initData() {
        // The first load uses the field defaults, type "1" and page 1.
        getReward();
    }

    /**
     * Each branch highlights its own tab, greys the other two, stores its period type and restarts
     * at page 1 before reloading.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_day:
                tvDay.setBackgroundResource(R.drawable.reward_select_tab);
                tvDay.setTextColor(Color.parseColor("#FF52A9"));
                // A resource id of 0 removes the background, clearing the highlight from the tabs
                // not chosen.
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_999));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_999));
                // mType and mCurrentPage must be set before getReward, which reads them when it
                // builds the query.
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

    private void getReward() {
        // Asks for up to 10 records per page; the callback runs with mContext and reads the fields
        // of this fragment.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERSON_REWARD)
                .addParam("type", mType)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Takes the array under the "records" key of the response data as the
                        // ranking, in the order the server returned it.
                        rewardBeanList = JSONUtils.parserArray(data, "records", RewardBean.class);
                        // Clears the list first, so the branches for zero to three records leave
                        // no rows from an earlier tab.
                        rewardAdapter.setNewInstance(new ArrayList<>());
                        // With no records all three slots are GONE and take no space.
                        if (rewardBeanList.size()==0){
                            llytOne.setVisibility(View.GONE);
                            llytTwo.setVisibility(View.GONE);
                            llytThree.setVisibility(View.GONE);
                        }else if (rewardBeanList.size() == 1) {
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

                            // The second record goes into the views named "three", not "two"; the
                            // views named "two" take the third record when there is one.
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                            tvThreeName.setText(rewardBeanList.get(1).getNickName());
                            tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getPopularity()));
                            // With two records slot two stays hidden while slot three shows the
                            // second entry.
                            llytTwo.setVisibility(View.INVISIBLE);
                            llytThree.setVisibility(View.VISIBLE);
                        } else if (rewardBeanList.size() == 3) {
                            llytOne.setVisibility(View.VISIBLE);
                            llytTwo.setVisibility(View.VISIBLE);
                            llytThree.setVisibility(View.VISIBLE);
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getPic(), ivOneHead);
                            tvOneName.setText(rewardBeanList.get(0).getNickName());
                            tvOneNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(0).getPopularity()));
                            // The reward icons are set only in this branch and the next one, for
                            // three or more records.
                            ivOneReward.setImageResource(R.mipmap.reward_up_white);

                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getPic(), ivThreeHead);
                            tvThreeName.setText(rewardBeanList.get(1).getNickName());
                            tvThreeNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(1).getPopularity()));
                            ivThreeReward.setImageResource(R.mipmap.reward_up_white);

                            // The third record fills the views named "two".
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getPic(), ivTwoHead);
                            tvTwoName.setText(rewardBeanList.get(2).getNickName());
                            tvTwoNumber.setText(StringTransUtils.stringTransInt(rewardBeanList.get(2).getPopularity()));
                            ivTwoReward.setImageResource(R.mipmap.reward_up_white);
                        } else if (rewardBeanList.size() > 3) {
                            // For more than three records the three slots are filled as in the
                            // branch above, and the remainder goes to the list.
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
                            // Keeps entries from index 3 onward; a full page of 10 records puts
                            // indexes 3 to 9, seven rows, into the adapter.
                            List<RewardBean> restList = new ArrayList<>();
                            for (int i = 0; i < rewardBeanList.size(); i++) {
                                if (i > 2) {
                                    restList.add(rewardBeanList.get(i));
                                }
                            }
                            rewardAdapter.setNewInstance(restList);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server's message for a response it reports as an error.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure shows a generic error string instead of the
                        // exception text.
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

}
