/*
 * Shows another user's basic profile values (age, occupation, height, weight, city) as a page of
 * OtherUserInfoActivity's pager. initView keeps the host activity, and initData then registers the
 * root view with the pager at position 0, reads the "userId" argument and requests that user's
 * info. The success callback fills the five TextViews and puts a "not set" text in place of
 * missing values.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;

import java.io.IOException;

import okhttp3.Call;

public class OtherBaseInfoFragment extends LazyBaseFragments {
    OtherUserInfoActivity mOtherUserInfoActivity;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    View rootView;
    private String userId;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_other_base_info, null);
        return rootView;
    }

    @Override
    public void initView() {
        // This cast throws if the fragment is hosted by any other activity, and initData depends
        // on the field it sets.
        mOtherUserInfoActivity = (OtherUserInfoActivity) getActivity();
    }

    @Override
    public void initData() {
        // Registers this page's root view for position 0 of the activity's pager. getArguments()
        // returns null if the fragment was created without arguments, and the next line then
        // throws.
        mOtherUserInfoActivity.getVpOther().setObjectForPosition(rootView, 0);
        userId = getArguments().getString("userId");
        getUserInfo(userId);
    }

    private void getUserInfo(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // An age of -1 is shown as "0". A height or weight of 0 and a null occupation or
                // city are shown as the not_set string. For example, a height of 170 becomes
                // "170cm".
                tvAge.setText(userInfoBean.getAge() == -1 ? 0 + "" : userInfoBean.getAge() + "");
                tvJob.setText(userInfoBean.getOccupation() == null ? mContext.getString(R.string.not_set) : userInfoBean.getOccupation());
                tvHeight.setText(userInfoBean.getHeight() == 0 ? mContext.getString(R.string.not_set) : userInfoBean.getHeight() + "cm");
                tvWeight.setText(userInfoBean.getWeight() == 0 ? mContext.getString(R.string.not_set) : userInfoBean.getWeight() + "kg");
                tvCity.setText(userInfoBean.getAreacName() == null ? mContext.getString(R.string.not_set) : userInfoBean.getAreacName());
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
