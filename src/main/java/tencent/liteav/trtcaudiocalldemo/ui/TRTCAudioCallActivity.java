/*
 * Shows a full-screen, portrait-only audio call screen for either an outgoing or an incoming call,
 * chosen by the type extra that the static start methods put into the launch intent. Each start
 * method clears the shared call instance's waiting-last-activity flag before launching, and
 * finishActivity sets it again, so onCreate can drop an incoming-call launch that arrives after
 * the previous screen closed. Once the record-audio permission is fully granted, the activity
 * prepares vibration and ringtone and registers its listener on the shared call instance. The
 * listener's cancel, timeout, end and error callbacks close the screen, and onDestroy stops the
 * alerts and removes the listener.
 */
package tencent.liteav.trtcaudiocalldemo.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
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

/**
 * Holds the layout views, filled in by the matching binding class, plus per-call state; mCallType
 * decides which branch showWaitingResponseView takes.
 */
public class TRTCAudioCallActivity extends AppCompatActivity {
    private static final String TAG = TRTCAudioCallActivity.class.getName();
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.llyt_time_count)
    LinearLayout llytTimeCount;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.tv_price_minute)
    TextView tvPriceMinute;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_call_end)
    TextView tvCallEnd;
    @BindView(R.id.tv_call_start)
    TextView tvCallStart;
    @BindView(R.id.tv_call_gift)
    TextView tvCallGift;
    @BindView(R.id.iv_float)
    ImageView ivFloat;
    @BindView(R.id.llyt_gift)
    LinearLayout llytGift;
    @BindView(R.id.tv_get_gift)
    TextView tvGetGift;
    @BindView(R.id.fl_wait_receive)
    FrameLayout flWaitReceive;
    @BindView(R.id.iv_other_avatar)
    ImageView ivOtherAvatar;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_black)
    TextView tvBlack;

    private Context mContext;
    /**
     * Values for the PARAM_TYPE extra; onCreate falls back to TYPE_BEING_CALLED when the extra is
     * absent.
     */
    public static final int TYPE_CALL = 2;
    public static final int TYPE_BEING_CALLED = 1;
    private boolean isHandsFree = true; // 免提
    /**
     * Intent extra keys written by the static start methods below.
     */
    public static final String PARAM_USER = "user_model";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String INVITE_USER = "invite_user";
    public static final String INVITER_USER = "inviter_user";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_TYPE = "type";
    private boolean isMuteMic = false;
    private ITRTCAVCall mITRTCAVCall;
    private Vibrator mVibrator;
    private Ringtone mRingtone;
    /**
     * Set from the user-info response in getOtherUserInfo; the listener's toasts treat null as an
     * empty nickname.
     */
    private UserInfoBean otherUserInfoBean;
    private UserInfoBean selfUserInfoBean;
    private int mCallType;
    /**
     * Only the cancel, timeout, end and error callbacks act: each closes through finishActivity,
     * so the shared flag is set before finish, and all but onCallEnd show a toast first; the other
     * callbacks do nothing.
     */
    private TRTCAVCallListener mTRTCAudioCallListener = new TRTCAVCallListener() {
        @Override
        public void onCallingCancel() {
            // If no user info has arrived yet, the toast shows only the cancel text.
            ToastUtil.toastLongMessage((otherUserInfoBean != null ? otherUserInfoBean.getNickName() : "") + getString(R.string.cancel_call));
            finishActivity();
        }

        @Override
        public void onCallingTimeout() {
            ToastUtil.toastLongMessage((otherUserInfoBean != null ? otherUserInfoBean.getNickName() : "") + getString(R.string.call_time_too_much));
            finishActivity();
        }

        @Override
        public void onCallEnd() {
            finishActivity();
        }

        @Override
        public void onError(int code, String msg) {
            // The toast reads as the error text, the code in brackets, a colon and the message;
            // for example, code -1 with msg "x" ends in "[-1]:x".
            ToastUtil.toastLongMessage(getString(R.string.happen_error) + "[" + code + "]:" + msg);
            finishActivity();
        }

        @Override
        public void onReject(String userId) {

        }

        @Override
        public void onNoResp(String userId) {

        }

        @Override
        public void onLineBusy(String userId) {

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userList) {

        }

        @Override
        public void onUserEnter(String userId) {

        }

        @Override
        public void onUserLeave(String userId) {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A launch without the type extra is handled as an incoming call.
        mCallType = getIntent().getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        TUIKitLog.i(TAG, "mCallType: " + mCallType);
        // An incoming launch that arrives after finishActivity set the flag, and before any start
        // method cleared it, is closed at once, before any window or content setup; outgoing
        // launches are never filtered here.
        if (mCallType == TYPE_BEING_CALLED && ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished()) {
            TUIKitLog.w(TAG, "ignore activity launch");
            this.finishActivity();
            return;
        }
        //清除通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_call);
        // mContext must be set before the permission request, because the grant callback uses it
        // to load the ringtone.
        mContext = this;
        // The request completes asynchronously; initData, and so listener registration, runs only
        // when every requested permission is granted, so after a denial mITRTCAVCall, mVibrator
        // and mRingtone stay null.
        XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            //震动
                            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                            //铃声
                            mRingtone = RingtoneManager.getRingtone(mContext,
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                            // Runs only after the vibrator and ringtone are ready, on the
                            // full-grant path.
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
     * Fetches the shared call instance and registers the listener; onBackPressed and onDestroy use
     * a non-null mITRTCAVCall as the sign that this ran.
     */
    public void initData() {
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mITRTCAVCall.addListener(mTRTCAudioCallListener);
        Intent intent = getIntent();
    }

    //展示等待回应界面
    public void showWaitingResponseView(UserInfoBean bean) {
        // bean must not be null, since getPic is read before any branch.
        LogUtils.e("TRTCAudioCallActivity", bean.getPic());
        // The callee sees the wait-to-receive panel with the answer button and no countdown; the
        // caller sees the other user's avatar, name, waiting status and fee, and the 30-second
        // countdown starts.
        if (mCallType == TYPE_BEING_CALLED) {
            flWaitReceive.setVisibility(View.VISIBLE);
            llytTimeCount.setVisibility(View.GONE);
            tvCallStart.setVisibility(View.VISIBLE);
        } else {
            GlideUtils.loadCircleImage(mContext, bean.getPic(), ivAvatar);
            tvName.setText(bean.getNickName());
            tvStatus.setText(getString(R.string.wait_answer));
            // The fee is concatenated directly with the unit string.
            tvPriceMinute.setText(bean.getVideoFee() + getString(R.string.gold_second));
            timer.start();
        }
    }

    public void showCallingView() {
    }

    /**
     * Counts down 30 seconds in one-second ticks; each tick shows whole seconds left, for example
     * 29400 ms remaining shows "29s". onFinish is empty, so reaching zero does not end the call
     * here.
     */
    public CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTimeCount.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Sets the shared flag before finishing so that onCreate rejects a late incoming-call launch
     * until a start method clears the flag again.
     */
    private void finishActivity() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        finish();
    }

    /**
     * 查看用户信息
     */
    private void getOtherUserInfo(String userId) {
        // GET request with the userId parameter; on success the JSON is parsed into
        // otherUserInfoBean and the waiting view is shown, while server errors and network
        // failures only show a toast and leave the bean unchanged.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build()
                .enqueue(TRTCAudioCallActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        otherUserInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        showWaitingResponseView(otherUserInfoBean);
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
     * Outgoing one-to-one call: clears the flag, then launches with TYPE_CALL and the user list
     * wrapped in IntentParams; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
     * screen.
     */
    public static void startCallSomeone(Context context, List<UserModel> userModels) {
        TUIKitLog.i(TAG, "startCallSomeone");
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TRTCAudioCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_USER, new IntentParams(userModels));
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Same as startCallSomeone, plus the group id extra.
     */
    public static void startCallSomePeople(Context context, List<UserModel> userModels, String groupId) {
        TUIKitLog.i(TAG, "startCallSomePeople");
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TRTCAudioCallActivity.class);
        starter.putExtra(PARAM_GROUP_ID, groupId);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_USER, new IntentParams(userModels));
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Incoming call: carries the caller under PARAM_BEINGCALL_USER and the other invitees under
     * PARAM_OTHER_INVITING_USER, and launches with TYPE_BEING_CALLED.
     */
    public static void startBeingCall(Context context, UserModel mSponsorModel,
                                      List<UserModel> userModels) {
        TUIKitLog.i(TAG, "startBeingCall");
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TRTCAudioCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        starter.putExtra(PARAM_BEINGCALL_USER, mSponsorModel);
        starter.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(userModels));
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * The lifecycle overrides from here to onStop only log each transition around the default
     * behaviour.
     */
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
        TUIKitLog.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        TUIKitLog.i(TAG, "onStop");
    }

    /**
     * Hangs up before the default back handling finishes the activity; if permission was never
     * granted there is no call instance to hang up.
     */
    @Override
    public void onBackPressed() {
        TUIKitLog.i(TAG, "onBackPressed");
        if (mITRTCAVCall != null) {
            mITRTCAVCall.hangup();
        }
        super.onBackPressed();
    }

    /**
     * Stops vibration and ringtone and unregisters the listener, so a destroyed screen receives no
     * further call callbacks; each step is null-checked because all three are set only after a
     * full permission grant.
     */
    @Override
    protected void onDestroy() {
        TUIKitLog.i(TAG, "onDestroy");
        super.onDestroy();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        if (mITRTCAVCall != null) {
            mITRTCAVCall.removeListener(mTRTCAudioCallListener);
        }
    }

}
