/*
 * Shows one user's videos in a two-column grid and opens the full-screen player on a tap. The host
 * activity supplies the user id through the arguments and the view pager. The video list is
 * fetched whole from the server in one request. The same list field feeds the adapter, the lock
 * check on a tap and the player screen. The player hands back an updated list, which replaces
 * both. The list is loaded again on pull-to-refresh, in initData and on every onResume.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.OtherVideoAdapter;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.FullyGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class OtherVideoFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_other_video)
    RecyclerView rlvOtherVideo;
    @BindView(R.id.srl_video)
    SmartRefreshLayout srlVideo;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Profile owner whose videos are listed, read from the fragment arguments; it is also sent as
     * the request parameter and compared with the logged-in user.
     */
    private String userId;
    OtherVideoAdapter mOtherVideoAdapter;
    OtherUserInfoActivity mOtherUserInfoActivity;
    List<HomeFollowBean> homeFollowBeans = new ArrayList<>();

    View rootView;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        rootView=inflater.inflate(R.layout.fragment_other_video, null);
        return rootView;
    }

    @Override
    public void initView() {
        // The fragment must be created with a "userId" argument, or this line throws before any
        // listener is set.
        userId = getArguments().getString("userId");
        // The cast requires the host to be OtherUserInfoActivity; initData later uses it to reach
        // the host's view pager.
        mOtherUserInfoActivity = (OtherUserInfoActivity) getActivity();
        srlVideo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserVideoList();
            }
        });

        // The adapter gets true only when the listed videos belong to the logged-in user, so it
        // can show the owner's own items differently.
        mOtherVideoAdapter = new OtherVideoAdapter(userId.equals(LoginCheckUtils.getUserInfo().getUserId()));
        rlvOtherVideo.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        rlvOtherVideo.setAdapter(mOtherVideoAdapter);
        mOtherVideoAdapter.setOpenLockClickListener(new OtherVideoAdapter.OpenLockClickListener() {
            @Override
            public void openLock(HomeFollowBean homeFollowBean) {
                MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);
                new XPopup.Builder(mContext).asCustom(membersCanSeePopu).show();
            }
        });
        mOtherVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap is refused only if all four hold: the viewer's VIP value is neither 1 nor
                // 2, the item is paid (flagPay 1) and not unlocked (isUnlock not 1). For example,
                // VIP 0 with flagPay 1 and isUnlock 0 shows the toast; VIP 2 or isUnlock 1 opens
                // the player.
                if (LoginCheckUtils.getUserInfo().getVipName() != 1 && LoginCheckUtils.getUserInfo().getVipName() != 2 && homeFollowBeans.get(position).getFlagPay() ==1 && homeFollowBeans.get(position).getIsUnlock()!=1){
                    ToastUtil.toastShortMessage(getString(R.string.resource_is_unlock));
                }else {
                    // Every item, not only the tapped one, is marked type "2" and given its like
                    // count as niceNum before the list goes to the player.
                    for (HomeFollowBean homeFollowBean : homeFollowBeans) {
                        homeFollowBean.setType("2");
                        homeFollowBean.setNiceNum(homeFollowBean.getLikeNum());
                    }
                    // The tapped position is passed twice with the whole list, so the player can
                    // start at that video. The callback replaces both the field and the adapter
                    // data with the list the player returns.
                    AttentionTiktokActivity.start(getActivity(), position, position, true, homeFollowBeans, 0, new onTiktokUpdateListener() {
                        @Override
                        public void onUpdateVideo3(List<HomeFollowBean> home, int video) {
                            homeFollowBeans = home;
                            mOtherVideoAdapter.setNewInstance(homeFollowBeans);
                            mOtherVideoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData() {
        getUserVideoList();
        // Registers this fragment's root view with the host pager at position 3; bindLayout must
        // have run first so rootView is set.
        mOtherUserInfoActivity.getVpOther().setObjectForPosition(rootView, 3);
    }

    /**
     * Fetches all videos of userId in one GET and parses the response into HomeFollowBean objects.
     * It swaps between the list and the empty-state view depending on whether any were returned.
     */
    private void getUserVideoList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USER_VIDEO)
                .addParam("userId", userId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // 结束下拉刷新
                        srlVideo.finishRefresh();
                        // There is no paging, so load-more is closed at once after each full
                        // fetch.
                        srlVideo.finishLoadMoreWithNoMoreData();
                        homeFollowBeans = JSONUtils.jsonString2Beans(response, HomeFollowBean.class);
                        // On an empty result only the views are toggled. The adapter keeps its
                        // previous items, but they stay hidden with the refresh layout.
                        if (homeFollowBeans.size() == 0) {
                            srlVideo.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlVideo.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mOtherVideoAdapter.setNewInstance(homeFollowBeans);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    private void getPayDynamicList(String id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        getUserVideoList();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made elsewhere, such as an unlock, when
        // the user returns from another screen.
        getUserVideoList();
    }
}
