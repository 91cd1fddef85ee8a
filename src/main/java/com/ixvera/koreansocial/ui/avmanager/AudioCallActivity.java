/*
 * Runs a full-screen one-to-one voice call screen for both the caller and the callee, driven by a
 * shared call object and its listener callbacks. onCreate reads the call type, may close at once
 * if the shared object is still waiting for an earlier call screen to finish, then asks for the
 * record-audio permission; only when it is granted does initData register the listener and either
 * ring and vibrate (callee) or place the call and start a 30-second countdown (caller).
 * getOtherUserInfo fetches the peer's profile and hands it to showWaitingResponseView; when the
 * peer enters or the callee accepts, showCallingView switches to the connected layout and the
 * caller logs the call through addRecord, whose returned id endCall later posts. Gift broadcasts
 * play SVGA animations over the call, and finishActivity marks the shared object as waiting, a
 * mark that only the two static start methods clear.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.GiftListPopupWindow;
import com.ixvera.koreansocial.ui.bean.GiftMessage;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import tencent.liteav.login.UserModel;
import tencent.liteav.model.ITRTCAVCall;
import tencent.liteav.model.IntentParams;
import tencent.liteav.model.TRTCAVCallImpl;
import tencent.liteav.model.TRTCAVCallListener;
import tencent.qcloud.tim.uikit.utils.TUIKitLog;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AudioCallActivity extends AppCompatActivity {
    private static final String TAG = AudioCallActivity.class.getName();
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_USER = "user_model";
    /**
     * Extras from here to INVITER_USER are written by the static start methods; of them only
     * PARAM_TYPE, INVITE_USER (the peer's user id for a callee) and INVITER_USER (the peer's
     * UserInfoBean for a caller) are read back in this class.
     */
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String INVITE_USER = "invite_user";
    public static final String INVITER_USER = "inviter_user";
    // TYPE_BEING_CALLED 代表是被叫
    public static final int TYPE_BEING_CALLED = 1;
    // TYPE_CALL 代表是主叫
    public static final int TYPE_CALL = 2;
    //TYPE_BEING_CALLED_FROM_NOTIFICATION 代表从 notification 进来，选择了 接听
    public static final int TYPE_BEING_CALLED_FROM_NOTIFICATION = 3;
    private static final int RADIUS = 30;
    /**
     * Read from the intent with TYPE_BEING_CALLED as the default; every branch compares only
     * against TYPE_BEING_CALLED, so any other value takes the caller paths.
     */
    private int mCallType;
    /**
     * Assigned in initData, so it stays null until the audio permission is granted; onBackPressed
     * and onDestroy check for null for that reason.
     */
    private ITRTCAVCall mITRTCAVCall;
    /**
     * Also set in initData; Glide loads and the SVGA parser use it as their context.
     */
    private Context mContext;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cht_time_length)
    Chronometer chronometer;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_call_end)
    TextView tvCallEnd;
    @BindView(R.id.tv_call_gift)
    TextView tvCallGift;
    @BindView(R.id.tv_call_start)
    TextView tvCallStart;
    @BindView(R.id.tv_black)
    TextView tvBlack;
    @BindView(R.id.tv_get_gift)
    TextView tvGetGift;
    @BindView(R.id.llyt_other_info)
    LinearLayout llytOtherInfo;
    @BindView(R.id.llyt_gift)
    LinearLayout llytGift;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.iv_other_avatar)
    ImageView ivOtherAvatar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.fl_wait_receive)
    FrameLayout flWaitReceive;
    @BindView(R.id.llyt_time_count)
    LinearLayout llytTimeCount;
    @BindView(R.id.iv_float)
    ImageView ivFloat;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_price_minute)
    TextView tvPriceMinute;
    @BindView(R.id.iv_svga)
    SVGAImageView ivGetGift;
    private Unbinder unbinder;
    /**
     * Besides noting a sent gift, this flag is what unregisterReceivers checks before
     * unregistering sendGiftSuccessReceiver.
     */
    private boolean sendGiftSuccessFlag = false;
    /**
     * Marks broadcastReceiver as registered; onStart registers both receivers only while it is
     * false.
     */
    private boolean broadcastFlag = false;
    private boolean isHandsFree = true;
    private UserInfoBean selfUserInfoBean;
    /**
     * For a caller this first holds the bean passed in the intent and is then replaced by the
     * fetched profile; for a callee it stays null until getOtherUserInfo succeeds.
     */
    private UserInfoBean otherUserInfoBean;
    private boolean isMuteMic = false;
    /**
     * Call-record id returned by addRecord; stays empty until that request succeeds, and endCall
     * posts whatever value it holds.
     */
    private String callId = "";
    /**
     * Becomes true in showCallingView and is never reset; onCallEnd and the end button use it to
     * choose between pre-connect and connected handling.
     */
    private boolean isCalling = false;
    /**
     * Set when the other side ended a connected call, so a failed endCall still closes the screen.
     */
    private boolean isEndedByOther = false;

    /**
     * Handles the app's send-gift-success broadcast by playing the animation whose path is in the
     * giftpath extra.
     */
    BroadcastReceiver sendGiftSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendGiftSuccessFlag = true;
            String giftPath=intent.getStringExtra("giftpath");
            playGifeAnimation(giftPath);
        }
    };

    private static final int MAX_SHOW_INVITING_USER = 2;
    /**
     * Receives call events from the shared object; it is added in initData and removed in
     * onDestroy, so events only reach this screen between those points.
     */
    private TRTCAVCallListener mTRTCAudioCallListener = new TRTCAVCallListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            // Any error reported by the call object shows its message and closes the screen.
            ToastUtil.toastLongMessage(getString(R.string.happen_error) + errorMsg);
            finishActivity();
        }

        @Override
        public void onInvited(String sender, List<String> participantList, boolean isFromGroup, int callType) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserEnter(String userId) {
            // Posted to the UI thread because it stops ringing and rewrites views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVibrator.cancel();
                    mRingtone.stop();
                    showCallingView();
                    // Only the caller logs the call, with classify 1, once the peer has joined;
                    // callees never call addRecord.
                    if (mCallType != TYPE_BEING_CALLED) {
                        addRecord(1, otherUserInfoBean.getUserId());
                    }
                }
            });
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onReject(String userId) {
            // A rejection, a cancel by the caller and a ring timeout all just close the screen
            // without hanging up here.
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

        // Once connected, the callee just closes. The caller first reports the end through
        // endCall, which hangs up and closes once the request completes. Before connecting, the
        // screen just closes.
        @Override
        public void onCallEnd() {
            if (isCalling) {
                if (mCallType == TYPE_BEING_CALLED) {
                    finishActivity();
                } else {
                    // Set before endCall so that if the end-call request fails, its error paths
                    // still hang up and close instead of leaving a dead call on screen.
                    isEndedByOther = true;
                    endCall(callId);
                }
            } else
                finishActivity();
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

        }
    };

    private Vibrator mVibrator;
    private Ringtone mRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the secure flag covers the window from the start, keeping
        // call content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        TUIKitLog.i(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registering here sets broadcastFlag, so the first onStart skips a second registration.
        registerReceivers();
        Intent intent = getIntent();
        mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        TUIKitLog.i(TAG, "mCallType: " + mCallType);
        // 上一个通话界面还在结束流程中时，忽略此次被呼叫的启动
        if (mCallType == TYPE_BEING_CALLED && ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished()) {
            TUIKitLog.w(TAG, "ignore activity launch");
            finishActivity();
            return;
        }

        // Clears every notification this app has shown, such as an incoming-call notice, once the
        // call screen opens.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_call);
        unbinder = ButterKnife.bind(this, this);
        // Nothing about the call is set up until this callback reports all permissions granted; if
        // it is partly or fully denied, no listener is added, no ringing starts and no call is
        // placed.
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The vibrator and ringtone are obtained here for both call types,
                            // because later stop calls on every path use them without null checks.
                            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            mRingtone = RingtoneManager.getRingtone(AudioCallActivity.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                            initData();
                        } else {
                            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {

                            } else if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }

                });
    }

    /**
     * Shows the gift layer, then decodes the SVGA file from the URL in the background; a decoded
     * file replaces the image and starts playing, a decode error hides the layer on the UI thread,
     * and the animation's onFinished callback hides it after it plays. A malformed path only
     * prints the stack trace.
     */
    private void playGifeAnimation(String giftPath) {
        llytGift.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(mContext);
        try {
            parser.decodeFromURL(new URL(giftPath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable videoItem = new SVGADrawable(svgaVideoEntity);
                    ivGetGift.setImageDrawable(videoItem);
                    ivGetGift.startAnimation();
                }

                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llytGift.setVisibility(View.GONE);
                        }
                    });
                }
            });
            ivGetGift.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    llytGift.setVisibility(View.GONE);
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        // The context is set first because getOtherUserInfo and the Glide loads triggered by its
        // reply rely on it.
        mContext = this;
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mITRTCAVCall.addListener(mTRTCAudioCallListener);
        Intent intent = getIntent();
        if (mCallType == TYPE_BEING_CALLED) {
            selfUserInfoBean = LoginCheckUtils.getUserInfo();
            // A callee knows only the caller's id from the INVITE_USER extra, so its own-profile
            // view waits for the fetch.
            getOtherUserInfo(intent.getStringExtra(INVITE_USER));
            //开始震动
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            //开始响铃声
            mRingtone.play();
        } else {
            selfUserInfoBean = LoginCheckUtils.getUserInfo();
            otherUserInfoBean = (UserInfoBean) intent.getSerializableExtra(INVITER_USER);
            // The caller re-fetches the peer profile by id even though a bean was passed, so the
            // view is filled from the server's data.
            getOtherUserInfo(otherUserInfoBean.getUserId());
            List<String> list = new ArrayList<>();
            list.add(otherUserInfoBean.getUserId());
            // A one-person list turns the group call into a one-to-one audio call; the null third
            // argument means no group id.
            mITRTCAVCall.groupCall(list, ITRTCAVCall.TYPE_AUDIO_CALL, null);
            // Starts the 30-second no-answer countdown; its onFinish hangs up and closes unless
            // showCallingView cancels it first.
            timer.start();
        }

    }

    /**
     * Fills the pre-connect screen from the peer's profile: a blurred copy of the home image as
     * background, then either the callee's incoming-call layout or the caller's waiting layout.
     */
    public void showWaitingResponseView(UserInfoBean userModel) {
        Glide.with(mContext)
                .load(userModel.getHomeImg())
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)))
                .into(new ViewTarget<ImageView, Drawable>(ivBg) {
                    // Sets the drawable's current state directly on the background view rather
                    // than letting the target animate it in.
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        Drawable current = drawable.getCurrent();
                        ivBg.setImageDrawable(current);
                    }
                });
        if (mCallType == TYPE_BEING_CALLED) {
            //被呼叫
            flWaitReceive.setVisibility(View.VISIBLE);
            llytTimeCount.setVisibility(View.GONE);
            tvCallStart.setVisibility(View.VISIBLE);
            tvPriceMinute.setVisibility(View.GONE);
            llytOtherInfo.setVisibility(View.GONE);
            GlideUtils.loadCircleImage(mContext, userModel.getPic(), ivAvatar);
            tvName.setText(userModel.getNickName());
            GlideUtils.loadCircleImage(mContext, userModel.getPic(), ivOtherAvatar);
            tvOtherName.setText(userModel.getNickName());
            // An age of -1 is shown as "0"; any other age is shown as its number, for example 24
            // becomes "24".
            String sex = "0";
            if (userModel.getAge() != -1)
                sex = userModel.getAge() + "";
            tvSexAge.setText(sex);
            // Only the exact value "F" picks the pink women's badge; every other value, including
            // lowercase, gets the blue men's badge.
            if (userModel.getSex().equals("F")) {
                tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                tvSexAge.setTextColor(Color.parseColor("#F76493"));
                tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
            } else {
                tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
            }
        } else {//主动拨打
            GlideUtils.loadCircleImage(mContext, userModel.getPic(), ivAvatar);
            tvName.setText(userModel.getNickName());
            tvStatus.setText(getString(R.string.wait_answer));
            // The fee text is the voice fee plus the per-unit gold label, for example "10"
            // followed by that label; an empty fee shows "0" instead.
            if (!StringUtils.isEmpty(userModel.getVoiceFee())) {
                tvPriceMinute.setText(userModel.getVoiceFee() + getString(R.string.gold_second));
            } else {
                tvPriceMinute.setText("0" + getString(R.string.gold_second));
            }
            timer.start();
        }

    }


    /**
     * Switches to the connected layout and is reached both from onUserEnter and from tapping
     * accept.
     */
    public void showCallingView() {
        isCalling = true;
        flWaitReceive.setVisibility(View.GONE);
        llytTimeCount.setVisibility(View.GONE);
        tvCallEnd.setText("");
        tvCallStart.setText("");
        tvStatus.setVisibility(View.GONE);
        // Cancelling the countdown here stops its onFinish from hanging up a call that has just
        // connected.
        timer.cancel();
        tvCallStart.setVisibility(View.GONE);
        tvPriceMinute.setVisibility(View.GONE);
        llytOtherInfo.setVisibility(View.VISIBLE);
        ivFloat.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        // Basing the chronometer on the current elapsed-real-time clock makes it count up from
        // 00:00 as the call connects.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        tvVoice.setVisibility(View.VISIBLE);
        tvCallGift.setVisibility(View.VISIBLE);
    }

    @OnClick({2131296907, R.id.tv_voice,
            R.id.tv_call_end, R.id.tv_call_gift,
            R.id.tv_call_start, R.id.tv_black
    })
    public void click(View view) {
        // Each case works on the peer stored in otherUserInfoBean or on the shared call object,
        // both set up after the permission grant.
        switch (view.getId()) {
            case R.id.tv_voice:
                // The flag is flipped first, so the mic state, icon and toast all follow the new
                // value.
                isMuteMic = !isMuteMic;
                mITRTCAVCall.setMicMute(isMuteMic);
                tvVoice.setCompoundDrawablesWithIntrinsicBounds(0,
                        isMuteMic ? R.mipmap.audio_small_voice : R.mipmap.audio_big_voice, 0, 0);
                ToastUtil.toastLongMessage(getString(
                        isMuteMic ? R.string.use_onMicMute : R.string.use_offMicMute));
                break;
            case R.id.tv_call_end:
                // Before connecting, the callee rejects and the caller hangs up. After connecting,
                // the caller, who holds the call record, waits for endCall's server reply, while
                // the callee hangs up and closes at once (as in onCallEnd).
                if (isCalling) {

                    if (mCallType != TYPE_BEING_CALLED) {
                        endCall(callId);
                    } else {
                        mITRTCAVCall.hangup();
                        finishActivity();
                    }
                } else {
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
                }

                break;

            case R.id.tv_call_gift:
                // The gift popup is opened for the peer's user id, so it needs otherUserInfoBean
                // to be set.
                GiftListPopupWindow giftListPopupWindow = new GiftListPopupWindow(this, otherUserInfoBean.getUserId());
                giftListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_call_start:
                mVibrator.cancel();
                mRingtone.stop();
                // Accepting stops the ring, answers through the call object and shows the
                // connected layout at once rather than waiting for onUserEnter.
                mITRTCAVCall.accept();
                showCallingView();
                if (mCallType != TYPE_BEING_CALLED) {
                    addRecord(1, otherUserInfoBean.getUserId());
                }
                break;
            case R.id.tv_black:
                // Sends a relation request of type 4 for the peer, then leaves the call the same
                // way as the pre-connect end button: reject for a callee, hang up for a caller.
                followFriends(4, otherUserInfoBean.getUserId());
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

        }
    }

    /**
     * Marks the shared call object as waiting for this screen to finish, so an incoming-call
     * launch in onCreate is ignored until a static start method clears the mark.
     */
    private void finishActivity() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        finish();
    }

    private void getOtherUserInfo(String id) {
        // GETs the peer profile by id; on success it both stores the bean and fills the waiting
        // view, while errors and network failures only show a toast and leave the view unfilled.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", id)
                .get().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        otherUserInfoBean = userInfoBean;
                        showWaitingResponseView(userInfoBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastLongMessage(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.toastLongMessage(mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * 启动语音通话的入口函数
     */
    public static void startCallSomeone(Context context, List<UserModel> userModels, UserInfoBean userInfoBean) {
        TUIKitLog.i(TAG, "startCallSomeone");
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, AudioCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_USER, new IntentParams(userModels));
        starter.putExtra(INVITER_USER, userInfoBean);
        // The new-task flag lets the screen start from a context that is not an activity, such as
        // a service or application context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 启动语音通话的入口函数
     * @param otherInvitingUserModels 其它被邀请的人
     */
    public static void startBeingCall(Context context, UserModel beingcallUser, List<UserModel> otherInvitingUserModels, String inviteUser) {
        TUIKitLog.i(TAG, "startBeingCall");
        TUIKitLog.i(TAG, JSONUtils.toJsonString(beingcallUser));
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, AudioCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        starter.putExtra(PARAM_BEINGCALL_USER, beingcallUser);
        starter.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(otherInvitingUserModels));
        // This id is what initData passes to getOtherUserInfo for the callee.
        starter.putExtra(INVITE_USER, inviteUser);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        TUIKitLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TUIKitLog.i(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop has unregistered the receivers and cleared broadcastFlag, returning to the
        // screen registers them again.
        if (!broadcastFlag) {
            registerReceivers();
        }
        TUIKitLog.i(TAG, "onStart");
    }

    private void registerReceivers() {
        // Both receivers are registered as not exported, so only broadcasts sent from within this
        // app reach them.
        this.registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.receive_gift"),
                Context.RECEIVER_NOT_EXPORTED);
        this.registerReceiver(sendGiftSuccessReceiver, new IntentFilter("com.ixvera.sendGiftSuccess"),
                Context.RECEIVER_NOT_EXPORTED);
        broadcastFlag = true;
        // Setting both flags marks both receivers as registered for unregisterReceivers.
        sendGiftSuccessFlag = true;
    }

    private void unregisterReceivers() {
        if (broadcastFlag) {
            broadcastFlag = false;
            unregisterReceiver(broadcastReceiver);
        }
        if (sendGiftSuccessFlag) {
            sendGiftSuccessFlag = false;
            unregisterReceiver(sendGiftSuccessReceiver);
        }
    }

    /**
     * Each receiver is unregistered only if its flag shows it is registered; onStart registers it
     * again. The flag is cleared first so a later stop does not unregister it a second time, which
     * would throw.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceivers();
        TUIKitLog.i(TAG, "onStop");
    }

    @Override
    public void onBackPressed() {
        TUIKitLog.i(TAG, "onBackPressed");
        // The call object is null if the permission was never granted; otherwise back hangs up
        // before the default back handling closes the screen.
        if (mITRTCAVCall != null) {
            mITRTCAVCall.hangup();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        TUIKitLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Stops ringing and removes the listener so call events no longer reach a destroyed
        // screen; the receivers are unregistered here too, which does nothing if onStop already
        // did it.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        if (mITRTCAVCall != null) {
            mITRTCAVCall.removeListener(mTRTCAudioCallListener);
        }
        timer.cancel();
        unregisterReceivers();

    }

    /**
     * Counts down 30000 ms in 1000 ms steps and is shared by both initData and
     * showWaitingResponseView on the caller side.
     */
    public CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 29500 ms left shows as "29s".
            tvTimeCount.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // No answer within 30 seconds: stop ringing, hang up and close.
            mVibrator.cancel();
            mRingtone.stop();
            mITRTCAVCall.hangup();
            finishActivity();
        }
    };

    /**
     * The end button is disabled while the request is in flight to block repeat taps. On success
     * the call is hung up and the screen closes. On error or failure the button is re-enabled and
     * the call continues, unless the other side already ended it; then it hangs up and closes.
     */
    private void endCall(String id) {
        // Disabled first so a second tap cannot send another request while this one is in flight.
        tvCallEnd.setClickable(false);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.END_CALL)
                .addParam("id", id)
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String roomId, String msg) {
                        mITRTCAVCall.hangup();
                        tvCallEnd.setClickable(true);
                        finishActivity();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        tvCallEnd.setClickable(true);
                        if (isEndedByOther) {
                            mITRTCAVCall.hangup();
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        tvCallEnd.setClickable(true);
                        if (isEndedByOther) {
                            mITRTCAVCall.hangup();
                            finishActivity();
                        }
                    }
                });
    }

    /**
     * Handles the app's gift-received broadcast: the receiveGift extra is parsed as a GiftMessage
     * and its effect path is played.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastFlag = true;
            String message = intent.getStringExtra("receiveGift");
            GiftMessage giftMessage = JSONUtils.jsonString2Bean(message, GiftMessage.class);
            LogUtils.e("TAG", "  " + giftMessage.getEffect());
            playGifeAnimation(giftMessage.getEffect());
        }
    };
    /**
     * POSTs the call type, the peer id and the room id held in Constants; only a successful reply
     * sets callId, and errors are ignored, so callId stays empty after a failed request.
     */
    private void addRecord(int classify, String userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_CALL_RECORD)
                .addParam("type", classify)
                .addParam("userId", userId)
                .addParam("roomId", Constants.callingRoomId)
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Reads the id field from the reply's JSON data as the record id later
                        // sent by endCall.
                        callId = JSONUtils.getNoteJson(data, "id");
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
    /**
     * POSTs a relation change for the given user; success needs no action, while server errors
     * show their message and network failures show the generic service error.
     */
    private void followFriends(final int relationType, final String userRelationId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW)
                .addParam("relationType", relationType)
                .addParam("userRelationId", userRelationId)
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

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
