/*
 * Shows a paged feed of posts above a horizontal strip of suggested accounts, both loaded over
 * HTTP on first load, on pull-to-refresh, on load-more and when an EventBus "refresh_follow"
 * string arrives. Tapping a post or one of its images opens AttentionTiktokActivity on the current
 * list and page number; that activity hands back its list and page through onUpdateVideo3, which
 * replaces the adapter's data. While the viewer is open the fragment stays registered on RxBus so
 * it can fetch further pages for it. mLoadingForViewer counts those requests so that getFollow
 * forwards their results over EventBus instead of showing them. Follow, unfollow and like requests
 * change the strip or the post only after the server answers with success.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixvera.koreansocial.ui.adapter.FollowTopAdapter;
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

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FollowFragment extends LazyBaseFragments {
    /** The viewer opened from this page may ask it for more posts (RxBus "recommend_loadNew"). */
    private boolean mAnswersViewer;
    /** Pages under way for the viewer: they go to it, not to this list. */
    private int mLoadingForViewer;

    /**
     * The five view fields are package-private so that FollowFragment_ViewBinding can assign them
     * from the inflated layout and set them back to null in unbind.
     */
    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.llyt_follow_recommend)
    LinearLayout llytFollowRecommend;
    @BindView(R.id.rlv_recommend)
    RecyclerView rlvRecommend;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * 1-based page number sent as "current" to the feed request. Refresh resets it to 1 and
     * load-more raises it; onFollowFailed lowers it after a failed load-more. The viewer's
     * callback and its RxBus request both overwrite it.
     */
    private int mCurrentPage = 1;
    private FollowAdapter mFollowAdapter;
    /**
     * Feeds the horizontal strip. Its data is replaced as a whole by each getFollowRecommend
     * response, never appended.
     */
    private FollowTopAdapter mFollowTopAdapter;
    /**
     * Holds either the last page parsed by getFollow or the adapter's whole list when the viewer
     * opens or returns, so it is not always the list on screen.
     */
    List<HomeFollowBean> mHomeFollowBeans;
    List<HomeFollowBean> mHomeFollowTopBeans;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        mRootView = inflater.inflate(R.layout.fragment_follow, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mFollowAdapter = new FollowAdapter(false);
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mFollowAdapter);

        mFollowTopAdapter = new FollowTopAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The recommend list scrolls sideways, unlike the vertical feed below it.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rlvRecommend.setLayoutManager(layoutManager);
        rlvRecommend.setAdapter(mFollowTopAdapter);


        //刷新与加载
        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getFollow replace the list through setNewInstance
                // instead of appending to it.
                mCurrentPage = 1;
                getFollowRecommend();
                getFollow();
            }
        });

        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. If the request fails,
                // onFollowFailed lowers it again: a failed request for page 3 leaves the counter
                // at 2, so the next load-more asks for page 3 again. The strip is also reloaded,
                // always from its first 20 records.
                mCurrentPage++;
                getFollowRecommend();
                getFollow();

            }
        });
        //查看个人信息
        mFollowTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's data at the tapped position.
                HomeFollowBean followBean = (HomeFollowBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId",followBean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class,bundle);
            }
        });
        mFollowTopAdapter.setFollowListener(new FollowTopAdapter.FollowListener() {
            @Override
            public void follow(String id, int follow) {
                // A follow value of 1 leads to an unfollow with relationType 1, and any other
                // value leads to a follow. Both requests reload the whole strip on success instead
                // of changing the tapped item.
                if(1==follow){
                    deleteFollow(1,id);
                }else {
                    followFriends(id);
                }

            }
        });
        //视频使用
        mFollowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeFollowBean followBean = (HomeFollowBean) adapter.getData().get(position);
                // Users whose vipName is 1 or 2, and the author tapping their own post, open the
                // viewer without the pay check below.
                if(LoginCheckUtils. getUserInfo().getVipName()==1||LoginCheckUtils. getUserInfo().getVipName()==2||LoginCheckUtils. getUserInfo().getUserId().equals(followBean.getUserId())){
                    // The adapter's own list object is handed to the viewer, not a snapshot of it.
                    mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                    // RxBus registration comes before start, so the fragment is already listening
                    // when the viewer asks for more pages.
                    answerViewer();
                    // The callback replaces the feed with the viewer's list and adopts its page
                    // number, so the next load-more goes on from there: if the viewer has loaded
                    // through page 4, load-more asks for page 5.
                    AttentionTiktokActivity.start(getActivity(),position, mCurrentPage,true,mHomeFollowBeans,0, new onTiktokUpdateListener() {
                        @Override
                        public void onUpdateVideo3(List<HomeFollowBean> mHomeFollowBeans, int mCurrentPage) {
                            FollowFragment.this.mHomeFollowBeans = mHomeFollowBeans;
                            FollowFragment.this.mCurrentPage = mCurrentPage;
                            mFollowAdapter.setNewInstance(FollowFragment.this.mHomeFollowBeans);
                            mFollowAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    // A post with flagPay 1 and isUnlock 0 shows the members popup instead of the
                    // viewer. An unlocked paid post opens like any other.
                    if(followBean.getFlagPay()==1){
                        if(followBean.getIsUnlock()==0){
                            MembersCanSeePopu popu = new MembersCanSeePopu(mContext);
                            new XPopup.Builder(mContext)
                                    .asCustom(popu)
                                    .show();
                        }else {
                            mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                            answerViewer();
                            AttentionTiktokActivity.start(getActivity(),position, mCurrentPage,true,mHomeFollowBeans,0, new onTiktokUpdateListener() {
                                @Override
                                public void onUpdateVideo3(List<HomeFollowBean> mHomeFollowBeans, int mCurrentPage) {
                                    FollowFragment.this.mHomeFollowBeans = mHomeFollowBeans;
                                    FollowFragment.this.mCurrentPage = mCurrentPage;
                                    mFollowAdapter.setNewInstance(FollowFragment.this.mHomeFollowBeans);
                                    mFollowAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }else {
                        // A post that is not paid opens in the viewer for every user.
                        mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                        answerViewer();
                        AttentionTiktokActivity.start(getActivity(),position, mCurrentPage,true,mHomeFollowBeans,0, new onTiktokUpdateListener() {
                            @Override
                            public void onUpdateVideo3(List<HomeFollowBean> mHomeFollowBeans, int mCurrentPage) {
                                FollowFragment.this.mHomeFollowBeans = mHomeFollowBeans;
                                FollowFragment.this.mCurrentPage = mCurrentPage;
                                mFollowAdapter.setNewInstance(FollowFragment.this.mHomeFollowBeans);
                                mFollowAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                }


            }
        });

        //事件
        mFollowAdapter.setHomeFollowListener(new FollowAdapter.HomeFollowListener() {
            @Override
            public void onNice(HomeFollowBean homeFollowBean) {
                // The position is looked up when the like is tapped; the response updates the post
                // found there at that moment, wherever the list has since moved it.
                niceDynamic(homeFollowBean.getDynamicId(), mFollowAdapter.getData().indexOf(homeFollowBean));

            }

            @Override
            public void share(String dongtaiId) {

            }

            @Override
            public void sendMessage(HomeFollowBean homeFollowBean) {
                // The author's userId becomes the chat id and their nickName the chat title, and
                // both reach ChatActivity under the "chatInfo" extra.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(homeFollowBean.getUserId());
                chatInfo.setChatName(homeFollowBean.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra( "chatInfo",chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void intentUser(String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("userId",userId);
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class,bundle);
            }

            @Override
            public void openLock(HomeFollowBean homeFollowBean) {
                MembersCanSeePopu popu = new MembersCanSeePopu(mContext);
                new XPopup.Builder(mContext)
                        .asCustom(popu)
                        .show();
            }

            @Override
            public void addComment(HomeFollowBean homeFollowBean) {
                // The popup is anchored to the bottom of the host activity's decor view, so
                // mContext must be an Activity here.
                CommentDetailPopupWindow mCommentPopWindow = new CommentDetailPopupWindow(mContext, homeFollowBean);
                mCommentPopWindow.showAtLocation((mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                mCommentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When the popup closes, its comment count is written back as a string
                        // into the post, which is found by indexOf at dismiss time. The whole list
                        // is then redrawn.
                        mFollowAdapter.getData().get(mFollowAdapter.getData().indexOf(homeFollowBean)).setEvaluateNum(mCommentPopWindow.getCommentsNum()+"");
                        mFollowAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void imgClick(HomeFollowBean homeFollowBean, int position, int detailsPosition) {
                // The position comes from the adapter callback, so the viewer opens on that post
                // within the full current list.
                mHomeFollowBeans = mFollowAdapter.getData();
                answerViewer();
                AttentionTiktokActivity.start(getActivity(),position, mCurrentPage,true,mHomeFollowBeans,0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> mHomeFollowBeans, int mCurrentPage) {
                        FollowFragment.this.mHomeFollowBeans = mHomeFollowBeans;
                        FollowFragment.this.mCurrentPage = mCurrentPage;
                        mFollowAdapter.setNewInstance(FollowFragment.this.mHomeFollowBeans);
                        mFollowAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        // The two requests run on their own and may finish in either order; neither one waits for
        // the other.
        getFollowRecommend();
        getFollow();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only by answerViewer, so returning to the front counts as the viewer
        // having closed. Unregistering means "recommend_loadNew" is answered only while a viewer
        // started here is up.
        if (mAnswersViewer) {
            // Back in front: the viewer has closed.
            mAnswersViewer = false;
            RxBus.get().unregister(this);
        }
    }

    /**
     * 点赞
     */
    private void niceDynamic(String dynamicId, int position) {
        // This item is captured before the request is sent, and its like state is toggled when the
        // response arrives.
        HomeFollowBean bean = mFollowAdapter.getData().get(position);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", dynamicId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);

                        // A missing count is treated as 0; otherwise the stored string is parsed.
                        Integer integer = null == bean.getNiceNum() ? 0 : Integer.parseInt(bean.getNiceNum());

                        // The like state is flipped locally, not read from the response. For
                        // example, flagNice "1" with niceNum "5" becomes "0" and "4", and a second
                        // successful tap turns them back into "1" and "5".
                        if (bean.getFlagNice().equals("1")) {
                            bean.setFlagNice("0");
                            integer--;
                        } else {
                            bean.setFlagNice("1");
                            integer++;
                        }
                        bean.setNiceNum(integer + "");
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

    /**
     * 获取推荐
     */
    private void getFollowRecommend() {
        // The strip always asks for the first 20 records; it has no paging of its own.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HOME_FOLLOW_RECOMMEND)
                .addParam("size", 20)
                .addParam("current", 1)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mHomeFollowTopBeans = JSONUtils.parserArray(data, "records", HomeFollowBean.class);
                        // An empty result hides the whole recommend block. A non-empty one shows
                        // it and replaces the strip's data.
                        if(mHomeFollowTopBeans.size()==0){
                            llytFollowRecommend.setVisibility(View.GONE);
                        }else {
                            llytFollowRecommend.setVisibility(View.VISIBLE);
                            mFollowTopAdapter.setNewInstance(mHomeFollowTopBeans);
                        }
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
     * 获取关注
     */
    private void getFollow() {
        // The feed is paged 10 posts at a time, with the page number taken from mCurrentPage when
        // the request is built.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HOME_FOLLOW)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Both spinners are stopped before any branch, so a response meant for the
                        // viewer also ends a pending refresh or load-more here.
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        mHomeFollowBeans = JSONUtils.parserArray(data, "records", HomeFollowBean.class);
                        // A page asked for by the viewer goes to it; the viewer hands its list back
                        // here when it leaves the front (onUpdateVideo3).
                        if (mLoadingForViewer > 0) {
                            // Each response taken for the viewer lowers the counter by one and
                            // returns before the list or isAttention is touched. Responses are not
                            // matched to requests: while the counter is above zero, the next feed
                            // response of any origin is forwarded.
                            mLoadingForViewer--;
                            EventBus.getDefault().post(new EventMessage(1, mHomeFollowBeans));
                            return;
                        }
                        // Every post in a shown page is marked as followed before it reaches the
                        // adapter.
                        for(HomeFollowBean homeFollowBean:mHomeFollowBeans){
                            homeFollowBean.setIsAttention(1);
                        }
                        // An empty page turns off further load-more. Only on page 1 does it also
                        // swap the list for the empty view, so an empty later page leaves the
                        // loaded posts in place.
                        if (mHomeFollowBeans.size()==0) {
                            if(mCurrentPage == 1){
                                rlvFollow.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            }
                            srlFollow.finishRefresh();
                            srlFollow.finishLoadMoreWithNoMoreData();
                        } else {
                            srlFollow.finishRefresh();
                            srlFollow.finishLoadMore();
                            // Page 1 replaces the list, and later pages append to it. For example,
                            // a refresh after three loaded pages leaves only page 1's ten posts.
                            if (mCurrentPage == 1) {
                                if (mHomeFollowBeans.size() == 0) {
                                    rlvRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                }else {
                                    rlvFollow.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mFollowAdapter.setNewInstance(mHomeFollowBeans);
                                }
                            } else {
                                rlvFollow.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mFollowAdapter.addData(mHomeFollowBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Both failure paths roll the page counter back or use up a viewer
                        // request, so paging stays in step after an error.
                        onFollowFailed();

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                        onFollowFailed();
                    }
                });
    }

    /**
     * 删除关注
     */
    private void deleteFollow(int relationType, String id) {
        // Sends a DELETE with the relation type and the target id. On success the strip is
        // reloaded to show the new state.
        BaseOkHttpClient.newBuilder()
                    .url(NetUrlUtils.DELETE_RELATION)
                    .addParam("relationType", relationType)
                    .addParam("id", id)
                    .delete()
                    .build()
                    .enqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            toast(msg);
                            getFollowRecommend();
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
     * 关注人
     */
    private void followFriends(String id) {
        // Sends a POST with relationType "1" and the target as userRelationId. On success the
        // strip is reloaded rather than patched.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW)
                .addParam("relationType", "1")
                .addParam("userRelationId", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        getFollowRecommend();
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

    private void getPayDynamicList(String id, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mCurrentPage = 1;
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

    /**
     * A "refresh_follow" string posted on EventBus reloads both lists from page 1, the same as
     * pull-to-refresh. Any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String tag) {
        if (tag.equals("refresh_follow")) {
            mCurrentPage = 1;
            getFollowRecommend();
            getFollow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered with EventBus from onCreate until onDestroy, independent
        // of the RxBus registration used for the viewer.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A failure while a viewer request is pending only uses up that request and leaves
     * mCurrentPage as the viewer set it. Otherwise a failed load-more steps the page back by one.
     * Page 1 is never lowered, so a failed refresh leaves it at 1.
     */
    private void onFollowFailed() {
        srlFollow.finishRefresh();
        srlFollow.finishLoadMore();
        if (mLoadingForViewer > 0) {
            mLoadingForViewer--;
        } else if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * The flag keeps RxBus registration to one per viewer session, however many times a post is
     * opened before onResume clears it.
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
        // The page number comes from the message data and overwrites mCurrentPage. The counter is
        // raised before getFollow, so its response is already marked for the viewer when it
        // arrives.
        mCurrentPage = (Integer) message.getData();
        mLoadingForViewer++;
        getFollow();
    }
}
