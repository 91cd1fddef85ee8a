/*
 * Full-screen vertical feed of HomeFollowBean posts in which a single shared VideoView is moved
 * into whichever page is selected. Data comes either from the launching intent (islist) or from an
 * RxBus "attention_loadNew" request; EventMessage results of type 1 reach loadDate through
 * EventBus, which replaces or appends to mVideoList. Each page change calls startPlay, which first
 * tears down the previous playback. Entries of type "2" play a preloaded URL, and other entries
 * also start an RTMP TXLivePlayer inside the VideoView. The static tlistener controls
 * pull-to-refresh and loading more, and it receives the list and page on pause.
 */
package com.ixvera.koreansocial.ui.videoplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.EventMessage;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.EventBusUtils;
import com.ixvera.koreansocial.widget.VerticalViewPager;
import com.ixvera.tiktok.tiktok.BaseTiktokActivity;
import com.ixvera.tiktok.tiktok.PreloadManager;
import com.ixvera.tiktok.tiktok.ProxyVideoCacheManager;
import com.ixvera.tiktok.tiktok.TikTokController;
import com.ixvera.tiktok.tiktok.Utils;
import com.ixvera.tiktok.videoplayer.player.VideoView;
import com.ixvera.tiktok.videoplayer.util.L;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AttentionTiktokActivity extends BaseTiktokActivity<VideoView> implements VideoLiveTiktokAdapter.onAdapterClickListener, OnRefreshListener {
    private static final String TAG = "TiktokActivity";
    private static final String VIDEO_LIST = "videolist";
    private static final String CATE_ID = "cateId";
    private static final String KEY_INDEX = "index";
    private static final String VIDEO_ID = "videoId";
    private static final String IS_LIST = "islist";
    /**
     * The adapter is built over this same list object, so addData and clear change what the pager
     * shows directly; each change must be followed by notifyDataSetChanged.
     */
    private List<HomeFollowBean> mVideoList = new ArrayList<>();
    private VerticalViewPager mViewPager;
    private TikTokController mController;
    private VideoLiveTiktokAdapter mTiktokAdapter;
    /**
     * Position currently playing, starting at 0. onPageSelected skips startPlay when the new page
     * equals it, and the preloader uses it as its anchor.
     */
    private int mCurPos;
    private PreloadManager mPreloadManager;
    private TXLivePlayer mLivePlayer;
    private TXCloudVideoView mCloudVideoView;
    /**
     * Page number sent with load requests. The value 0 turns off loading more in onPageSelected;
     * onRefresh resets it to 1.
     */
    public int currentPage = 1;
    private int cateId = 0;
    private int index = 0;
    private boolean islist = false;
    private SmartRefreshLayout stfLayout;
    /**
     * Tells loadDate whether the next result replaces the list (set by onRefresh) or is appended
     * (cleared before a load-more request).
     */
    private boolean isRefresh = false;
    /**
     * Static, so it is shared by every instance and set by start. While it is null,
     * pull-to-refresh and loading more stay off and onPause reports nothing.
     */
    public static onTiktokUpdateListener tlistener;

    /**
     * The page number travels under the VIDEO_ID key, and initView reads it back into currentPage.
     * videoList is cast to Serializable, so it must be a serializable List implementation or the
     * cast throws.
     */
    public static void start(Activity activity, int index, int currentPage, boolean list, List<HomeFollowBean> videoList, int cateId, onTiktokUpdateListener listener) {
        tlistener = listener;
        // The screen opened is RecommendTiktokActivity, which reads its own field.
        RecommendTiktokActivity.tlistener = listener;
        Intent i = new Intent(activity, RecommendTiktokActivity.class);
        i.putExtra(KEY_INDEX, index);
        i.putExtra(VIDEO_ID, currentPage);
        i.putExtra(IS_LIST, list);
        i.putExtra(CATE_ID, cateId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_LIST, (Serializable) videoList);
        i.putExtras(bundle);
        activity.startActivity(i);
    }


    @Override
    protected int getLayoutResId() {
        // EventBus registration happens here so that loadDate can receive EventMessage posts;
        // onDestroy unregisters.
        EventBusUtils.register(this);
        return R.layout.activity_tiktok;
    }

    @Override
    protected void initView() {
        setStatusBarTransparent();
        stfLayout = findViewById(R.id.stf_layout);

        // The pager, adapter and video view must exist before the intent branch below supplies
        // data, because updateVideoList uses mViewPager and startPlay uses mVideoView and
        // mController.
        initViewPager();
        initVideoView();
        initBack();
        mPreloadManager = PreloadManager.getInstance(this);
        Intent intent = getIntent();
        islist = intent.getBooleanExtra(IS_LIST, false);
        if (islist) {
            List<HomeFollowBean> videoList = (List<HomeFollowBean>) intent.getSerializableExtra(VIDEO_LIST);
            index = intent.getIntExtra(KEY_INDEX, 0);
            // If the extra is absent, currentPage becomes 0, which turns off loading more in
            // onPageSelected.
            currentPage = intent.getIntExtra(VIDEO_ID, 0);
            cateId = intent.getIntExtra(CATE_ID, 0);
            updateVideoList(videoList, index);
        } else {
            // When no list is passed, index stays 0 and the first page comes through postVideoList
            // and loadDate.
            currentPage = intent.getIntExtra(VIDEO_ID, 0);

            postVideoList();
        }

        isRefresh(index);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        isRefresh = true;
        postVideoList();
    }

    /**
     * The load-more footer is always off. Pull-to-refresh is on only in list mode, at page 0, with
     * a listener set. Example: islist true, tlistener set, index 3 gives refresh off; swiping back
     * to page 0 turns it on through onPageSelected.
     */
    private void isRefresh(int index) {
        if (islist) {
            stfLayout.setEnableLoadMore(false);
            stfLayout.setOnRefreshListener(this);
            if (index == 0 && tlistener != null) {
                stfLayout.setEnableRefresh(true);
            } else {
                stfLayout.setEnableRefresh(false);
            }
        } else {
            stfLayout.setEnableLoadMore(false);
            stfLayout.setEnableRefresh(false);
        }

    }


    private void initVideoView() {
        // One looping VideoView serves every page; startPlay detaches it and re-adds it to the
        // selected page's container.
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(true);

        //创建TikTok控制器
        mController = new TikTokController(this);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps four pages on each side attached, so startPlay can usually find the selected
        // page's ViewHolder among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktokAdapter = new VideoLiveTiktokAdapter(mVideoList, this);
        mTiktokAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mTiktokAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {


            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is the page recorded when dragging starts. A reported position below it
                // means the user is scrolling back toward earlier items; for example, dragging
                // from 5 reports 4, so mIsReverseScroll becomes true.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }




            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // The refresh setting is re-evaluated for every selected page before the
                // already-playing check returns.
                isRefresh(i);
                if (i == mCurPos) {
                    return;
                }

                startPlay(i);
                // Requests the next page when the selected page is one of the last three, a
                // listener exists and paging is enabled. Example: with 10 items, selecting page 7,
                // 8 or 9 raises currentPage and posts a request.
                if (tlistener != null && (i == mVideoList.size() - 3||i == mVideoList.size() - 2||i == mVideoList.size() - 1)&& currentPage != 0) {
                    currentPage++;
                    isRefresh = false;
                    postVideoList();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // State 0 is idle: preloading around mCurPos resumes once scrolling stops and is
                // paused while dragging or settling.
                if (state == 0) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Posts a type 0 EventMessage carrying currentPage; loadDate handles only type 1 messages,
     * whose data is the returned list.
     */
    public void postVideoList() {
        RxBus.get().post("attention_loadNew", new EventMessage(0, currentPage));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadDate(EventMessage message) {
        if (message.getType() == 1) {
            List<HomeFollowBean> recommendList = (List<HomeFollowBean>) message.getData();
            if (isRefresh) {
                stfLayout.finishRefresh();
                if (!mVideoList.isEmpty()) {
                    mVideoList.clear();
                }
                updateVideoList(recommendList, 0);
            } else if (mVideoList.isEmpty()) {
                updateVideoList(recommendList, 0);
            } else {
                addData(recommendList);
            }
        }
    }

    /**
     * Appends the items, then jumps to index. startPlay is posted so it runs after the pager has
     * laid out the new pages and their tagged ViewHolders exist.
     */
    public void updateVideoList(List<HomeFollowBean> videoList, int index) {
        addData(videoList);
        mViewPager.setCurrentItem(index);

        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(index);
            }
        });

    }

    /**
     * position must be a valid index into mVideoList. The method scans the attached pages for the
     * ViewHolder whose mPosition matches; if none matches, nothing plays and mCurPos stays
     * unchanged.
     */
    public void startPlay(int position) {

        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {

            View itemView = mViewPager.getChildAt(i);
            if (mVideoList.get(position).getType().equals("2")) {


                if (!(itemView.getTag() instanceof VideoLiveTiktokAdapter.ViewHolder)) {
                    continue;
                }
                //这里有些蠢，根据当前position取出相应的布局


                VideoLiveTiktokAdapter.ViewHolder viewHolder = (VideoLiveTiktokAdapter.ViewHolder) itemView.getTag();
                if (viewHolder.mPosition != position) {
                    continue;
                }
                // The old playback is released, any live player stopped and mVideoView detached
                // before it is re-added, because Android's addView throws if the view still has a
                // parent.
                mVideoView.release();
                stopLivePlayer();
                Utils.removeViewFormParent(mVideoView);
                HomeFollowBean videoBean = mVideoList.get(position);
                String playUrl;
                if (videoBean.getType().equals("2")
                ) {
                    playUrl = mPreloadManager.getPlayUrl(videoBean.getUrl());
                } else {
                    playUrl = mPreloadManager.getPlayUrl(videoBean.getUrl());
                }
                L.i("startPlay: position: " + position + "  url: " + playUrl);

                //把控制器添加到预览的View中
                mController.addControlComponent(viewHolder.mTikTokView, true);

                mVideoView.setVideoController(mController);

                mVideoView.setUrl(playUrl);
                //把视频添加到预留的FrameLayout中，第二个参数传0，放在预览View的下面
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
            } else {
                if (!(itemView.getTag() instanceof VideoLiveTiktokAdapter.ViewHolder)) {
                    continue;
                }
                //这里有些蠢，根据当前position取出相应的布局
                VideoLiveTiktokAdapter.ViewHolder viewHolder = (VideoLiveTiktokAdapter.ViewHolder) itemView.getTag();
                if (viewHolder.mPosition != position) {
                    continue;
                }
                mVideoView.release();
                stopLivePlayer();
                Utils.removeViewFormParent(mVideoView);
                HomeFollowBean videoBean = mVideoList.get(position);
                String playUrl;
                if (videoBean.getType().equals("2")
                ) {
                    playUrl = mPreloadManager.getPlayUrl(videoBean.getUrl());
                } else {
                    playUrl = mPreloadManager.getPlayUrl(videoBean.getUrl());
                }
                L.i("startPlay: position: " + position + "  url: " + playUrl);

                // A new live player and view are created on each switch; keeping them in the
                // fields lets stopLivePlayer stop and detach them on the next switch or on
                // destroy.
                TXLivePlayer livePlayer = new TXLivePlayer(this);
                TXCloudVideoView cloudVideoView = new TXCloudVideoView(this);
                livePlayer.setPlayerView(cloudVideoView);
                mLivePlayer = livePlayer;
                mCloudVideoView = cloudVideoView;
                // Fills the screen in portrait orientation, then starts the URL as an RTMP live
                // stream.
                livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                mVideoView.addView(cloudVideoView);
                livePlayer.startPlay(playUrl, TXLiveConstants.PLAY_TYPE_LIVE_RTMP);

                mVideoView.setVideoController(mController);

                mVideoView.setUrl(playUrl);
                //把视频添加到预留的FrameLayout中，第二个参数传0，放在预览View的下面
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
            }
        }


        mTiktokAdapter.notifyDataSetChanged();

    }


    /**
     * videoList must not be null, since ArrayList.addAll throws on null. The items are appended to
     * the list the adapter shares.
     */
    public void addData(List<HomeFollowBean> videoList) {
        mVideoList.addAll(videoList);
        mTiktokAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // After unregistering, this stops any live stream, cancels all preload tasks and clears
        // the proxy video cache.
        super.onDestroy();
        EventBusUtils.unregister(this);
        stopLivePlayer();
        //释放预加载器
        mPreloadManager.removeAllPreloadTask();
        //清除缓存
        ProxyVideoCacheManager.clearAllCache(this);
    }

    /**
     * Each field is nulled after it is released, so a second call does nothing.
     */
    private void stopLivePlayer() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mCloudVideoView != null) {
            Utils.removeViewFormParent(mCloudVideoView);
            mCloudVideoView = null;
        }
    }

    private void initBack() {

        LinearLayout mBack = findViewById(R.id.linear_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases playback before finishing so the video stops as soon as back is tapped.
                if (mVideoView != null)
                    mVideoView.release();


                finish();

            }
        });
    }

    @Override
    public void avaClick(HomeFollowBean videoBean, int position) {

        Bundle mBundle = new Bundle();
        mBundle.putString("userId", videoBean.getUserId());
        MyApplication.openActivity(this, OtherUserInfoActivity.class, mBundle);

    }

    @Override
    public void callClick(HomeFollowBean videoBean) {


    }

    @Override
    public void nameClick(HomeFollowBean videoBean, int position) {
        // Sends a follow request (relationType 1) only when the post's isAttention is not already
        // 1.
        if (videoBean.getIsAttention() != 1) {
            followFriends(1, videoBean.getUserId(), position);
        }

    }

    @Override
    protected int getTitleResId() {
        return R.string.str_tiktok_2;
    }

    @Override
    public void likeClick(HomeFollowBean videoBean, int position, ImageView iv, TextView p) {
        iv.setEnabled(false);
    }

    @Override
    public void sendMessageClick(HomeFollowBean videoBean) {



    }

    @Override
    public void giftClick(HomeFollowBean videoBean) {


    }


    @Override
    public void commentClick(HomeFollowBean videoBean, int position, TextView mComment) {



    }

    @Override
    public void shareClick(HomeFollowBean videoBean, int position) {


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tlistener != null) {

            tlistener.onUpdateVideo3(mVideoList, currentPage);

        }

    }


    /**
     * Posts FOLLOW with the relation type and user id. On success the item at position is marked
     * followed and the pages are refreshed; errors and failures only show a toast.
     */
    private void followFriends(int relationType, String userRelationId, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW)
                .addParam("relationType", relationType)
                .addParam("userRelationId", userRelationId)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtil.toastLongMessage(msg);
                        mVideoList.get(position).setIsAttention(1);
                        mTiktokAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastLongMessage(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.toastLongMessage(getString(R.string.service_error));
                    }
                });

    }
}
