/*
 * Runs the full-screen screen for a one-to-one video call, for both the caller and the person
 * being called. The static start methods launch it with the role and the peer in intent extras. A
 * callee whose screen is off gets a notification that opens the same screen. Once camera and
 * microphone are granted, initData attaches a listener to the shared call engine, fetches the
 * peer's profile and starts ringing. The profile response opens the local camera in a waiting
 * view, and for the caller it starts a 30-second countdown. When the peer joins or the callee
 * answers, the connected view replaces the waiting view. Chat and gift messages arrive through two
 * app-level broadcast receivers, and a floating-window service can take over the local video while
 * the app is in the background.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.GiftListPopupWindow;
import com.ixvera.koreansocial.service.FloatVideoWindowService;
import com.ixvera.koreansocial.ui.adapter.VideoCallMessageAdapter;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.bean.VideoCallMessageBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.WakeLockUtil;
import com.ixvera.koreansocial.widget.ClearScreenLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import tencent.liteav.login.ProfileManager;
import tencent.liteav.login.UserModel;
import tencent.liteav.model.ITRTCAVCall;
import tencent.liteav.model.IntentParams;
import tencent.liteav.model.TRTCAVCallImpl;
import tencent.liteav.model.TRTCAVCallListener;
import tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayout;
import tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import tencent.qcloud.tim.uikit.utils.TUIKitLog;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VideoCallActivity extends AppCompatActivity {
    public static final String PARAM_TYPE = "type"; // 1接收方 2邀请方
    public static final String PARAM_USER = "user_model";
    /**
     * INVITE_USER holds a plain user-id string and is read on the callee side. INVITER_USER holds
     * a serialized UserInfoBean for the person being called and is read on the caller side.
     */
    public static final String INVITE_USER = "invite_user";
    public static final String INVITER_USER = "inviter_user";
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_GROUP_ID = "group_id";
    /**
     * mCallType is compared only against TYPE_BEING_CALLED, and onCreate uses it as the default.
     * An intent without PARAM_TYPE, such as the one onPause builds, is therefore treated as an
     * incoming call.
     */
    public static final int TYPE_CALL = 2;
    public static final int TYPE_BEING_CALLED = 1;
    private static final String TAG = "VideoCallActivity";
    private static final int RADIUS = 30;
    private static final int MAX_SHOW_INVITING_USER = 4;
    /**
     * Assigned only in initData, which runs after both permissions are granted. The overlay
     * dialog, getAppOps and the Glide loads depend on it, so they only work once that setup has
     * happened.
     */
    private Context mContext;
    /**
     * Local profile from ProfileManager. Its userId is the key for the local video layout in
     * mLayoutManagerTrtc.
     */
    private UserModel mSelfModel;
    /**
     * Either TYPE_CALL or TYPE_BEING_CALLED. Nearly every handler branches on it to choose between
     * reject and hangup, or between a direct hangup and the END_CALL request.
     */
    private int mCallType;
    /**
     * The engine is a process-wide shared instance, not owned by this activity. The listener is
     * added in initData and must be removed in onDestroy so the engine stops calling into a
     * finished screen.
     */
    private ITRTCAVCall mITRTCAVCall;
    private TRTCAVCallListener mTRTCAVCallListener = new TRTCAVCallListener() {

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onUserEnter(String userId) {
            // Engine callbacks may arrive off the main thread, so the view changes are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The calling layout's visibility marks the connected state. If the callee
                    // already answered with the button, the calling view is showing and this block
                    // is skipped, so ringing and the call record are not handled twice.
                    if (rtlyCalling.getVisibility() != View.VISIBLE) {
                        mVibrator.cancel();
                        mRingtone.stop();
                        showCallingView();
                        if (mCallType != TYPE_BEING_CALLED) {
                            // Only the caller records the call. The id in the response is stored
                            // in callId, which endCall later sends to the server.
                            addRecord(2, otherUserInfoBean.getUserId());
                        }
                    }
                }
            });
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onReject(String userId) {
            // Reject, cancel and timeout all close the screen the same way, through
            // finishActivity, which also sets the engine's waiting flag.
            finishActivity();
        }

        @Override
        public void onNoResp(String userId) {
        }

        @Override
        public void onLineBusy(String userId) {
        }

        @Override
        public void onCallingCancel() {
            finishActivity();
        }

        @Override
        public void onCallingTimeout() {
            finishActivity();
        }

        @Override
        public void onCallEnd() {
            // A connected call whose local user has sex "M" posts END_CALL first and hangs up in
            // that request's callback. Every other case closes at once. For example, a connected
            // call where the local sex is "F" goes straight to finishActivity. Writing
            // "M".equals(...) means a null sex is not an error.
            if (isCalling) {
                if ("M".equals(selfUserInfoBean.getSex())) {
                    endCall(callId);
                } else {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogUtil.e("拨号的回调   onError");
            ToastUtil.toastLongMessage("send error [" + code + "]:" + msg);
            finishActivity();
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean isVideoAvailable) {
            // A layout exists only after addUserToManager has allocated it: the local one in
            // showWaitingResponseView and the remote one in showCallingView. A video event for a
            // user without a layout does nothing.
            TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
            if (layout != null) {
                layout.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable) {
                    mITRTCAVCall.startRemoteView(userId, layout.getVideoView());
                } else {
                    mITRTCAVCall.stopRemoteView(userId);
                }
                // The click listener is set again on every availability change, and a tap makes
                // that user's view full-screen.
                layout.getVideoView().setOnClickListener(view -> mLayoutManagerTrtc.makeFullVideoView(userId));
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            // Each entry updates the volume bar of the matching layout. Users that have no layout
            // are skipped.
            for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                String userId = entry.getKey();
                Integer volume = entry.getValue();
                TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
                if (layout != null) {
                    layout.setAudioVolumeProgress(volume);
                }
            }
        }
    };
    /**
     * The peer's profile. On the caller side it starts as the intent's bean and is replaced by the
     * server response. On the callee side it stays null until getOtherUserInfo succeeds. Most
     * handlers dereference it without a check.
     */
    private UserInfoBean otherUserInfoBean;
    /**
     * The empty list is handed to the adapter through setNewInstance. After that, messages are
     * added through the adapter.
     */
    private List<VideoCallMessageBean> messageBeanList;
    private VideoCallMessageAdapter messageAdapter;
    /**
     * Created only after both permissions are granted, which is why onDestroy null-checks it. The
     * click handlers use it directly.
     */
    private Vibrator mVibrator;
    private Ringtone mRingtone;
    private C2CChatManagerKit mC2CChatManager;
    /**
     * Each flag is true while its receiver is registered. onStop unregisters a receiver only
     * while its flag is set.
     */
    private boolean recvMessageFlag = false;
    /**
     * Same rule as recvMessageFlag: true while sendGiftSuccessReceiver is registered.
     */
    private boolean sendGiftSuccessFlag = false;
    private boolean isHandsFree = true;
    /**
     * Toggled by the voice button and passed to setMicMute. It also picks the microphone icon.
     */
    private boolean isMuteMic = false;//麦克风是否静音
    /**
     * Stays "" until addRecord succeeds. endCall sends whatever value it holds at that moment.
     */
    private String callId = "";
    /**
     * Set to true only in showCallingView. It tells onCallEnd whether a connected call has to be
     * closed on the server.
     */
    private boolean isCalling = false;
    /**
     * Tracks whether the local camera is on. The video button flips it, and reopening the camera
     * reuses videoLayout's view.
     */
    private boolean isOpenCamera = true;//是否开启摄像头   true 开
    /**
     * Passed to switchCamera after each toggle, so true selects the front camera.
     */
    private boolean isFrontCamera = true;//是否是前置摄像头

    /**
     * Holds the result of ButterKnife.bind from onCreate.
     */
    private Unbinder unbinder;
    /**
     * The fields below are injected by ButterKnife.bind after setContentView, and they are null
     * before that.
     */
    @BindView(R.id.tv_black)
    TextView tvBlack;
    @BindView(R.id.tv_call_gift)
    TextView tvCallGift;
    @BindView(R.id.trtc_layout_manager)
    TRTCVideoLayoutManager mLayoutManagerTrtc;
    @BindView(R.id.ed_msg)
    EditText edMsg;
    @BindView(R.id.rv_talk_list)
    RecyclerView rvTalkList;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_price_minute)
    TextView tvPriceMinute;
    @BindView(R.id.llyt_other_info)
    LinearLayout llytOtherInfo;
    @BindView(R.id.csl_view)
    ClearScreenLayout cslView;
    @BindView(R.id.svg_player)
    SVGAImageView svgPlayer;

    /**
     * These views form the waiting screen. It stays up until showCallingView hides
     * rtlyWaitReceive.
     */
    @BindView(R.id.rtly_wait_receive)
    RelativeLayout rtlyWaitReceive;
    @BindView(R.id.fl_wait_receive)
    FrameLayout flWaitReceive;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_call_start)
    TextView tvCallStart;
    @BindView(R.id.tv_call_end)
    TextView tvCallEnd;
    @BindView(R.id.iv_other_avatar)
    ImageView ivOtherAvatar;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.llyt_time_count)
    LinearLayout llytTimeCount;
    @BindView(R.id.iv_self_avatar)
    RoundedImageView ivSelfAvatar;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.llyt_close_video)
    LinearLayout llytCloseVideo;
    /**
     * Besides holding the connected UI, its visibility is the state check that onUserEnter reads.
     */
    @BindView(R.id.rtly_calling)
    RelativeLayout rtlyCalling;
    @BindView(R.id.iv_calling_avatar)
    RoundedImageView ivCallingAvatar;
    @BindView(R.id.iv_calling_follow)
    ImageView ivCallingFollow;
    @BindView(R.id.tv_calling_name)
    TextView tvCallingName;
    @BindView(R.id.chm_time)
    Chronometer chmTime;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.rl_live_show)
    RelativeLayout rlLiveShow;
    @BindView(R.id.iv_float)
    ImageView ivFloat;

    /**
     * The local user's app profile from LoginCheckUtils. It is read for names and levels in chat
     * bubbles and for the sex check in onCallEnd.
     */
    private UserInfoBean selfUserInfoBean;
    /**
     * Set only on the callee side, from INVITE_USER. It is passed to the floating-window service
     * as its "userId" extra.
     */
    private String userId;

    /**
     * Caller entry point. It clears the engine's waiting flag that finishActivity sets, then
     * starts the screen with the peer's bean under INVITER_USER.
     */
    public static void startCallSomeone(Context context, List<UserModel> models, UserInfoBean userInfoBean) {
        TUIKitLog.i(TAG, "startCallSomeone");
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, VideoCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_USER, new IntentParams(models));
        starter.putExtra(INVITER_USER, userInfoBean);
        // NEW_TASK is needed because the context may not be an Activity, and Android refuses to
        // start an activity from a non-activity context without it.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * Callee entry point. With the screen off it acquires a wake lock (3000 is passed as its
     * duration) and posts a notification instead of opening the screen. With the screen on it
     * clears the waiting flag and starts the screen directly.
     */
    public static void startBeingCall(Context context, UserModel beingCallUserModel, List<UserModel> others, String inviter) {
        LogUtils.e("TAG", "   " + WakeLockUtil.isScreenOn(context));
        if (!WakeLockUtil.isScreenOn(context)) {//判断屏幕状态来选择用户通知   false 息屏/锁屏
            WakeLockUtil.acquireWakeLock(context, 3000);
            notification(context, beingCallUserModel, others, inviter);
        } else {
            TUIKitLog.i(TAG, "startBeingCall");
            TUIKitLog.i(TAG, JSONUtils.toJsonString(beingCallUserModel));
            ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
            Intent starter = new Intent(context, VideoCallActivity.class);
            starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
            starter.putExtra(PARAM_BEINGCALL_USER, beingCallUserModel);
            starter.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(others));
            starter.putExtra(INVITE_USER, inviter);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    /**
     * Builds the same extras the direct callee launch uses and wraps them in a PendingIntent, so
     * tapping the notification opens the call screen in callee mode.
     */
    private static void notification(Context context, UserModel beingCallUserModel,
                                     List<UserModel> others, String inviter) {
        //息屏时通过通知启动通话界面
        Intent intent = new Intent(context, VideoCallActivity.class);

        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_BEINGCALL_USER, beingCallUserModel);
        intent.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(others));
        intent.putExtra(INVITE_USER, inviter);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);

        // This string is both the channel id and the notify tag. Because notify is always called
        // with tag channelID and id 0, a newer incoming-call notification replaces the previous
        // one.
        String channelID = "com.ixvera.koreansocial";
        String channelName = "com.ixvera.koreansocial";
        String ticker = "应用名";
        String contentTitle = "视频通话";
        String contentText = "视频通话";
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelID);
        Notification notification = mBuilder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                .setSmallIcon(R.mipmap.ic_logo)
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward. The builder's channel id must
        // match the channel created here, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(channelID, 0, notification);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate so the window is already secure when it is
        // created. It blocks screenshots and hides the content in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // When the system marks the launching intent as having brought an existing task to the
        // front, this new instance closes immediately and the existing screen stays.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // A launcher MAIN intent that lands on a task that already has a root is a relaunch from
        // the home screen, so this extra copy closes.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }

        TUIKitLog.i(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mCallType = getIntent().getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);


        LogUtil.e(TAG, "mCallType: " + mCallType);

        // finishActivity sets this engine flag and only the static start methods clear it. A
        // callee launch that arrives while the flag is still set belongs to a call whose screen
        // already closed, so this launch ends at once.
        if (mCallType == TYPE_BEING_CALLED) {
            boolean isFinished = ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished();
            if (isFinished) {
                LogUtil.e(TAG, "ignore activity launch");
                finishActivity();
                return;
            }
        }
        //取消所有通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_call);
        mC2CChatManager = C2CChatManagerKit.getInstance();
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        unbinder = ButterKnife.bind(this, this);
        // The request is asynchronous. All remaining setup waits for it and runs only when all is
        // true, meaning both camera and microphone were granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The vibrator and ringtone are created before initData because
                            // initData starts both immediately.
                            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            //获取系统默认振铃声音的Uri
                            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                            //获取Uri对应的铃声
                            mRingtone = RingtoneManager.getRingtone(VideoCallActivity.this, uri);
                            // 注册广播接收者  动态注册
                            registerReceivers();

                            cslView.addClearViews(rlLiveShow);
                            initData();
                        } else if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {

                        } else if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // For a callee, a denied permission rejects the pending invite so the
                        // caller's side also ends. Either role then closes the screen.
                        if (mCallType == TYPE_BEING_CALLED) {
                            TRTCAVCallImpl.sharedInstance(VideoCallActivity.this).reject();
                        }
                        finishActivity();
                    }
                });
    }

    /**
     * Both receivers use the application context with RECEIVER_NOT_EXPORTED, so only the app's own
     * broadcasts reach them. Unregistering must use the same context, which onStop does. The flags
     * record that both receivers are now registered.
     */
    private void registerReceivers() {
        getApplicationContext().registerReceiver(sendGiftSuccessReceiver,
                new IntentFilter("com.ixvera.sendGiftSuccess"), Context.RECEIVER_NOT_EXPORTED);
        getApplicationContext().registerReceiver(recvMessageReceiver,
                new IntentFilter("com.recv.message"), Context.RECEIVER_NOT_EXPORTED);
        sendGiftSuccessFlag = true;
        recvMessageFlag = true;
    }


    /**
     * Shows the SVGA player and decodes the animation from the URL asynchronously. Playback starts
     * when decoding completes. A null or malformed path throws MalformedURLException, which is
     * caught here, and nothing is decoded.
     */
    private void playGifeAnimation(String path) {
        svgPlayer.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        // With a single loop the animation ends, so onFinished fires and hides the player again.
        svgPlayer.setLoops(1);
        try {
            parser.decodeFromURL(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgPlayer.setImageDrawable(drawable);
                    svgPlayer.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        svgPlayer.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                svgPlayer.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }


    /**
     * True while the floating-window service is bound. onRestart and onDestroy unbind only when it
     * is set, and they reset it afterwards.
     */
    private boolean mServiceBound = false;
    /**
     * The local user's layout, created in showWaitingResponseView. It is shared with the floating
     * service through Constants and reused to reopen the camera.
     */
    TRTCVideoLayout videoLayout;

    /**
     * Sends the whole task to the background, hands the local layout to the service through the
     * static Constants.videoLayout, and binds with BIND_AUTO_CREATE. bindService's return value
     * records whether binding actually started.
     */
    private void startVideoService() {
        moveTaskToBack(true);
        Constants.videoLayout = videoLayout;
        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("userId", userId);
        mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returning from the float window undoes it. The service is unbound, and the GL surface is
     * taken from whatever parent holds it and put back into the self video view. Without
     * videoLayout there is nothing to put back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // Receivers are registered again only after initData has run, which mITRTCAVCall being
        // non-null shows. Before the permissions were granted they were never registered, and
        // their handlers would reach a null adapter.
        if (mITRTCAVCall != null && !recvMessageFlag) {
            registerReceivers();
        }
        if (videoLayout == null) {
            return;
        }
        TXCloudVideoView videoView = videoLayout.getVideoView();
        if (videoView == null) {
            videoView = videoLayout.getVideoView();
        }
        TXCGLSurfaceView glSurfaceView = videoView.getGLSurfaceView();
        // A view that still has a parent cannot be added to another one, so the surface is
        // detached from whatever holds it, such as the floating window, before it goes back into
        // the local video view.
        if (glSurfaceView != null && glSurfaceView.getParent() != null) {
            ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
            videoView.addVideoView(glSurfaceView);
        }
    }

    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            FloatVideoWindowService videoCallService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * ButterKnife routes taps on all these ids to click, which dispatches on the view id.
     */
    @OnClick({R.id.tv_call_end, R.id.tv_call_start, R.id.iv_calling_follow, R.id.iv_gift, R.id.iv_voice,
            R.id.iv_end, R.id.iv_video, R.id.iv_change, R.id.tv_black, R.id.iv_send, R.id.iv_float})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_float:
                requestSettingCanDrawOverlays();
                break;
            // Stops ringing, accepts through the engine and shows the connected view. When
            // onUserEnter fires later, its visibility check skips the second switch.
            case R.id.tv_call_start://接听
                mVibrator.cancel();
                mRingtone.stop();
                mITRTCAVCall.accept();
                showCallingView();
                if (mCallType != TYPE_BEING_CALLED) {
                    addRecord(2, otherUserInfoBean.getUserId());
                }
                break;
            case R.id.iv_calling_follow://关注
                followFriends(1, otherUserInfoBean.getUserId());
                break;
            case R.id.iv_gift://礼物
                new GiftListPopupWindow(this, otherUserInfoBean.getUserId())
                        .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_voice://语音
                // Flips the mute state, pushes it to the engine and updates the icon to match.
                isMuteMic = !isMuteMic;
                mITRTCAVCall.setMicMute(isMuteMic);
                ivVoice.setImageResource(isMuteMic ? R.mipmap.video_close_voice : R.mipmap.video_open_voice);
                break;
            case R.id.tv_call_end://拒接
                // While waiting, the callee rejects the invite and the caller hangs up to cancel
                // it. Both stop the ringing first.
                if (mCallType == TYPE_BEING_CALLED) {
                    mVibrator.cancel();
                    mRingtone.stop();
                    mITRTCAVCall.reject();
                    finishActivity();
                } else {
                    mVibrator.cancel();
                    mRingtone.stop();
                    mITRTCAVCall.hangup();
                    finishActivity();
                }
                break;
            // The receiver hangs up directly. The caller first posts END_CALL, and that request's
            // callback hangs up and finishes.
            case R.id.iv_end://挂断
                if (mCallType == TYPE_BEING_CALLED) {
                    mITRTCAVCall.hangup();
                    finishActivity();
                } else {
                    endCall(callId);
                }
                break;
            case R.id.iv_video://视频
                // Closing the camera only needs the engine call. Reopening needs videoLayout's
                // video view as the render target, so it depends on showWaitingResponseView having
                // run.
                if (isOpenCamera) {//关闭摄像头
                    mITRTCAVCall.closeCamera();
                    isOpenCamera = false;
                    ivVideo.setImageResource(R.mipmap.video_close_video);
                } else {//开启摄像头
                    mITRTCAVCall.openCamera(true, videoLayout.getVideoView());
                    ivVideo.setImageResource(R.mipmap.video_open_video);
                    isOpenCamera = true;
                }
                break;
            case R.id.iv_change://切换摄像头
                isFrontCamera = !isFrontCamera;
                mITRTCAVCall.switchCamera(isFrontCamera);
                break;
            // Sends a relation-4 request, then ends the call the same way as the hangup button.
            // The block request is not awaited before the screen closes.
            case R.id.tv_black://拉黑
                followFriends(4, otherUserInfoBean.getUserId());
                if (mCallType != TYPE_BEING_CALLED) {
                    endCall(callId);
                } else {
                    mITRTCAVCall.hangup();
                    finishActivity();
                }
                break;
            case R.id.iv_send:
                sendMessage();
                break;
        }
    }


    /**
     * If overlay permission is already held, the floating service starts at once. Otherwise a
     * dialog offers the system overlay settings: Android O and later opens them with code 101, M
     * through N opens them for this package with code 102, and older versions start the service
     * directly from the dialog.
     */
    private void requestSettingCanDrawOverlays() {
        // 没有悬浮窗权限，打开系统设置窗口申请。
        if (!getAppOps()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.need_some_permission))
                    .setPositiveButton(getString(R.string.pop_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent, 101);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 102);
                            } else {
                                startVideoService();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.pop_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else { // 有悬浮窗权限
            startVideoService();
        }
    }

    /**
     * 权限 回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes check the permission again and start the service only when it is now
        // allowed. Coming back without granting it leaves the call screen as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (getAppOps()) {
                startVideoService();
            }
        } else if (requestCode == 102) {
            if (getAppOps()) {
                startVideoService();
            }
        }
    }

    /**
     * 检测是否打开手机悬浮窗权限
     * 反射
     */
    public boolean getAppOps() {
        try {
            Object object = mContext.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = 24;
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = mContext.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject);
            return m == 0;
        } catch (Exception ex) {
        }
        return false;
    }


    private void sendMessage() {
        // The send button stays disabled until the IM callback answers, which prevents duplicate
        // sends. Every exit path turns it back on.
        ivSend.setClickable(false);
        String msg = edMsg.getText().toString().trim();
        // Because the text is trimmed, input made only of spaces counts as empty and shows the
        // input prompt.
        if (msg == null || msg.length() == 0) {
            ToastUtils.show(mContext, getString(R.string.input_content));
            ivSend.setClickable(true);
            return;
        }
        // The chat manager is a shared instance, so the current chat is pointed at the peer (type
        // 1) before each send.
        ChatInfo currentChatInfo = new ChatInfo();
        currentChatInfo.setType(1);
        currentChatInfo.setId(otherUserInfoBean.getUserId());
        currentChatInfo.setChatName(otherUserInfoBean.getNickName());
        mC2CChatManager.setCurrentChatInfo(currentChatInfo);

        mC2CChatManager.sendMessage(MessageInfoUtil.buildTextMessage(msg), false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The local bubble is added only after the IM send succeeds. On error the typed
                // text stays in the field so it can be sent again.
                VideoCallMessageBean videoCallMessageBean = new VideoCallMessageBean();
                videoCallMessageBean.setLevel(selfUserInfoBean.getLevel());
                videoCallMessageBean.setMsg(msg);
                videoCallMessageBean.setName(selfUserInfoBean.getNickName());
                messageAdapter.addData(videoCallMessageBean);
                edMsg.setText("");
                messageAdapter.notifyDataSetChanged();
                rvTalkList.scrollToPosition(messageAdapter.getItemCount() - 1);
                ivSend.setClickable(true);
            }

            @Override
            public void onError(String module, int code, String desc) {
                ToastUtil.toastLongMessage(desc);
                ivSend.setClickable(true);
            }
        });
    }

    /**
     * Setting the engine's waiting flag before finishing is what lets a later callee-side onCreate
     * recognize and drop a launch for this ended call.
     */
    private void finishActivity() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hangs up before the default back handling closes the activity.
        mITRTCAVCall.hangup();
        super.onBackPressed();
    }

    /**
     * Registered receivers are unregistered here and registered again in onRestart. See the flags
     * above.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (recvMessageFlag) {
            recvMessageFlag = false;
            // 取消注册广播接收者
            getApplicationContext().unregisterReceiver(recvMessageReceiver);
        }
        if (sendGiftSuccessFlag) {
            sendGiftSuccessFlag = false;
            // 取消注册广播接收者
            getApplicationContext().unregisterReceiver(sendGiftSuccessReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is a field built at construction, so cancelling it is valid even if it was
        // never started.
        timer.cancel();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }

        if (mRingtone != null) {
            mRingtone.stop();
        }
        // The engine is a shared instance that outlives this activity. Releasing the camera and
        // removing the listener stop its callbacks from touching views that no longer exist.
        if (mITRTCAVCall != null) {
            mITRTCAVCall.closeCamera();
            mITRTCAVCall.removeListener(mTRTCAVCallListener);
        }
    }

    /**
     * Runs only after both permissions are granted. It attaches the engine listener, reads the
     * role-specific extras, fetches the peer's profile and starts ringing, then sets up the chat
     * list.
     */
    private void initData() {
        mContext = this;
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mITRTCAVCall.addListener(mTRTCAVCallListener);
        //get the current loginUserInfo
        Intent intent = getIntent();
        mSelfModel = ProfileManager.getInstance().getUserModel();
        if (mCallType == TYPE_BEING_CALLED) {//被呼叫方
            selfUserInfoBean = LoginCheckUtils.getUserInfo();
            userId = intent.getStringExtra(INVITE_USER);
            getOtherUserInfo(userId);
            //收到邀请，响铃
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            mRingtone.play();//振铃器播放铃声
        } else {
            //这里是主叫方
            selfUserInfoBean = LoginCheckUtils.getUserInfo();
            // The bean from the intent is used at first to start the call. getOtherUserInfo then
            // replaces it with the server's copy.
            otherUserInfoBean = (UserInfoBean) intent.getSerializableExtra(INVITER_USER);
            getOtherUserInfo(otherUserInfoBean.getUserId());

            List<String> userIds = new ArrayList<>();
            userIds.add(otherUserInfoBean.getUserId());
            // A group call with a one-user list starts a one-to-one video invite. A null group id
            // means the call is not tied to a group.
            mITRTCAVCall.groupCall(userIds, ITRTCAVCall.TYPE_VIDEO_CALL, null);

            mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            mRingtone.play();//振铃器播放铃声

        }

        messageBeanList = new ArrayList<>();
        rvTalkList.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new VideoCallMessageAdapter();
        rvTalkList.setAdapter(messageAdapter);
        messageAdapter.setNewInstance(messageBeanList);
        // Pressing the keyboard's send action sends the message. Returning false lets the keyboard
        // run its own handling as well.
        edMsg.setOnEditorActionListener((v, actionId, event) -> {
            //判断是否是"发送"键
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
            }
            return false;
        });
    }

    /**
     * Called from the profile request's success. It registers the local user id, gives the local
     * user a layout with the camera on and the volume bar hidden, and then fills in either the
     * callee's answer screen or the caller's waiting screen.
     */
    public void showWaitingResponseView(final UserInfoBean userInfoBean) {
        mLayoutManagerTrtc.setMySelfUserId(mSelfModel.userId);
        videoLayout = addUserToManager(mSelfModel);
        videoLayout.setVideoAvailable(true);
        videoLayout.setAudioVolumeProgressBarVisibility(View.GONE);
        mITRTCAVCall.openCamera(true, videoLayout.getVideoView());

        if (mCallType == TYPE_BEING_CALLED) {
            //show the inviter
            flWaitReceive.setVisibility(View.VISIBLE);
            llytTimeCount.setVisibility(View.GONE);
            tvCallStart.setVisibility(View.VISIBLE);
            tvPriceMinute.setVisibility(View.GONE);
            llytOtherInfo.setVisibility(View.GONE);
            GlideUtils.loadCircleImage(mContext, userInfoBean.getPic(), ivAvatar);
            tvName.setText(userInfoBean.getNickName());
            //对方信息
            GlideUtils.loadCircleImage(mContext, userInfoBean.getPic(), ivOtherAvatar);
            tvOtherName.setText(userInfoBean.getNickName());
            // An age of -1 is shown as "0". Any other age is shown as its number, so 25 becomes
            // "25".
            tvSexAge.setText(userInfoBean.getAge() == -1 ? "0" : userInfoBean.getAge() + "");
            // Only "F" gets the female styling. Every other sex value, including an empty one,
            // gets the male styling.
            if (userInfoBean.getSex().equals("F")) {
                tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                tvSexAge.setTextColor(Color.parseColor("#F76493"));
                tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
            } else {
                tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
            }
        } else {
            GlideUtils.loadCircleImage(mContext, userInfoBean.getPic(), ivAvatar);
            tvName.setText(userInfoBean.getNickName());
            tvStatus.setText(getString(R.string.wait_answer));
            //对方的
            if (!StringUtils.isEmpty(userInfoBean.getVideoFee())) {
                tvPriceMinute.setText(userInfoBean.getVideoFee() + getString(R.string.gold_second));
            } else {
                tvPriceMinute.setText("0" + getString(R.string.gold_second));
            }
            // Only the caller runs the 30-second wait. showCallingView cancels it, and onDestroy
            // cancels it too.
            timer.start();
        }
    }

    public void showCallingView() {
        // isCalling is set first so that an onCallEnd arriving after this point takes the
        // connected-call path.
        isCalling = true;
        timer.cancel();
        rtlyCalling.setVisibility(View.VISIBLE);
        rtlyWaitReceive.setVisibility(View.GONE);
        GlideUtils.loadCircleImage(mContext, otherUserInfoBean.getPic(), ivCallingAvatar);
        tvCallingName.setText(otherUserInfoBean.getNickName());
        // The follow button is shown only when isAttention is 0. A successful follow request hides
        // it again.
        if (otherUserInfoBean.getIsAttention() == 0) {
            ivCallingFollow.setVisibility(View.VISIBLE);
        } else {
            ivCallingFollow.setVisibility(View.GONE);
        }
        // Resetting the base to the current elapsed time makes the chronometer count the call from
        // 00:00.
        chmTime.setBase(SystemClock.elapsedRealtime());
        chmTime.start();
        UserModel userModel = new UserModel();
        userModel.userId = otherUserInfoBean.getUserId();
        userModel.phone = "";
        userModel.userName = otherUserInfoBean.getNickName();
        userModel.userAvatar = "";
        // The remote layout is allocated with video off. onUserVideoAvailable turns it on and
        // starts rendering once the peer's stream arrives.
        TRTCVideoLayout layout = addUserToManager(userModel);
        layout.setAudioVolumeProgressBarVisibility(View.GONE);
        layout.setVideoAvailable(false);
    }

    /**
     * Fetches the peer's profile. On success it replaces otherUserInfoBean and builds the waiting
     * view. An error or failure only shows a toast, so in that case the waiting view and the
     * caller's countdown never start.
     */
    private void getOtherUserInfo(String userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                otherUserInfoBean = JSONUtils.jsonString2Bean(response, UserInfoBean.class);
                showWaitingResponseView(otherUserInfoBean);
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
     * Runs 30000 ms with a tick every 1000 ms. Integer division makes 29500 ms left show as "29s".
     */
    public CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTimeCount.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {//等待接听的时间过长
            mVibrator.cancel();
            mRingtone.stop();
            mITRTCAVCall.reject();
            mITRTCAVCall.hangup();
            finishActivity();
        }
    };


    /**
     * Allocates the layout keyed by the user id and sets its name label. The head image comes from
     * otherUserInfoBean's home image, so the peer's profile must already be set before any layout
     * is allocated.
     */
    private TRTCVideoLayout addUserToManager(UserModel model) {
        TRTCVideoLayout layout = mLayoutManagerTrtc.allocCloudVideoView(model.userId);
        layout.getUserNameTv().setText(model.userName);
        GlideUtils.loadImage(mContext, otherUserInfoBean.getHomeImg(), layout.getHeadImg(), R.mipmap.ic_default_shape);
        return layout;
    }


    /**
     * Incoming IM messages arrive here as app broadcasts. Nothing is shown until the peer's
     * profile has loaded, and only messages whose sender is the peer and whose type is not 0 are
     * kept.
     */
    BroadcastReceiver recvMessageReceiver = new BroadcastReceiver() {  //接收别人发的消息
        @Override
        public void onReceive(Context context, Intent intent) {
            recvMessageFlag = true;
            int messageType = intent.getIntExtra("type", 0);
            String sender = intent.getStringExtra("sender");
            if (otherUserInfoBean == null || StringUtils.isEmpty(otherUserInfoBean.getUserId())) {
                return;
            }
            if (messageType == 0 || sender == null || !sender.equals(otherUserInfoBean.getUserId())) {
                return;
            }
            String text = intent.getStringExtra("text");
            VideoCallMessageBean callMessageBean = new VideoCallMessageBean();
            // Type 1 is plain text. Every other type is read as a gift: its text is JSON carrying
            // giftName and effect. A message without giftName is dropped, and one with a gift
            // shows "sent" plus the gift name and plays the effect animation.
            if (messageType == 1) {//文本消息
                callMessageBean.setLevel(otherUserInfoBean.getLevel());
                callMessageBean.setMsg(text);
                callMessageBean.setName(otherUserInfoBean.getNickName());
            } else {
                String giftName = JSONUtils.getNoteJson(text, "giftName");
                if (giftName == null) {
                    return;
                }
                //是礼物消息
                callMessageBean.setLevel(otherUserInfoBean.getLevel());
                callMessageBean.setMsg(getString(R.string.sent) + giftName);
                callMessageBean.setName(otherUserInfoBean.getNickName());
                playGifeAnimation(JSONUtils.getNoteJson(text, "effect"));
            }
            messageAdapter.addData(callMessageBean);
            messageAdapter.notifyDataSetChanged();
            rvTalkList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    };


    /**
     * Posted after one of the app's own gifts is sent successfully. It adds a local bubble with
     * the "giftname" extra and plays the "giftpath" animation.
     */
    BroadcastReceiver sendGiftSuccessReceiver = new BroadcastReceiver() { //发送礼物成功
        @Override
        public void onReceive(Context context, Intent intent) {
            sendGiftSuccessFlag = true;
            VideoCallMessageBean callMessageBean = new VideoCallMessageBean();
            callMessageBean.setLevel(selfUserInfoBean.getLevel());
            callMessageBean.setMsg(getString(R.string.sent) + intent.getStringExtra("giftname"));
            callMessageBean.setName(selfUserInfoBean.getNickName());
            messageAdapter.addData(callMessageBean);
            String path = intent.getStringExtra("giftpath");
            playGifeAnimation(path);
            messageAdapter.notifyDataSetChanged();
            rvTalkList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    };


    /**
     * Posts a relation change for the peer: the click handlers use 1 for follow and 4 for block.
     * Success hides the follow button for every type except 4. Errors only show a toast.
     */
    private void followFriends(int relation, String userRelationId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW)
                .addParam("relationType", relation)
                .addParam("userRelationId", userRelationId)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                if (relation != 4) {
                    ivCallingFollow.setVisibility(View.GONE);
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


    /**
     * Hangup and finish happen on success. Errors and failures show a toast, then hang up and
     * finish as well.
     */
    private void endCall(String id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.END_CALL)
                .addParam("id", id)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                mITRTCAVCall.hangup();
                finishActivity();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
                mITRTCAVCall.hangup();
                finishActivity();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.toastLongMessage(getString(R.string.service_error));
                mITRTCAVCall.hangup();
                finishActivity();
            }
        });
    }

    /**
     * Records the connected call with the room id kept in Constants. Only the success path stores
     * the returned id in callId. Errors and failures leave it at "".
     */
    private void addRecord(int type, String recipientId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_CALL_RECORD)
                .addParam("type", type)
                .addParam("userId", recipientId)
                .addParam("roomId", Constants.callingRoomId)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                callId = JSONUtils.getNoteJson(response, "id");
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled when the key is released and the event is consumed. The caller ends the
        // call through END_CALL, while the callee hangs up and closes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mCallType != TYPE_BEING_CALLED) {
                endCall(callId);
            } else {
                mITRTCAVCall.hangup();
                finishActivity();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Checks the top task's top activity and returns true when it belongs to another package,
     * meaning the app has left the foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // When the app has moved to the background, the floating-window flow starts if overlay
        // permission is held. Otherwise the call screen is launched again in a new task, with no
        // extras.
        if (isApplicationSentToBackground(this)) {
            if (getAppOps()) {
                requestSettingCanDrawOverlays();
            } else {
                Intent intent = new Intent(mContext, VideoCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
        super.onPause();
    }
}
