/*
 * Shows a paged feed of recommended posts for one category, fetched ten at a time with
 * pull-to-refresh, load-more and an empty view when page one has no posts. Tapping a post calls
 * AttentionTiktokActivity.start with the current list and page; a locked paid post for a user who
 * is neither VIP nor its author shows a membership popup instead. While that viewer is up, the
 * fragment listens on RxBus for page requests, fetches the requested page through the same
 * initData and posts it on EventBus instead of showing it. mLoadingForViewer counts those pending
 * requests, so each response is sent to the viewer or to the list. Likes and comment counts are
 * changed in place on the adapter's items.
 */
package com.ixvera.koreansocial.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import com.ixvera.koreansocial.ui.adapter.FollowAdapter;
import com.ixvera.koreansocial.ui.bean.EventMessage;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Tag;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class CommunityRecommendChildFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private FollowAdapter mFollowAdapter;
    /**
     * Category id; initData reads it again from the arguments before every request.
     */
    private String mChildId = "";
    /**
     * One-based page sent as "current". Refresh resets it to 1 and load-more raises it before the
     * request. Failures step it back, and both the viewer's callback and its page requests can
     * overwrite it.
     */
    private int mCurrentPage = 1;
    /**
     * Holds either the last parsed page or the list last given to or returned by the viewer, so
     * after a load-more it no longer matches the adapter's full data.
     */
    private List<HomeFollowBean> mHomeFollowBeans;
    /** The viewer opened from this page may ask it for more posts (RxBus "recommend_loadNew"). */
    private boolean mAnswersViewer;
    /** Pages under way for the viewer: they go to it, not to this list. */
    private int mLoadingForViewer;

    /**
     * Stores the category id under "RecommendChildType". initData calls getArguments() without a
     * null check, so an instance made without this method fails on its first load.
     */
    public static CommunityRecommendChildFragment getInstance(String childId) {
        CommunityRecommendChildFragment communityRecommendChildFragment = new CommunityRecommendChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RecommendChildType", childId);
        communityRecommendChildFragment.setArguments(bundle);
        return communityRecommendChildFragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_community_recommend_child, null);
        mRootView = view;
        return view;
    }

    @Override
    public void initView() {
        mFollowAdapter = new FollowAdapter(true);
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mFollowAdapter);

        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success path replace the adapter data instead of
                // appending.
                mCurrentPage = 1;
                initData();
            }
        });
        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onPageFailed lowers it again if the
                // request fails.
                mCurrentPage++;
                initData();
            }
        });
        mFollowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeFollowBean homeFollowBean = (HomeFollowBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // A tap on the reply-more view does nothing here.
                    case R.id.tv_reply_more:
                        break;
                    default:
                        // VIP members and the author skip the paid-content check
                        if (!(LoginCheckUtils.getUserInfo().getVipName() == 1 || LoginCheckUtils.getUserInfo().getVipName() == 2) &&
                                !(LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId()))) {
                            // flagPay 1 marks paid content. A locked one (isUnlock 0) only shows
                            // the membership popup; an unlocked one opens the viewer exactly like
                            // a free post.
                            if (homeFollowBean.getFlagPay() == 1) {
                                if (homeFollowBean.getIsUnlock() == 0) {
                                    MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);
                                    new XPopup.Builder(mContext).asCustom(membersCanSeePopu).show();
                                } else {
                                    // The viewer is given the adapter's current data, the tapped
                                    // position and the current page. answerViewer runs first, so
                                    // the viewer's later page requests reach loadNewForViewer.
                                    mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                                    answerViewer();
                                    AttentionTiktokActivity.start(getActivity(), position, mCurrentPage,
                                            true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                                                @Override
                                                public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                                                    // The viewer returns its list and page, and both are
                                                    // adopted, so a later load-more here continues from
                                                    // the page the viewer reached. The adapter is reset
                                                    // to that list.
                                                    mHomeFollowBeans = homeFollowBeans;
                                                    mCurrentPage = currentPage;
                                                    mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                                    mFollowAdapter.notifyDataSetChanged();
                                                }
                                            });
                                }
                            } else {
                                // A free post for a user who is neither VIP nor the author takes
                                // the same path as an unlocked paid post.
                                mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                                answerViewer();
                                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage,
                                        true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                                            @Override
                                            public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                                                mHomeFollowBeans = homeFollowBeans;
                                                mCurrentPage = currentPage;
                                                mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                                mFollowAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        } else {
                            // VIP levels 1 and 2 and the post's own author reach this branch
                            // whatever flagPay and isUnlock hold.
                            mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                            answerViewer();
                            AttentionTiktokActivity.start(getActivity(), position, mCurrentPage,
                                    true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                                        @Override
                                        public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                                            mHomeFollowBeans = homeFollowBeans;
                                            mCurrentPage = currentPage;
                                            mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                            mFollowAdapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                        break;
                }

            }
        });
        mFollowAdapter.setHomeFollowListener(new FollowAdapter.HomeFollowListener() {
            @Override
            public void onNice(HomeFollowBean homeFollowBean) {
                // The position is found now. niceDynamic uses it to index the adapter data when
                // the response arrives, so it assumes the list has not been replaced in between.
                int position = mFollowAdapter.getData().indexOf(homeFollowBean);
                niceDynamic(homeFollowBean.getDynamicId(), position);
            }

            @Override
            public void sendMessage(HomeFollowBean homeFollowBean) {
                ChatInfo chatInfo = new ChatInfo();
                // Opens a one-to-one chat keyed by the author's user id and shown under their
                // nickname. NEW_TASK lets the intent start from mContext.
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(homeFollowBean.getUserId());
                chatInfo.setChatName(homeFollowBean.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void share(String dynamicId) {

            }

            @Override
            public void intentUser(String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }

            @Override
            public void openLock(HomeFollowBean homeFollowBean) {
                MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);
                new XPopup.Builder(mContext).asCustom(membersCanSeePopu).show();
            }


            @Override
            public void addComment(HomeFollowBean homeFollowBean) {
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, homeFollowBean);
                // The comment popup is anchored to the bottom edge of the host window's decor
                // view.
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When the popup closes, the comment count of the bean it was given is
                        // copied into the matching list item. A negative index means that bean is
                        // not in the current data, and then nothing changes.
                        int position = mFollowAdapter.getData().indexOf(homeFollowBean);
                        if (position >= 0) {
                            mFollowAdapter.getData().get(position).setEvaluateNum(homeFollowBean.getEvaluateNum() + "");
                            mFollowAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }

            @Override
            public void imgClick(HomeFollowBean homeFollowBean, int position, int imgPosition) {
                // Unlike a tap on the item, an image tap opens the viewer with no VIP or
                // paid-content check.
                mHomeFollowBeans = mFollowAdapter.getData();
                answerViewer();
                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage,
                        true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                            @Override
                            public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                                mHomeFollowBeans = homeFollowBeans;
                                mCurrentPage = currentPage;
                                mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                mFollowAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        mChildId = getArguments().getString("RecommendChildType");
        // Each request asks for ten posts of this category at mCurrentPage. The same callback
        // serves refresh, load-more and the viewer's page requests.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_RECOMMEND)
                .addParam("categoryId", mChildId)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Both indicators are finished whichever one started the request; a finish call on
                // an indicator that is not running does nothing.
                srlFollow.finishRefresh();
                srlFollow.finishLoadMore();
                mHomeFollowBeans = JSONUtils.parserArray(data, "records", HomeFollowBean.class);
                for (HomeFollowBean homeFollowBean : mHomeFollowBeans) {
                    // Copies each post's flagFollow into isAttention before the posts are used.
                    homeFollowBean.setIsAttention(homeFollowBean.getFlagFollow());
                }
                // A page asked for by the viewer goes to it; the viewer hands its list back here
                // when it leaves the front (onUpdateVideo3).
                if (mLoadingForViewer > 0) {
                    // The counter does not record which request a response belongs to. While it is
                    // positive, any response, including one for this list's own refresh or
                    // load-more, is sent to the viewer.
                    mLoadingForViewer--;
                    // Message code 1 carries the parsed page. The adapter and the empty view are
                    // left unchanged.
                    EventBus.getDefault().post(new EventMessage(1, mHomeFollowBeans));
                    return;
                }
                // An empty page 1 hides the list behind the no-data view. An empty later page
                // marks the end, so load-more stops, and mCurrentPage stays at the empty page.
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
                    // Page 1 replaces the adapter data and later pages append. Example: a refresh
                    // shows 10 posts, and one load-more asks for page 2 and adds its 10 to make
                    // 20.
                    if (mCurrentPage == 1) {
                        if (mHomeFollowBeans.size() == 0) {
                            srlFollow.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlFollow.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mFollowAdapter.setNewInstance(mHomeFollowBeans);
                        }
                    } else {
                        srlFollow.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mFollowAdapter.addData(mHomeFollowBeans);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Only error code 0 finishes refresh and closes load-more. Other codes finish the
                // indicators and step the page back.
                if (code == 0) {
                    // A pending viewer request answered with code 0 is counted as done, and
                    // nothing is posted to the viewer. mCurrentPage is not stepped back on this
                    // path.
                    if (mLoadingForViewer > 0) {
                        mLoadingForViewer--;
                    }
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMoreWithNoMoreData();
                } else {
                    onPageFailed();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a toast, finishes both indicators and steps the page back.
                toast(getString(R.string.service_error));
                onPageFailed();
            }
        });
    }

    /**
     * Undoes a failed request: it counts one pending viewer request as done, stops both indicators
     * and lowers the page, never below 1. Example: load-more moves the page from 3 to 4 and fails,
     * so the page returns to 3 and the next load-more asks for 4 again.
     */
    private void onPageFailed() {
        if (mLoadingForViewer > 0) {
            mLoadingForViewer--;
        }
        srlFollow.finishRefresh();
        srlFollow.finishLoadMore();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * Sends the unlock request for one post. On success it marks the item at position as unlocked
     * and resets mCurrentPage to 1 without reloading.
     */
    private void getPayDynamicList(String dynamicId, int position) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", dynamicId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mCurrentPage = 1;
                mFollowAdapter.getData().get(position).setIsUnlock(1);
                mFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                toast(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * The like state flips only after the server accepts the request.
     */
    private void niceDynamic(String dynamicId, int position) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", dynamicId)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                List<HomeFollowBean> datas = mFollowAdapter.getData();
                // A null niceNum counts as 0. Example: flagNice "0" with niceNum "4" becomes "1"
                // with "5", and flagNice "1" with "4" becomes "0" with "3".
                int niceNum = datas.get(position).getNiceNum() == null ? 0 : Integer.parseInt(datas.get(position).getNiceNum());
                if (datas.get(position).getFlagNice().equals("1")) {
                    datas.get(position).setFlagNice("0");
                    datas.get(position).setNiceNum((niceNum - 1) + "");
                } else {
                    datas.get(position).setFlagNice("1");
                    datas.get(position).setNiceNum((niceNum + 1) + "");
                }
                mFollowAdapter.notifyDataSetChanged();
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

    /**
     * Each tap that opens the viewer calls this. The flag keeps RxBus from registering the same
     * fragment twice, and onResume or onDestroy clears it.
     */
    private void answerViewer() {
        if (!mAnswersViewer) {
            mAnswersViewer = true;
            RxBus.get().register(this);
        }
    }

    /** The viewer asks for the page after the posts it holds (videoId is that page's number). */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = {@Tag("recommend_loadNew")})
    public void loadNewForViewer(EventMessage message) {
        // The viewer chooses the page, and mCurrentPage follows it, so a later load-more here
        // starts after it.
        mCurrentPage = (Integer) message.getData();
        // The count is raised before initData, so that request's callbacks send its page to the
        // viewer.
        mLoadingForViewer++;
        initData();
    }

    /** Back in front: the viewer has closed. */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the fragment first shows. The flag makes sure unregister is only
        // called after a matching register.
        if (mAnswersViewer) {
            mAnswersViewer = false;
            RxBus.get().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here if the fragment is destroyed while the viewer is still open and
        // onResume never ran.
        if (mAnswersViewer) {
            mAnswersViewer = false;
            RxBus.get().unregister(this);
        }
        super.onDestroy();
    }

    private void onGetMoreReplay() {
    }

}
