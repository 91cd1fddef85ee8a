/*
 * Shows video posts in a two-column grid, fetched from the video endpoint ten per page, with
 * pull-to-refresh and load-more both driving the shared mCurrentPage counter. Tapping a post
 * either shows a members popup, for a locked paid post when the user's vip value is not 2, or
 * opens the full-screen viewer with the grid's list and current page. While the viewer is open the
 * fragment is registered on RxBus and serves its page requests through getVideoList, which uses
 * mLoadingForViewer to send those pages to the viewer over EventBus instead of into the grid. When
 * the viewer hands back its list and page, they replace the grid's data. onResume then
 * unregisters, and it reloads only when the page is 1.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.CommunityVideoAdapter;
import com.ixvera.koreansocial.ui.bean.EventMessage;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.FullyGridLayoutManager;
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

public class CommunityVideoFragment extends LazyBaseFragments {
    /** The viewer opened from this page may ask it for more posts (RxBus "recommend_loadNew"). */
    private boolean mAnswersViewer;
    /** Pages under way for the viewer: they go to it, not to this list. */
    private int mLoadingForViewer;
    /**
     * Sent as "current". Refresh resets it to 1 and load more raises it before requesting. onError
     * and onFailure lower it again when a grid page above 1 fails.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.srl_community_video)
    SmartRefreshLayout srlCommunityVideo;
    @BindView(R.id.rlv_community_video)
    RecyclerView rlvCommunityVideo;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;



    private CommunityVideoAdapter mCommunityVideoAdapter;
    /**
     * Shared by the click handler, the viewer callback and getVideoList, so it holds whichever
     * list was assigned last: the adapter's data, the viewer's list or just the latest fetched
     * page, which is not always what the grid shows.
     */
    List<HomeFollowBean> mVideoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // against a container here.
        mRootView = inflater.inflate(R.layout.fragment_community_video, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mCommunityVideoAdapter = new CommunityVideoAdapter();
        rlvCommunityVideo.setLayoutManager(new FullyGridLayoutManager(mContext,2));
        rlvCommunityVideo.setAdapter(mCommunityVideoAdapter);
        srlCommunityVideo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess replace the grid through setNewInstance instead of
                // appending to it.
                mCurrentPage = 1;
                getVideoList();
                // The header is closed after 500 ms whatever the request does; onSuccess also
                // calls finishRefresh when the reply arrives.
                srlCommunityVideo.finishRefresh(500);
            }
        });
        srlCommunityVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so "current" carries the next page; if
                // that request fails, onVideoListFailed lowers it again, for example 3 becomes 4
                // and then goes back to 3.
                mCurrentPage++;
                getVideoList();
                srlCommunityVideo.finishLoadMore(500);
            }
        });
        mCommunityVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's own list, so the changes made to its beans below also apply to the
                // beans the grid is showing.
                mVideoBeans = (List<HomeFollowBean>) adapter.getData();
                // A post is gated only when all three checks hold, for example vip value 1,
                // flagPay 1 and isUnlock 0; with isUnlock 1 or vip value 2 it goes on to the
                // viewer.
                if (LoginCheckUtils.getUserInfo().getVipName() != 2 &&
                        mVideoBeans.get(position).getFlagPay() == 1 && mVideoBeans.get(position).getIsUnlock() == 0){
                    popLookPicturePopWindow(mVideoBeans.get(position));
                }else {
                    // Every bean in the list, not just the tapped one, is given type "2" and a
                    // niceNum copied from likeNum before the list is handed to the viewer.
                    for (HomeFollowBean bean : mVideoBeans) {
                        bean.setType("2");
                        bean.setNiceNum(bean.getLikeNum());
                    }
                    // Registration must happen before the viewer starts so that its
                    // "recommend_loadNew" requests reach loadNewForViewer.
                    answerViewer();
                    AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, mVideoBeans, 0, new onTiktokUpdateListener() {
                        @Override
                        public void onUpdateVideo3(List<HomeFollowBean> vodDetailBeans, int mCurrentPage) {
                            // The viewer's page becomes the grid's page, so a later load more
                            // continues after it, for example from 3 to 4, instead of asking again
                            // for pages the viewer already fetched.
                            mVideoBeans = vodDetailBeans;
                            CommunityVideoFragment.this.mCurrentPage = mCurrentPage;
                            mCommunityVideoAdapter.setNewInstance(mVideoBeans);
                            mCommunityVideoAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows MembersCanSeePopu as a custom XPopup in place of opening the viewer.
     */
    private void popLookPicturePopWindow(HomeFollowBean listBean) {
        MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);
        new XPopup.Builder(mContext)
                .asCustom(membersCanSeePopu)
                .show();
    }

    /**
     * Left empty: the first request is made from onResume, where mCurrentPage starts at 1.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAnswersViewer) {
            // Back in front: the viewer has closed.
            mAnswersViewer = false;
            // Once unregistered, a "recommend_loadNew" event can no longer overwrite mCurrentPage
            // while the grid is in front.
            RxBus.get().unregister(this);
        }
        // mCurrentPage is not reset here. Past page 1 the reloaded page would go through the
        // addData branch, so the list is reloaded only on page 1.
        if (mCurrentPage == 1) {
            getVideoList();
        }
    }

    /**
     * 解锁付费动态后重新加载列表
     */
    private void getPayDynamicList(String Id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", Id)
                .post()
                .build().enqueue(mContext,new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Going back to page 1 makes the reload replace the whole grid, so the unlocked
                // post shows in its new state.
                mCurrentPage = 1;
                getVideoList();
            }

            @Override
            public void onError(int code, String msg) {
                // The page is left as it was on both failure paths; only a message is shown.
                toast(mContext,msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * Each request asks for 10 posts on page mCurrentPage. In onSuccess the check for a pending
     * viewer page comes before any change to the grid, so a page fetched for the viewer never
     * touches the refresh layout or the adapter.
     */
    private void getVideoList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_VIDEO)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get().build()
                .enqueue(mContext,new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Parses the "records" array of the reply; each bean's isAttention then
                        // mirrors its flagFollow value.
                        mVideoBeans = JSONUtils.parserArray(data,"records",HomeFollowBean.class);
                        for (HomeFollowBean bean : mVideoBeans) {
                            bean.setIsAttention(bean.getFlagFollow());
                        }
                        // A page asked for by the viewer goes to it; the viewer hands its list back
                        // here when it leaves the front (onUpdateVideo3).
                        if (mLoadingForViewer > 0) {
                            mLoadingForViewer--;
                            EventBus.getDefault().post(new EventMessage(1, mVideoBeans));
                            return;
                        }
                        // On page 1 an empty reply swaps the list for the empty view. Past page 1,
                        // load more is marked as having no more data, and mCurrentPage stays on
                        // that empty page, for example 5.
                        if (mVideoBeans.size()==0){
                            if (mCurrentPage==1){
                                srlCommunityVideo.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            }else {
                                srlCommunityVideo.finishRefresh();
                                srlCommunityVideo.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            // A non-empty reply stops both indicators. Page 1 replaces the adapter
                            // data, while any later page, for example 2, is appended after the
                            // rows already shown.
                            srlCommunityVideo.finishRefresh();
                            srlCommunityVideo.finishLoadMore();
                            if (mCurrentPage==1){
                                if (mVideoBeans.size()==0){
                                    srlCommunityVideo.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                }else {
                                    srlCommunityVideo.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mCommunityVideoAdapter.setNewInstance(mVideoBeans);
                                }
                            }else {
                                srlCommunityVideo.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mCommunityVideoAdapter.addData(mVideoBeans);
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The counter is rolled back before the toast, so the next load more asks
                        // again for the page that failed.
                        onVideoListFailed();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        onVideoListFailed();
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * A pending viewer load takes priority: its count is lowered and mCurrentPage is left alone.
     * Otherwise a grid page above 1 is stepped back, for example 4 goes to 3, while a failed page
     * 1 stays at 1.
     */
    private void onVideoListFailed() {
        if (mLoadingForViewer > 0) {
            mLoadingForViewer--;
        } else if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * The flag makes repeat taps register only once per viewer session, and it tells onResume that
     * an unregister is due.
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
        // The requested page overwrites mCurrentPage so getVideoList asks for it, and the counter
        // is raised first so the reply is routed to the viewer. For example, asking for page 3
        // gives current=3 and a count of 1, and on success the count drops to 0 and
        // EventMessage(1, page-3 beans) is posted.
        mCurrentPage = (Integer) message.getData();
        mLoadingForViewer++;
        getVideoList();
    }
}
