/*
 * Shows the signed-in user's own profile page and sends its rows to other screens. Each time the
 * fragment resumes, onResume fires four requests: profile info, follow/fan/visitor counts, account
 * balance and the mode flag. Each callback fills only its own views, so the requests need no order
 * among them. The profile response replaces the user info held by LoginCheckUtils, which the click
 * handler later reads for the user id, auth status and VIP value. The checkbox and the shared
 * Constants.isWork string are kept in step: getUserModelSetting sets both from the server, and
 * modelSetting flips the flag on success and reverts the box on failure.
 */
package com.ixvera.koreansocial.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.mine.account.AccountActivity;
import com.ixvera.koreansocial.ui.mine.auth.AuthActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.ui.mine.invite.InViteActivity;
import com.ixvera.koreansocial.ui.mine.level.LevelActivity;
import com.ixvera.koreansocial.ui.mine.setting.SettingActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.ui.mine.wallet.MyWalletActivity;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;

import okhttp3.Call;

public class MineFragment extends LazyBaseFragments {
    @BindView(R.id.iv_vip)
    ImageView ivVip;//VIP标识
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;//头像
    @BindView(R.id.tv_name)
    TextView tvName;//用户名
    @BindView(R.id.tv_level)
    TextView tvLevel;//等级
    @BindView(R.id.progressbar_user)
    ProgressBar progressBar;//进度条
    @BindView(R.id.tv_perfect_progress)
    TextView tvPerfectProgress;//完整度
    @BindView(R.id.tv_follow_counts)
    TextView tvFollowCounts;//关注数
    @BindView(R.id.tv_fans_counts)
    TextView tvFansCounts;//粉丝数
    @BindView(R.id.tv_visitor_counts)
    TextView tvVisitorCounts;//访客数
    @BindView(R.id.tv_money)
    TextView tvMoney;//余额
    @BindView(R.id.rtly_price_setting)
    RelativeLayout rtlyPriceSetting;//定价设置
    @BindView(R.id.rtly_auth)
    RelativeLayout rtlyAuth;//个人认证
    @BindView(R.id.rtly_comment)
    RelativeLayout rtlyComment;//我的评论
    @BindView(R.id.rtly_mine_account)
    RelativeLayout rtlyMineAccount;//个人账户
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    /**
     * Last profile parsed in getUserInfo. It is assigned and read only inside that success
     * callback, and it becomes the stored user info once saved.
     */
    UserInfoBean userInfoBean;



    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // resolved against any parent here.
        return inflater.inflate(R.layout.fragment_mine, null);
    }


    @Override
    public void initView() {
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // in getUserModelSetting and in modelSetting's failure paths update the box without
        // sending another mode request. By the time onClick runs, the box has already toggled
        // itself, which is why the failure paths flip it back.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modelSetting();
            }
        });
    }

    @OnClick({R.id.llyt_base_info, R.id.rtly_auth, R.id.tv_charge, R.id.rtly_comment, R.id.rtly_invite,
            R.id.rtly_setting, R.id.rlty_vip, R.id.rtly_level, R.id.rtly_my_wallet, R.id.rtly_mine_account,
            R.id.tv_update_info, R.id.rtly_price_setting, R.id.llyt_follow, R.id.llyt_fans, R.id.llyt_visitor,R.id.iv_sign})
    public void click(View view) {
        // Dispatches on the clicked view's id. Most cases just open a screen; only the base info,
        // auth and visitor cases read the stored user info.
        switch (view.getId()) {
            case R.id.iv_sign:
                MyApplication.openActivity(mContext, SignActivity.class);
                break;
            case R.id.llyt_base_info:
                Bundle bundle_mine_info = new Bundle();
                // The user's own profile opens in the screen used for other users, keyed by the
                // stored user id.
                bundle_mine_info.putString("userId", LoginCheckUtils.getUserInfo().getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle_mine_info);
                break;
            case R.id.rtly_auth:
                Bundle bundle = new Bundle();
                // Passes the auth status from the stored user info, which each successful user info
                // response replaces.
                bundle.putInt("authStatus", LoginCheckUtils.getUserInfo().getAnchorType());
                MyApplication.openActivity(mContext, AuthActivity.class, bundle);
                break;
            case R.id.tv_charge:
                MyApplication.openActivity(mContext, ChargeActivity.class);
                break;
            case R.id.rtly_my_wallet:
                MyApplication.openActivity(mContext, MyWalletActivity.class);
                break;
            case R.id.rtly_price_setting:
                MyApplication.openActivity(mContext, PriceSettingActivity.class);
                break;
            case R.id.rtly_comment:
                MyApplication.openActivity(mContext, CommentActivity.class);
                break;
            case R.id.rtly_mine_account:
                MyApplication.openActivity(mContext, AccountActivity.class);
                break;
            case R.id.rtly_invite:
                MyApplication.openActivity(mContext, InViteActivity.class);
                break;
            case R.id.llyt_follow:
                MyApplication.openActivity(mContext, MyFollowActivity.class);
                break;
            case R.id.llyt_fans:
                MyApplication.openActivity(mContext, MyFansActivity.class);
                break;
            case R.id.llyt_visitor:
                // The visitor list is gated on vipName equal to 2, a value that also shows the
                // gray badge in getUserInfo; 0, 1 or any other value gets the toast instead. The
                // check reads the stored info, so it reflects the last successful profile
                // response.
                if (LoginCheckUtils.getUserInfo().getVipName() == 2) {
                    MyApplication.openActivity(mContext, MyVisitorActivity.class);
                } else {
                    toast("成为SVIP才能查看访客");
                }
                break;
            case R.id.tv_update_info:
                MyApplication.openActivity(mContext, MyInfoActivity.class);
                break;
            case R.id.rtly_setting:
                MyApplication.openActivity(mContext, SettingActivity.class);
                break;
            case R.id.rlty_vip:
                Bundle vipBundle = new Bundle();
                vipBundle.putBoolean("isBack", true);
                MyApplication.openActivity(mContext, VIPActivity.class, vipBundle);
                break;
            case R.id.rtly_level:
                MyApplication.openActivity(mContext, LevelActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // All three ids are read from stored info before any response arrives, so a profile
        // response that replaces the stored bean does not change the ids used in this round.
        getUserInfo(LoginCheckUtils.getUserInfo().getUserId());
        getRelationCount(LoginCheckUtils.getUserInfo().getUserId());
        getAccount(LoginCheckUtils.getUserInfo().getUserId());
        getUserModelSetting();
    }

    @Override
    public void initData() {

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String userID) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("userId", userID)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String dataJson, String msg) {
                        // The parsed bean is about to replace the stored user info, so the access
                        // token, refresh token, token type, userSig and init flag are first copied
                        // from the stored copy; any values the response carries for them are
                        // overwritten. Saving before these setters would store the response's
                        // values instead.
                        userInfoBean = JSONUtils.jsonString2Bean(dataJson, UserInfoBean.class);
                        userInfoBean.setAccess_token(LoginCheckUtils.getUserInfo().getAccess_token());
                        userInfoBean.setRefresh_token(LoginCheckUtils.getUserInfo().getRefresh_token());
                        userInfoBean.setToken_type(LoginCheckUtils.getUserInfo().getToken_type());
                        userInfoBean.setUserSig(LoginCheckUtils.getUserInfo().getUserSig());
                        userInfoBean.setInit(LoginCheckUtils.getUserInfo().isInit());
                        LoginCheckUtils.saveUserInfo(userInfoBean);
                        // Only sex "F" selects the female placeholder; null or any other value
                        // falls back to the male one.
                        if ("F".equals(userInfoBean.getSex())) {
                            GlideUtils.loadNewCircleImage(mContext, userInfoBean.getPic(), ivAvatar, R.mipmap.ic_default_female);
                        } else {
                            GlideUtils.loadNewCircleImage(mContext, userInfoBean.getPic(), ivAvatar, R.mipmap.ic_default_male);
                        }
                        tvName.setText(userInfoBean.getNickName());

                        // vipName 0 hides the badge, 1 shows the yellow one, and every other
                        // value, such as 2, shows the gray one. Visibility is set in each branch
                        // because the view keeps its state from earlier resumes.
                        if (userInfoBean.getVipName() == 0) {
                            ivVip.setVisibility(View.GONE);
                        } else if (userInfoBean.getVipName() == 1) {
                            ivVip.setImageResource(R.mipmap.home_yellow_badge_icon);
                            ivVip.setVisibility(View.VISIBLE);
                        } else {
                            ivVip.setImageResource(R.mipmap.home_gray_badge_icon);
                            ivVip.setVisibility(View.VISIBLE);
                        }
                        // Level is compared as a string, so "6" picks the 6–10 style while "06"
                        // matches no branch. Styling comes in bands of five from 6 to 30; a level
                        // outside every band, such as "31", leaves whatever background and icon
                        // the view already had.
                        if (userInfoBean.getLevel()!=null){
                            tvLevel.setText(userInfoBean.getLevel());
                            if (userInfoBean.getLevel().equals("1") || userInfoBean.getLevel().equals("2") || userInfoBean.getLevel().equals("3") || userInfoBean.getLevel().equals("4") || userInfoBean.getLevel().equals("5")) {
                                // levels 1 to 5 keep the layout's default style
                            } else if (userInfoBean.getLevel().equals("6") || userInfoBean.getLevel().equals("7") || userInfoBean.getLevel().equals("8") || userInfoBean.getLevel().equals("9") || userInfoBean.getLevel().equals("10")) {
                                tvLevel.setBackgroundResource(R.drawable.level_shape_6_10);
                                tvLevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_6_10, 0, 0, 0);
                            } else if (userInfoBean.getLevel().equals("11") || userInfoBean.getLevel().equals("12") || userInfoBean.getLevel().equals("13") || userInfoBean.getLevel().equals("14") || userInfoBean.getLevel().equals("15")) {
                                tvLevel.setBackgroundResource(R.drawable.level_shape_11_15);
                                tvLevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_11_15, 0, 0, 0);
                            } else if (userInfoBean.getLevel().equals("16") || userInfoBean.getLevel().equals("17") || userInfoBean.getLevel().equals("18") || userInfoBean.getLevel().equals("19") || userInfoBean.getLevel().equals("20")) {
                                tvLevel.setBackgroundResource(R.drawable.level_shape_16_20);
                                tvLevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_16_20, 0, 0, 0);
                            } else if (userInfoBean.getLevel().equals("21") || userInfoBean.getLevel().equals("22") || userInfoBean.getLevel().equals("23") || userInfoBean.getLevel().equals("24") || userInfoBean.getLevel().equals("25")) {
                                tvLevel.setBackgroundResource(R.drawable.level_shape_21_25);
                                tvLevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_21_25, 0, 0, 0);
                            } else if (userInfoBean.getLevel().equals("26") || userInfoBean.getLevel().equals("27") || userInfoBean.getLevel().equals("28") || userInfoBean.getLevel().equals("29") || userInfoBean.getLevel().equals("30")) {
                                tvLevel.setBackgroundResource(R.drawable.level_shape_26_30);
                                tvLevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_26_30, 0, 0, 0);
                            }
                        }
                        // The percentage fills the data_completeness format string and a literal
                        // "%" is appended, so a percentage of 60 shows the formatted text followed
                        // by "%", and the bar is set to 60.
                        tvPerfectProgress.setText(getString(R.string.data_completeness, userInfoBean.getPercentage()) + "%");
                        progressBar.setProgress(userInfoBean.getPercentage());
                        LogUtils.e("TAG", "////////" + userInfoBean.getSex());
                        // These visibilities are the same on every successful response and do not
                        // depend on the returned data: the auth and account rows and the dividers
                        // are shown, and the price setting and comment rows are hidden.
                        rtlyAuth.setVisibility(View.VISIBLE);
                        rtlyPriceSetting.setVisibility(View.GONE);
                        rtlyComment.setVisibility(View.GONE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        rtlyMineAccount.setVisibility(View.VISIBLE);
                        tvMyWallet.setText(getString(R.string.my_wallet));
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Server-reported errors show the server's message, while transport
                        // failures show a generic service error string; in both cases the views
                        // keep their previous values.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * 查询用户模式
     */
    private void getUserModelSetting() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_MODEL).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String isWork, String msg) {
               // The raw data string becomes the shared flag that modelSetting later flips. "1"
               // unchecks the box and every other value, "0" included, checks it, so a checked box
               // means the flag is not "1".
               Constants.isWork=isWork;
               if ("1".equals(isWork)){
                   checkBox.setChecked(false);
               }else {
                   checkBox.setChecked(true);
               }
            }

            @Override
            public void onError(int errorCode, String msg) {
             toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
              toast(getString(R.string.service_error));
            }
        });
    }
    /**
     * 修改用户模式
     */
    private void modelSetting(){
        // No parameters are added to this request, and the shared flag changes only after the
        // server reports success.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SETTING_MODEL).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Flips the shared flag: "0" becomes "1", and any other value, "1" included,
                // becomes "0". The box is not touched here because the user's click already
                // toggled it.
                if (Constants.isWork.equals("0")){
                    Constants.isWork = "1";
                }else {
                    Constants.isWork = "0";
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The click has already toggled the box, so inverting it restores the state shown
                // before the failed request; Constants.isWork is left unchanged.
                checkBox.setChecked(!checkBox.isChecked());
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Same revert as in onError, followed by the generic service error message.
                checkBox.setChecked(!checkBox.isChecked());
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * 查询关注数，粉丝数，访客数
     * */
    private void getRelationCount(String userId){
        // Unlike the other lookups, this one is sent as a POST with the user id as a parameter.
        // The three counts are read as ints from the followCount, followersCount and visitorCount
        // keys of the returned data.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_RELATION_COUNT).addParam("userId",userId).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Concatenating with an empty string turns each int into its decimal text, so 12
                // becomes "12". Passing a bare int to setText would instead be taken as a string
                // resource id.
                tvFollowCounts.setText(""+JSONUtils.getNoteIntJson(data, "followCount"));
                tvFansCounts.setText(""+JSONUtils.getNoteIntJson(data, "followersCount"));
                tvVisitorCounts.setText(""+JSONUtils.getNoteIntJson(data, "visitorCount"));
            }

            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
              toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * 查询个人账户
     * */
    private void  getAccount(String userId){
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_MONEY_ACCOUNT).addParam("userId",userId).get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String money, String msg) {
                     // The returned string goes through StringTransUtils.stringTransInt before
                     // display; the balance is not kept anywhere else in the fragment.
                     tvMoney.setText(StringTransUtils.stringTransInt(money));
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                   toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                     toast(getString(R.string.service_error));
                    }
                });
    }
}
