/*
 * Shows a full-screen vertical feed of posts, one per page, and plays a single VideoView inside
 * whichever page is current, putting paid items behind a VIP or coin-unlock prompt. Items come
 * either from the caller's list passed through start() or from pages requested over RxBus. Those
 * pages arrive as EventBus messages in loadDate and are appended to mVideoList, which the adapter
 * reads directly. Page selection drives playback: onPageSelected skips type "3" items, shows the
 * paywall, or calls startPlay, and near the end of the list asks for the next page. Adapter
 * callbacks open profiles, toggle likes, show comment and gift popups, and start chats or video
 * calls after server checks and runtime permissions.
 */
package com.ixvera.koreansocial.ui.videoplay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.CommentDetailPopupWindow;
import com.ixvera.koreansocial.pop.CurrencyPopupWindow;
import com.ixvera.koreansocial.pop.GiftListPopupWindow;
import com.ixvera.koreansocial.pop.LookPicturePopupWindow;
import com.ixvera.koreansocial.pop.StartCallPopupWindow;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.bean.EventMessage;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.utils.EventBusUtils;
import com.ixvera.koreansocial.utils.FloatingPermission;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.VerticalViewPager;
import com.ixvera.tiktok.tiktok.BaseTiktokActivity;
import com.ixvera.tiktok.tiktok.PreloadManager;
import com.ixvera.tiktok.tiktok.ProxyVideoCacheManager;
import com.ixvera.tiktok.tiktok.TikTokController;
import com.ixvera.tiktok.tiktok.Utils;
import com.ixvera.tiktok.videoplayer.player.VideoView;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tencent.liteav.login.UserModel;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class RecommendTiktokActivity extends BaseTiktokActivity<VideoView> implements VideoLiveTiktokAdapter.onAdapterClickListener, OnRefreshListener {
    private static final String TAG = "TiktokActivity";
    private TikTokController mController;
    /**
     * Position whose page currently holds the video view. Only startPlay sets it, and it is used
     * to ignore reselection and to tell the preload manager where playback is.
     */
    private int mCurPos;
    private PreloadManager mPreloadManager;
    private VerticalViewPager mViewPager;
    private VideoLiveTiktokAdapter mTiktokAdapter;
    private SmartRefreshLayout stfLayout;
    private UserInfoBean userInfoBean;
    private List<HomeFollowBean> mVideoList = new ArrayList<>();
    /**
     * Page counter sent with every postVideoList call and handed back to the listener in onPause.
     */
    public int currentPage = 1;
    private int cateId = 0;
    private int index = 0;

    /**
     * Position to return to when the bad-video broadcast arrives. Only avaClick sets it.
     */
    private int mCurrentPlyingVideopostion = 0;

    private static final String IS_LIST = "islist";
    private boolean islist = false;

    /**
     * When true, the next loaded page replaces mVideoList instead of being appended. It stays true
     * until a next-page request clears it, so every type-1 message in between replaces the list.
     */
    private boolean isRefresh = false;
    /**
     * List size at which the last next-page request was made, or -1 after a refresh. A request is
     * sent only when the size differs, so each list length triggers at most one request.
     */
    private int mRequestedSize = -1;
    private static final String CATE_ID = "cateId";
    private static final String KEY_INDEX = "index";
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_LIST = "videolist";

    /**
     * Static, so it is shared by every instance and outlives the start() call. The refresh rule,
     * the paging rule and onPause all act only when it is non-null.
     */
    public static onTiktokUpdateListener tlistener;

    /**
     * The page number travels under the VIDEO_ID key. The list is cast to Serializable, so the
     * caller must pass a list class that implements it, such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void start(Activity mActivity, int index, int currentPage, boolean islist, List<HomeFollowBean> videolist, int cateId, onTiktokUpdateListener tlistener) {
        RecommendTiktokActivity.tlistener = tlistener;
        Intent intent = new Intent(mActivity, RecommendTiktokActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(VIDEO_ID, currentPage);
        intent.putExtra(IS_LIST, islist);
        intent.putExtra(CATE_ID, cateId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_LIST, (Serializable) videolist);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Registers for EventBus here so that loadDate receives loaded pages; onDestroy
        // unregisters.
        EventBusUtils.register(this);
        return R.layout.activity_tiktok;
    }

    @Override
    protected int getTitleResId() {
        return R.string.str_tiktok_2;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarTransparent();

        // Must be found before isRefresh runs further down, which configures it.
        stfLayout = findViewById(R.id.stf_layout);
        // The pager and adapter must exist before updateVideoList or postVideoList, because both
        // feed data into them.
        initViewPager();
        initVideoView();
        initBack();

        mPreloadManager = PreloadManager.getInstance(this);
        Intent intent = getIntent();
        // In list mode the caller's list and start index are shown. Otherwise the feed is loaded
        // from the page given by currentPage.
        islist = intent.getBooleanExtra(IS_LIST, false);
        if (islist) {
            List<HomeFollowBean> video = (List<HomeFollowBean>) intent.getSerializableExtra(VIDEO_LIST);
            index = intent.getIntExtra(KEY_INDEX, 0);
            // The page number is read in list mode too, so paging can continue past the caller's
            // list; a missing extra gives 0.
            currentPage = intent.getIntExtra(VIDEO_ID, 0);
            cateId = intent.getIntExtra(CATE_ID, 0);
            updateVideoList(video, index);
        } else {
            currentPage = intent.getIntExtra(VIDEO_ID, 0);
            postVideoList();
        }
        // In feed mode index stays 0 and islist is false, so refresh and load-more both end up
        // off.
        isRefresh(index);

        // The receiver stays registered until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bad.videoplay");//为BroadcastReceiver指定action，即要监听的消息名字。
        registerReceiver(badVideoPlayReceiver, filter);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting from page 1 and clearing mRequestedSize lets paging begin again. isRefresh
        // makes loadDate replace the list rather than append to it.
        currentPage = 1;
        mRequestedSize = -1;
        isRefresh = true;
        postVideoList();
    }

    /**
     * Sets what the pull gesture may do for the page at position. In list mode, load-more is
     * always off, and refresh is allowed only on the first item and only when a listener exists.
     * In feed mode both are off. onPageSelected calls it on every selection.
     */
    private void isRefresh(int position) {
        if (islist) {
            stfLayout.setEnableLoadMore(false);
            stfLayout.setOnRefreshListener(this);

            if (position == 0 && tlistener != null) {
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
        // One VideoView serves the whole activity, and startPlay moves it from page to page;
        // looping replays the current clip.
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(true);

        mController = new TikTokController(this);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps four pages on each side attached, so startPlay can usually find the target page's
        // holder among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        // The adapter is built over mVideoList itself, so addData only has to append and notify.
        mTiktokAdapter = new VideoLiveTiktokAdapter(mVideoList, this);
        mTiktokAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mTiktokAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // True when the last scroll went toward lower positions; it tells the preload manager
            // which direction to prefetch.
            private boolean mIsReverseScroll;
            // Item that was current when the user began dragging, captured in
            // onPageScrollStateChanged.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Only a position different from the drag-start item says anything about
                // direction.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                isRefresh(position);

                // Reselecting the page that already holds the video does nothing more. Because
                // mCurPos starts at 0, the first page is started by updateVideoList instead.
                if (position == mCurPos) return;

                // Type "3" items are never shown. When a scroll type of 0 is reported, the pager
                // jumps to the next item, and otherwise to the previous one. On the last item the
                // activity closes with a no-more message.
                if (mVideoList.get(position).getType().equals("3")) {
                    if (position < mTiktokAdapter.getCount() - 1) {
                        LogUtils.e("TAG", "getScrollType" + mViewPager.getScrollType());
                        if (mViewPager.getScrollType() == 0) {
                            mViewPager.setCurrentItem(position + 1);
                        } else {
                            mViewPager.setCurrentItem(position - 1);
                        }
                    } else {
                        ToastUtil.toastShortMessage(getString(R.string.nomore_loading));
                        finish();
                    }
                    return;
                } else {
                    // Only users whose VIP value is 1 or 2 skip the paywall. Anyone else gets the
                    // unlock prompt for an item with flagPay 1 and isUnlock 0, and the previous
                    // video is paused first so it does not keep playing behind the popup.
                    if (LoginCheckUtils.getUserInfo().getVipName() != 1 && LoginCheckUtils.getUserInfo().getVipName() != 2 &&
                            mVideoList.get(position).getFlagPay() == 1 && mVideoList.get(position).getIsUnlock() == 0) {
                        mVideoView.pause();
                        popLookPicturePopWindow(mVideoList.get(position), position);
                        return;
                    } else {
                        // Only type "2" is played on selection; other types just pause the
                        // previous video.
                        if (mVideoList.get(position).getType().equals("2")) {
                            startPlay(position);
                        } else {
                            mVideoView.pause();
                        }
                    }
                }
                // currentPage works as a page counter for the feed. When a listener exists and one of
                // the last three positions is selected, the next page is requested. For example,
                // with 10 items, the first of positions 7, 8 and 9 to be selected moves currentPage
                // from 1 to 2 and posts a request; further selections wait until the list grows.
                // A currentPage of 0 stops further paging.
                if (tlistener != null && (position == mVideoList.size() - 3 || position == mVideoList.size() - 2 || position == mVideoList.size() - 1)) {
                    if (currentPage != 0 && mRequestedSize != mVideoList.size()) {
                        mRequestedSize = mVideoList.size();
                        currentPage = currentPage + 1;
                        isRefresh = false;
                        postVideoList();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Dragging records the start item, so onPageScrolled can work out the direction.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading is paused for the whole gesture and settle, then resumed from the
                // playing position in the recorded direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }


    /**
     * The prompt offers two paths: the cancel button, labelled with the item's price, opens a coin
     * confirmation that unlocks the item, and the sure button opens the VIP page.
     */
    private void popLookPicturePopWindow(HomeFollowBean item, int position) {
        LookPicturePopupWindow lookPicturePopupWindow = new LookPicturePopupWindow(this);
        lookPicturePopupWindow.setTvContent(getString(R.string.vip_concent));
        lookPicturePopupWindow.setTvCancel(getString(R.string.pay) + item.getPrice() + getString(R.string.gold));
        lookPicturePopupWindow.setTvSure(getString(R.string.open_vip));
        lookPicturePopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        lookPicturePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        lookPicturePopupWindow.setOnButtonClickListener(new LookPicturePopupWindow.OnButtonClickListener() {
            @Override
            public void payMoney() {
                lookPicturePopupWindow.dismiss();
                CurrencyPopupWindow currencyPopupWindow = new CurrencyPopupWindow(RecommendTiktokActivity.this);
                currencyPopupWindow.setTvContent(getString(R.string.pay_confirm) + item.getPrice() + getString(R.string.gold));
                currencyPopupWindow.setTvSure(getString(R.string.confirm));
                currencyPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                currencyPopupWindow.showAtLocation(RecommendTiktokActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                currencyPopupWindow.setOnButtonClickListener(new CurrencyPopupWindow.OnButtonClickListener() {
                    @Override
                    public void mySubmit() {
                        // The unlock request goes out before the confirmation closes; any result
                        // is reported through getPayDynamicList's callbacks.
                        getPayDynamicList(item.getDynamicId(), item, position);
                        currencyPopupWindow.dismiss();
                    }
                });
            }

            @Override
            public void mySubmit() {
                lookPicturePopupWindow.dismiss();
                // Playback stays paused; nothing here resumes it after returning from the VIP
                // page.
                MyApplication.openActivity(RecommendTiktokActivity.this, VIPActivity.class);
            }
        });
    }

    /**
     * Posts the unlock request for one item. On success the item is marked unlocked, so later
     * selections skip the paywall, and playback starts at position. Errors only show a toast.
     */
    private void getPayDynamicList(String id, HomeFollowBean item, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(RecommendTiktokActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The flag is changed in memory on the same bean the list holds, so the
                        // adapter and onPageSelected see it right away.
                        item.setIsUnlock(1);
                        startPlay(position);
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

    /**
     * 获取播放列表
     */
    public void postVideoList() {
        // Only sends the request with type 0 and the current page; the resulting list comes back
        // through loadDate.
        RxBus.get().post("recommend_loadNew", new EventMessage(0, currentPage));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadDate(EventMessage message) {
        if (message.getType() == 1) {
            List<HomeFollowBean> homeFollowBeans = (List<HomeFollowBean>) message.getData();
            if (isRefresh) {
                stfLayout.finishRefresh();
                if (!mVideoList.isEmpty()) {
                    mVideoList.clear();
                }
                // Clearing before updateVideoList makes the new page start at position 0 and play
                // at once.
                updateVideoList(homeFollowBeans, 0);
            } else if (mVideoList.isEmpty()) {
                updateVideoList(homeFollowBeans, 0);
            } else {
                addData(homeFollowBeans);
            }

        }
    }

    /**
     * Appends the items, then picks the starting page once the pager has processed the change.
     */
    public void updateVideoList(List<HomeFollowBean> videoList, int index) {
        addData(videoList);
        // Posting defers the work until after the pager's pending layout, so the new pages exist
        // as children when startPlay looks them up.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Index 0 is already the current item and equals the initial mCurPos, so
                // onPageSelected would return early; playback is started directly instead. Other
                // indices go through onPageSelected, so the type and paywall rules apply.
                if (index == 0) {
                    startPlay(index);
                } else {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
    }


    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    public void startPlay(int position) {
        // Searches only the pager's attached children for the holder whose mPosition matches. If
        // that page is not attached, the video is not moved and mCurPos keeps its old value.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            VideoLiveTiktokAdapter.ViewHolder viewHolder = (VideoLiveTiktokAdapter.ViewHolder) itemView.getTag();
            // The branch depends only on the item at position, so the same test repeats for every
            // child.
            if (mVideoList.get(position).getType().equals("2")) {
                if (viewHolder.mPosition == position) {
                    LogUtils.e("type 2", i + "***" + position);
                    // Release and detach come first, because the single VideoView can only have
                    // one parent.
                    mVideoView.release();
                    Utils.removeViewFormParent(mVideoView);
                    HomeFollowBean itemData = mVideoList.get(position);
                    String proxyUrl = mPreloadManager.getPlayUrl(itemData.getUrl());
                    LogUtils.e("type 2", itemData.getUrl());
                    LogUtils.e("type 2", proxyUrl);

                    // Attaches the page's own overlay to the shared controller, so the controls
                    // shown belong to the current item.
                    mController.addControlComponent(viewHolder.mTikTokView, true);
                    mVideoView.setVideoController(mController);
                    mVideoView.setUrl(proxyUrl);
                    // Index 0 places the video beneath the page's other views; playback starts at
                    // once and one view is counted.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0);
                    mVideoView.start();
                    getAddVideoLook(itemData.getDynamicId());
                    mCurPos = position;
                }
            } else {
                if (viewHolder.mPosition == position) {
                    LogUtils.e("type 1", i + "***" + position);
                    mVideoView.release();
                    Utils.removeViewFormParent(mVideoView);
                    HomeFollowBean itemData = mVideoList.get(position);
                    String proxyUrl = itemData.getUrl();
                    // Only URLs containing "mp4" go through the preload proxy; anything else is
                    // replaced with the fixed URL below.
                    if (itemData.getUrl().contains("mp4")){
                        proxyUrl = mPreloadManager.getPlayUrl(itemData.getUrl());
                    }else{
                        proxyUrl = "https://cdn.example/dynamic/fallback.mp4";
                    }

                    mController.addControlComponent(viewHolder.mTikTokView, true);
                    mVideoView.setVideoController(mController);
                    mVideoView.setUrl(proxyUrl);
                    getAddVideoLook(itemData.getDynamicId());
                    // For non-"2" types the video is inserted just before the container's last
                    // child, and start is not called here.
                    viewHolder.mPlayerContainer.addView(mVideoView, viewHolder.mPlayerContainer.getChildCount() - 1);
                    mCurPos = position;
                }
            }
        }
        // Notifies the adapter even when no matching page was found.
        mTiktokAdapter.notifyDataSetChanged();
    }


    /**
     * The list passed in must not be null, because addAll throws on null.
     */
    public void addData(List<HomeFollowBean> videoList) {
        mVideoList.addAll(videoList);
        mTiktokAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        unregisterReceiver(badVideoPlayReceiver);

        // Preload tasks are removed before the cache is cleared, so no task keeps writing into it.
        mPreloadManager.removeAllPreloadTask();

        ProxyVideoCacheManager.clearAllCache(this);
    }

    private void initBack() {
        LinearLayout linearBack = findViewById(R.id.linear_back);
        linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing, so playback stops even before onDestroy
                // runs.
                if (null != mVideoView) {
                    mVideoView.release();
                }
                finish();
            }
        });
    }

    /**
     * When the bad-video broadcast arrives, moves back to the saved position, and onPageSelected
     * then replays it. If that page is already showing, it calls startPlay directly, since
     * selecting the current item again fires no selection.
     */
    private BroadcastReceiver badVideoPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent it) {
            if (it.getAction().equals("com.bad.videoplay")) {
                if (mViewPager.getCurrentItem() != mCurrentPlyingVideopostion) {
                    mViewPager.setCurrentItem(mCurrentPlyingVideopostion);
                }else{
                    startPlay(mCurrentPlyingVideopostion);
                }
            }
        }
    };

    @Override
    public void nameClick(HomeFollowBean item, int position) {
    }

    @Override
    public void avaClick(HomeFollowBean item, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", item.getUserId());
        MyApplication.openActivity(this, OtherUserInfoActivity.class, bundle);
        // Remembers the page so the bad-video broadcast can return to it.
        mCurrentPlyingVideopostion = position;
    }

    @Override
    public void shareClick(HomeFollowBean item, int position) {
    }

    @Override
    public void likeClick(HomeFollowBean itemBean, int position, ImageView img_like, TextView tv_like_num) {
        // The request goes out first, and the icon, flag and count flip at once without waiting
        // for the answer. The count is parsed from the label, so "12" becomes "11" when a liked
        // item is unliked. The label must hold a plain integer or parsing throws.
        niceDynamic(itemBean.getDynamicId());
        if (itemBean.getFlagNice().equals("1")) {
            img_like.setImageResource(R.mipmap.video_unsele_like);
            itemBean.setFlagNice("0");

            tv_like_num.setText(String.valueOf(Integer.valueOf(tv_like_num.getText().toString()).intValue() - 1));
        } else {
            img_like.setImageResource(R.mipmap.video_like);
            itemBean.setFlagNice("1");

            tv_like_num.setText(String.valueOf(Integer.valueOf(tv_like_num.getText().toString()).intValue() + 1));
        }
    }

    /**
     * Sends one GET per tap, and the same request is used for both like and unlike; success is
     * ignored and failures only show a toast.
     */
    private void niceDynamic(String id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", id)
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.toastLongMessage(getString(R.string.service_error));
                    }
                });
    }
    @Override
    public void commentClick(HomeFollowBean itemBean, int position, TextView tv_num) {
        CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(this,itemBean);
        commentDetailPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void giftClick(HomeFollowBean itemBean) {
        GiftListPopupWindow giftListPopupWindow = new GiftListPopupWindow(RecommendTiktokActivity.this, itemBean.getUserId());
        giftListPopupWindow.showAtLocation(RecommendTiktokActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void callClick(HomeFollowBean itemBean) {
        // Only a user with VIP value 0 who is also not anchor type 1 is sent to the VIP prompt;
        // everyone else goes on to fetch the target's profile for a call.
        if (LoginCheckUtils.getUserInfo().getVipName() == 0 && LoginCheckUtils.getUserInfo().getAnchorType() != 1) {
            //弹窗提示开通会员
            CurrencyPopupWindow currencyPopupWindow = new CurrencyPopupWindow(RecommendTiktokActivity.this);
            currencyPopupWindow.setTvSure(getString(R.string.open_vip));
            currencyPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
            currencyPopupWindow.showAtLocation(RecommendTiktokActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            currencyPopupWindow.setOnButtonClickListener(new CurrencyPopupWindow.OnButtonClickListener() {
                @Override
                public void mySubmit() {
                    currencyPopupWindow.dismiss();
                    MyApplication.openActivity(getBaseContext(), VIPActivity.class);
                }
            });
        } else {
            // Type 0 selects the call path in getUserInfo.
            getUserInfo(itemBean, 0);
        }
    }

    @Override
    public void sendMessageClick(HomeFollowBean itemBean) {
        getUserInfo(itemBean, 1);

    }

    /**
     * Fetches the target user's profile and stores it in userInfoBean, which popVideoCallWindow
     * and canCall read later. Type 0 runs the permission checks and then offers a video call. Type
     * 1 opens a chat with the profile's name, fees and block flag. Other types do nothing.
     */
    private void getUserInfo(HomeFollowBean itemBean, int type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", itemBean.getUserId())
                .get()
                .build()
                .enqueue(RecommendTiktokActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Overwrites the shared field, so the most recent fetch decides whom a
                        // later call targets.
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        switch (type) {
                            case 0:
                                // The floating-window permission is checked before the runtime
                                // permissions. Without it, setFloating is called and this attempt
                                // ends, so the user has to tap call again.
                                if (!FloatingPermission.getAppOps(RecommendTiktokActivity.this)) {
                                    FloatingPermission.setFloating(RecommendTiktokActivity.this);
                                } else {
                                    // When checkPermission returns false, a request or a settings
                                    // dialog is already showing, and the call is not resumed
                                    // afterwards.
                                    if (checkPermission()) {
                                        popVideoCallWindow();
                                    }
                                }
                                break;
                            case 1:
                                ChatInfo info = new ChatInfo();
                                info.setType(1);
                                info.setId(userInfoBean.getUserId());
                                info.setChatName(userInfoBean.getNickName());
                                info.setVideoFee(userInfoBean.getVideoFee());
                                info.setVoiceFee(userInfoBean.getVoiceFee());
                                info.setIsBlock(userInfoBean.getIsBlock());
                                Intent intent = new Intent(RecommendTiktokActivity.this, ChatActivity.class);
                                intent.putExtra("chatInfo", info);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RecommendTiktokActivity.this.startActivity(intent);
                                break;
                        }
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

    private void goSettingPage() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.go_setting_page))
                .setPositiveButton(getString(R.string.pop_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.pop_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.toastShortMessage(getString(R.string.no_permission_can_not_video));
                    }
                }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the code checkPermission uses.
        switch (requestCode) {
            case 123:
                boolean permissionFlag = false;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionFlag = true;
                        goSettingPage();
                        break;
                    }
                }
                // Reached when every result is granted, and also when the results are empty. The
                // toast asks the user to retry, because the pending call is not continued.
                if (!permissionFlag) {
                    ToastUtil.toastShortMessage(getString(R.string.permission_open_try_again));
                }
                break;

        }
    }

    /**
     * Returns true only when camera, audio recording and audio-settings permissions are all
     * granted. At the first missing one, it either shows the settings dialog or requests all three
     * under code 123, and returns false.
     */
    private boolean checkPermission() {
        boolean needRequestPermissionFlag = false;
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(RecommendTiktokActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                // When the platform says a rationale should be shown, the user is sent to settings
                // instead of being asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(RecommendTiktokActivity.this, permission)) {
                    goSettingPage();
                } else {
                    ActivityCompat.requestPermissions(RecommendTiktokActivity.this,
                            permissions, 123);
                }
                needRequestPermissionFlag = true;
                break;
            }
        }
        return !needRequestPermissionFlag;
    }

    private void popVideoCallWindow() {
        // Reads the fee from the profile stored by getUserInfo, so that fetch must have succeeded
        // first.
        StartCallPopupWindow startCallPopupWindow = new StartCallPopupWindow(RecommendTiktokActivity.this, userInfoBean.getVideoFee());
        startCallPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        startCallPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startCallPopupWindow.setOnButtonClickListener(new StartCallPopupWindow.OnButtonClickListener() {
            @Override
            public void startCall() {
                startCallPopupWindow.dismiss();
                // "2" makes canCall start a video call; "1" would start an audio one.
                canCall("2", userInfoBean.getUserId());
            }
        });
    }

    private void canCall(String type, String id) {
        // An isWork value of "0" blocks calls before any request is sent.
        if (Constants.isWork.equals("0")) {
            ToastUtils.show(getBaseContext(), getString(R.string.opened_work_mode));
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CAN_CALL)
                .addParam("type", type)
                .addParam("userId", id)
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Builds a one-entry list for the target. The name comes from userInfoBean
                        // and the signature from the local configuration.
                        List<UserModel> userModelList = new ArrayList<>();
                        UserModel userModel = new UserModel();
                        userModel.userId = id;
                        userModel.userName = userInfoBean.getNickName();
                        userModel.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                        userModelList.add(userModel);
                        if (type.equals("1")) {
                            //语音通话
                            AudioCallActivity.startCallSomeone(getBaseContext(), userModelList, userInfoBean);
                        } else {
                            VideoCallActivity.startCallSomeone(getBaseContext(), userModelList, userInfoBean);
                        }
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

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the current list and page counter to the listener on every pause, including before
        // finishing.
        if (null != tlistener){
            tlistener.onUpdateVideo3(mVideoList,currentPage);
        }
    }

    /**
     * Reports one view of the item with a PUT through noEnqueue; every callback is empty, so the
     * result is never shown.
     */
    private void getAddVideoLook(String id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_VIDEO_LOOK)
                .addParam("id", id)
                .put()
                .build()
                .noEnqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
