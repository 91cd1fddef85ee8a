/*
 * Shows a paged list of posts from followed users, fetched from HOME_FOLLOW ten at a time, and
 * handles the actions on each post. Pull-to-refresh resets mCurrentPage to 1 and load-more
 * increments it. getFollow then either replaces the adapter data (page 1) or appends to it, and
 * rolls the page back when a request fails. Tapping a post or its image opens
 * AttentionTiktokActivity with the adapter's list and current page. Its callback writes a new list
 * and page back, so later paging continues from there. mCurrentPage and mHomeFollowBeans are
 * shared by these listeners and by the asynchronous network callbacks.
 */
package com.ixvera.koreansocial.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.CommentDetailPopupWindow;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.CommunityFollowAdapter;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class CommunityFollowFragment extends LazyBaseFragments {
    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private CommunityFollowAdapter mFollowAdapter;
    /**
     * 1-based page number sent as "current". Load-more bumps it before the request, and the error
     * paths undo that bump.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the last parsed page inside getFollow, but the tap handlers reassign it to the
     * adapter's whole list. It is not always the full data set.
     */
    List<HomeFollowBean> mHomeFollowBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflates with no parent and keeps the view in mRootView, which comes from the base
        // fragment.
        mRootView = inflater.inflate(R.layout.fragment_community_follow, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mFollowAdapter = new CommunityFollowAdapter();
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mFollowAdapter);
        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes getFollow replace the adapter data instead of
                // appending to it.
                mCurrentPage = 1;
                initData();
            }
        });
        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request because getFollow reads mCurrentPage. onError and
                // onFailure decrement it again if the page fails.
                mCurrentPage++;
                initData();
            }
        });

        mFollowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeFollowBean homeFollowBean = (HomeFollowBean) adapter.getData().get(position);
                mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                // Hands the player the tapped position, the current page and the adapter's list so
                // it can page on its own. The callback swaps in the returned list and page, so a
                // later load-more here asks for the page after the last one the player loaded.
                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> recommendList, int mCurrentPage) {
                        mHomeFollowBeans = recommendList;
                        CommunityFollowFragment.this.mCurrentPage = mCurrentPage;
                        mFollowAdapter.setNewInstance(mHomeFollowBeans);
                        mFollowAdapter.notifyDataSetChanged();

                    }
                });
            }
        });

        mFollowAdapter.setHomeFollowListener(new CommunityFollowAdapter.HomeFollowListener() {
            @Override
            public void intentUser(String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }

            @Override
            public void clickImage(HomeFollowBean data) {
                mHomeFollowBeans = mFollowAdapter.getData();
                // Finds the tapped item's position in the adapter list, which becomes the starting
                // index for the player.
                int indexOf = mHomeFollowBeans.indexOf(data);
                AttentionTiktokActivity.start(getActivity(), indexOf, mCurrentPage, true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> recommendList, int mCurrentPage) {
                        mHomeFollowBeans = recommendList;
                        CommunityFollowFragment.this.mCurrentPage = mCurrentPage;
                        mFollowAdapter.setNewInstance(mHomeFollowBeans);
                        mFollowAdapter.notifyDataSetChanged();

                    }
                });
            }

            @Override
            public void openLock(HomeFollowBean data) {
                // Opens the MembersCanSeePopu dialog through the XPopup builder. No request is
                // sent from here.
                MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);

                new XPopup.Builder(mContext)
                        .asCustom(membersCanSeePopu)
                        .show();

            }

            @Override
            public void share(String dynamicId) {
            }

            @Override
            public void addComment(HomeFollowBean homeFollowBean) {

                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, homeFollowBean);
                // mContext must be an Activity here, because its window's decor view anchors the
                // popup at the bottom of the screen.
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


                    @Override
                    public void onDismiss() {
                        // After the popup closes, the item is looked up again in the adapter list.
                        // The popup's comment count is then written onto it as text, so the count
                        // shown in the row matches the popup.
                        int indexOf = mFollowAdapter.getData().indexOf(homeFollowBean);
                        HomeFollowBean homeFollowBean1 = mFollowAdapter.getData().get(indexOf);
                        homeFollowBean1.setEvaluateNum("" + commentDetailPopupWindow.getCommentsNum());
                        mFollowAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onNice(HomeFollowBean data) {
                // The position is fixed at tap time and picks the item that the success callback
                // later edits.
                niceDynamic(data.getDynamicId(), mFollowAdapter.getData().indexOf(data));
            }

            @Override
            public void sendMessage(HomeFollowBean data) {
                // Builds the chat target from the post author's user id and nickname and passes it
                // as the "chatInfo" extra. FLAG_ACTIVITY_NEW_TASK is added to the intent before it
                // starts.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(data.getUserId());
                chatInfo.setChatName(data.getNickName());

                Intent it2 = new Intent(mContext, ChatActivity.class);
                it2.putExtra("chatInfo", chatInfo);
                it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it2);
            }
        });
    }

    @Override
    public void initData() {
        // Fetches whichever page mCurrentPage points to. The refresh and load-more listeners set
        // the page first, then call this.
        getFollow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the post id to USER_LOCK_DYNAMIC and, on success, marks the item at position as
     * unlocked (setIsUnlock(1)) and redraws. The position is read only when the response arrives,
     * so it must still index the same item then.
     */
    private void getPayDynamicList(String DynamicId, int position) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", DynamicId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        mFollowAdapter.getData().get(position).setIsUnlock(1);
                        mFollowAdapter.notifyDataSetChanged();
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

    //点赞
    private void niceDynamic(String DynamicId, int position) {
        // The item is captured before the request. The success callback therefore edits this exact
        // object, even if the adapter list is replaced while the request is in flight.
        final HomeFollowBean niceBean = mFollowAdapter.getData().get(position);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", DynamicId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {

                        // A null count counts as 0. The request carries no target state, so the
                        // local toggle flips it. Flag "1" with count "5" becomes flag "0" and "4".
                        // Any other flag with "5" becomes "1" and "6".
                        Integer integer = niceBean.getNiceNum() == null ? 0 : Integer.parseInt(niceBean.getNiceNum());

                        if (niceBean.getFlagNice().equals("1")) {
                            niceBean.setFlagNice("0");
                            int i = integer - 1;
                            niceBean.setNiceNum(i + "");
                        } else {
                            niceBean.setFlagNice("1");
                            int i = integer + 1;
                            niceBean.setNiceNum(i + "");
                        }
                        mFollowAdapter.notifyDataSetChanged();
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

    private void getFollow() {
        // Requests pages of 10 records, with "current" set to mCurrentPage.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_FOLLOW)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Both refresh and load-more indicators are stopped first, whichever
                        // gesture started the request.
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        mHomeFollowBeans = JSONUtils.parserArray(result, "records", HomeFollowBean.class);
                        // Every parsed record gets isAttention set to 1, since this list only
                        // holds posts from followed users.
                        for (HomeFollowBean o : mHomeFollowBeans) {
                            o.setIsAttention(1);
                        }
                        // An empty result on page 1 hides the list and shows the no-data layout.
                        // An empty later page ends load-more with no more data, and mCurrentPage
                        // keeps the empty page's number.
                        if (mHomeFollowBeans.size() == 0) {
                            if (mCurrentPage == 1) {
                                srlFollow.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlFollow.finishRefresh();

                                srlFollow.finishLoadMoreWithNoMoreData();

                            }

                        } else {
                            srlFollow.finishRefresh();
                            srlFollow.finishLoadMore();
                            if (mCurrentPage == 1) {
                                if (mHomeFollowBeans.size() == 0) {
                                    srlFollow.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlFollow.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    // Page 1 replaces the adapter data, so a refresh drops earlier
                                    // pages.
                                    mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                }
                            } else {
                                srlFollow.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                // Later pages are appended. For example, after pages 1 and 2 the
                                // adapter holds up to 20 items.
                                mFollowAdapter.addData(mHomeFollowBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        // Undoes the load-more increment so the failed page is asked for again.
                        // For example, a failed page 3 resets to 2, and the next load-more
                        // requests 3. Page 1 is never decremented.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        // Network or IO failures show the generic service error string, while
                        // onError shows the server's own message.
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
