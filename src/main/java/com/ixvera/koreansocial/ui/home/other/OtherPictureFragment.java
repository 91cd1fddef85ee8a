/*
 * Loads all of one user's photo posts in a single request and shows them in a three-column grid.
 * Each post's comma-separated url list is expanded so that every image gets its own grid cell.
 * Tapping a cell marks every item and opens the full-screen viewer at that position, while tapping
 * a locked cell shows the members-only prompt. A successful unlock request reloads the whole list.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.OtherPictureAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 他人写真
 */
public class OtherPictureFragment extends LazyBaseFragments {

    /**
     * Grid of expanded picture cells, one per image url.
     */
    @BindView(R.id.rlv_other_picture)
    RecyclerView rlvOtherPicture;
    OtherPictureAdapter mOtherPictureAdapter;
    View rootView;
    @BindView(R.id.srl_picture)
    SmartRefreshLayout srlPicture;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private String userId;
    /**
     * Holds the parsed posts after a load, and the adapter's cell list once the viewer is opened.
     */
    List<HomeFollowBean> homeFollowBeans = new ArrayList<>();
    /**
     * Not sent by getUserPictureList. It is only passed to the viewer and set back by its
     * callback.
     */
    private int mCurrentPage = 1;
    /**
     * Cast from the host activity in initView, so the host must be OtherUserInfoActivity.
     */
    OtherUserInfoActivity mOtherUserInfoActivity;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_other_picture, null);
        return rootView;

    }

    @Override
    public void initView() {
        // A missing "userId" argument leaves userId null, and the equals call at the adapter's
        // construction then throws NullPointerException.
        userId = getArguments().getString("userId");
        mOtherUserInfoActivity = (OtherUserInfoActivity) getActivity();
        srlPicture.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request takes no page number, so refresh always fetches the full list.
                mCurrentPage = 1;
                getUserPictureList();
            }
        });
        srlPicture.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also fetches the full list. It is disabled after the first successful
                // load anyway.
                mCurrentPage++;
                getUserPictureList();
            }
        });

        // The adapter gets true only when the shown profile belongs to the logged-in user.
        mOtherPictureAdapter = new OtherPictureAdapter(userId.equals(LoginCheckUtils.getUserInfo().getUserId()));
        // Three cells per row.
        rlvOtherPicture.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvOtherPicture.setAdapter(mOtherPictureAdapter);
        // Locked cells only show the members-only prompt; no unlock request is made here.
        mOtherPictureAdapter.setOnItemClickListener(new OtherPictureAdapter.OnItemClickListener() {
            @Override
            public void onClickLock(HomeFollowBean homeFollowBean) {
                MembersCanSeePopu popu = new MembersCanSeePopu(mContext);
                new XPopup.Builder(mContext).asCustom(popu).show();
            }
        });
        // Sets type "1" on every bean in the adapter's own list, changing them in place, before
        // the same list is passed to the viewer with the tapped position.
        mOtherPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeFollowBean homeFollowBean = (HomeFollowBean) adapter.getData().get(position);
                homeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                for (int i = 0; i < homeFollowBeans.size(); i++) {
                    homeFollowBeans.get(i).setType("1");
                }
                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, homeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> data, int currentpage) {
                        homeFollowBeans = data;
                        mCurrentPage = currentpage;
                        mOtherPictureAdapter.setNewInstance(homeFollowBeans);
                        mOtherPictureAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        getUserPictureList();
        // First load. The root view is then registered with the activity's pager at index 2.
        mOtherUserInfoActivity.getVpOther().setObjectForPosition(rootView, 2);
    }

    /**
     * 获取用户写真列表
     */
    private void getUserPictureList() {
        // Only the user id is sent, with no size or page parameter.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USER_PICTURE)
                .addParam("userId", userId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        srlPicture.finishRefresh();
                        // The whole list arrives in one response, so load-more is marked finished
                        // with no more data after each success.
                        srlPicture.finishLoadMoreWithNoMoreData();

                        // The response is parsed as a plain array of posts.
                        homeFollowBeans = JSONUtils.jsonString2Beans(response, HomeFollowBean.class);
                        if (homeFollowBeans.size() == 0) {
                            srlPicture.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlPicture.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            // Each post becomes one cell per url. Posts with urls "a,b,c" and "d"
                            // give four cells: three sharing the first post's fields and one with
                            // the second's. Only the fields copied below carry over, and the rest
                            // keep the defaults of a new bean.
                            List<HomeFollowBean> pictureCells = new ArrayList<>();
                            for (int i = 0; i < homeFollowBeans.size(); i++) {
                                // A post whose url is null throws NullPointerException here.
                                String[] split = homeFollowBeans.get(i).getUrl().split(",");
                                for (int j = 0; j < split.length; j++) {
                                    HomeFollowBean homeFollowBean = new HomeFollowBean();
                                    homeFollowBean.setContent(homeFollowBeans.get(i).getContent());
                                    homeFollowBean.setDynamicId(homeFollowBeans.get(i).getDynamicId());
                                    homeFollowBean.setEvaluateNum(homeFollowBeans.get(i).getEvaluateNum());
                                    homeFollowBean.setFlagNice(homeFollowBeans.get(i).getFlagNice());
                                    homeFollowBean.setFlagPay(homeFollowBeans.get(i).getFlagPay());
                                    homeFollowBean.setIsAttention(homeFollowBeans.get(i).getIsAttention());
                                    homeFollowBean.setIsBlock(homeFollowBeans.get(i).getIsBlock());
                                    homeFollowBean.setIsUnlock(homeFollowBeans.get(i).getIsUnlock());
                                    homeFollowBean.setNiceNum(homeFollowBeans.get(i).getNiceNum());
                                    homeFollowBean.setNickName(homeFollowBeans.get(i).getNickName());
                                    homeFollowBean.setOnlineStatus(homeFollowBeans.get(i).getOnlineStatus());
                                    homeFollowBean.setUserId(homeFollowBeans.get(i).getUserId());
                                    homeFollowBean.setUrl(split[j]);
                                    homeFollowBean.setPrice(homeFollowBeans.get(i).getPrice());
                                    pictureCells.add(homeFollowBean);
                                }
                            }
                            // Logs the expanded cell list as JSON.
                            LogUtils.e("OtherPictureFragment", JSONUtils.toJsonString(pictureCells));
                            // Replaces the adapter's data with the expanded cells.
                            mOtherPictureAdapter.setNewInstance(pictureCells);
                        }

                    }


                    @Override
                    public void onError(int code, String msg) {
                        // On error, the current grid is left as it is.
                        srlPicture.finishRefresh();
                        srlPicture.finishLoadMore();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlPicture.finishRefresh();
                        srlPicture.finishLoadMore();
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * 解锁付费动态
     */
    private void getPayDynamicList(String id) {
        // POSTs the unlock for a post id. On success it shows a toast and reloads the full list.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        toast(getString(R.string.unlock_picture_success));
                        mCurrentPage = 1;
                        getUserPictureList();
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
}
