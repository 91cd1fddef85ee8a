// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// the one call object, working on the IM stand-in (com.tencent.imsdk.v2). No media flows: the camera
// and remote views only get a (black) video surface, and nobody's voice is measured.
//
// A call is signalled by custom IM messages between the two users, so that each side hears the other
// and the chat keeps them as call records. The custom data is JSON (UTF-8) of the form the app's
// AVMessageInfo reads:
//   {"businessID":1, "inviteID":<call id>, "inviter":<caller>, "inviteeList":[<callee>, ...],
//    "actionType":<CALL_ACTION_*>, "timeout":<seconds>, "groupID":"",
//    "data":"{\"version\":4,\"businessID\":\"av_call\",\"call_type\":<1 audio, 2 video>,
//             \"room_id\":<room>[,\"call_end\":<seconds talked>][,\"line_busy\":\"line_busy\"]}"}
// actionType: 1 invite (caller to each callee), 2 cancel (caller, before an answer), 3 accept and
// 4 reject (callee to caller; a reject with line_busy means the callee is in another call or takes no
// calls), 5 timeout (caller to a callee who did not answer in time), 6 hangup (either side, once
// answered; carries call_end).
//
// An invitation to the logged-in user rings: the listeners hear onInvited (the app's own listener
// opens its call screen). Listeners are called on the main thread; a side that hangs up or rejects
// itself is not told about it again.
package tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvera.koreansocial.config.Constants;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCAVCallImpl implements ITRTCAVCall {

    public static final int CALL_ACTION_INVITE = 1;
    public static final int CALL_ACTION_CANCEL = 2;
    public static final int CALL_ACTION_ACCEPT = 3;
    public static final int CALL_ACTION_REJECT = 4;
    public static final int CALL_ACTION_TIMEOUT = 5;
    public static final int CALL_ACTION_HANGUP = 6;

    public static final String BUSINESS_ID = "av_call";
    public static final int VERSION = 4;
    public static final String LINE_BUSY = "line_busy";

    /** How long an invitation rings before it counts as not answered. */
    public static final int TIME_OUT_SECONDS = 60;

    private static final int ERR_NO_INVITEE = -1;

    private static TRTCAVCallImpl sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCAVCallListener> mListeners = new CopyOnWriteArrayList<>();
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onSignal(msg);
        }
    };
    private final Runnable mTimeoutRunnable = this::onTimeout;

    private boolean mWaitingLastActivityFinished;

    // the call in progress (ringing or answered)
    private boolean mIsOnCall;
    private boolean mIsSponsor;
    private boolean mIsInRoom;
    private String mCallId;
    private String mSponsor;
    private int mCallType;
    private int mRoomId;
    private long mEnterTime;
    private List<String> mAllInvitees = new ArrayList<>();
    /** Caller: the invited users still ringing. */
    private final Set<String> mInvitingList = new LinkedHashSet<>();
    /** The other users in the answered call. */
    private final Set<String> mRoomUsers = new LinkedHashSet<>();

    // devices (nothing is captured or played)
    private TXCloudVideoView mLocalView;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();

    private TRTCAVCallImpl(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    /** The one call object; each use also makes sure it listens to the IM. */
    public static synchronized ITRTCAVCall sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCAVCallImpl(context);
        }
        // init() runs on each call, so every sharedInstance also adds the IM message listener. In
        // the call demo, sharedInstance only creates the object and leaves init() to the caller.
        sInstance.init();
        return sInstance;
    }

    /** True once a call screen finished and no start method cleared it: a late ring is dropped. */
    public boolean isWaitingLastActivityFinished() {
        return mWaitingLastActivityFinished;
    }

    public void setWaitingLastActivityFinished(boolean waiting) {
        mWaitingLastActivityFinished = waiting;
    }

    /** Whether a call is ringing or going on. */
    public boolean isOnCall() {
        return mIsOnCall;
    }

    public String getCallId() {
        return mCallId;
    }

    @Override
    public void init() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    @Override
    public void destroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        mListeners.clear();
        closeCamera();
        resetCall();
        mWaitingLastActivityFinished = false;
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void call(String userId, int type) {
        groupCall(Collections.singletonList(userId), type, null);
    }

    @Override
    public void groupCall(List<String> userIdList, int type, String groupId) {
        init();
        final String self = V2TIMManager.getInstance().getLoginUser();
        List<String> invitees = new ArrayList<>();
        if (userIdList != null) {
            for (String userId : userIdList) {
                if (!TextUtils.isEmpty(userId) && !userId.equals(self) && !invitees.contains(userId)) {
                    invitees.add(userId);
                }
            }
        }
        if (invitees.isEmpty()) {
            notifyListeners(l -> l.onError(ERR_NO_INVITEE, "no user to call"));
            return;
        }
        if (mIsOnCall) {
            // a call left over (its screen is gone): end it before calling again
            hangup();
        }
        mIsOnCall = true;
        mIsSponsor = true;
        mIsInRoom = true;
        mCallId = UUID.randomUUID().toString();
        mSponsor = self;
        mCallType = type;
        mRoomId = 100000 + new Random().nextInt(900000);
        mEnterTime = 0;
        mAllInvitees = invitees;
        mInvitingList.addAll(invitees);
        Constants.callingRoomId = String.valueOf(mRoomId);
        final String callId = mCallId;
        for (String invitee : invitees) {
            send(invitee, CALL_ACTION_INVITE, 0, false, new SendResult() {
                @Override
                public void onError(final int code, final String desc) {
                    if (mIsOnCall && callId.equals(mCallId)) {
                        resetCall();
                        notifyListeners(l -> l.onError(code, desc));
                    }
                }
            });
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, TIME_OUT_SECONDS * 1000L);
    }

    @Override
    public void accept() {
        if (!mIsOnCall || mIsSponsor || mIsInRoom) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        send(mSponsor, CALL_ACTION_ACCEPT, 0, false, null);
        mIsInRoom = true;
        mEnterTime = System.currentTimeMillis();
        mRoomUsers.add(mSponsor);
        userEntered(mSponsor);
    }

    @Override
    public void reject() {
        if (!mIsOnCall || mIsSponsor || mIsInRoom) {
            return;
        }
        send(mSponsor, CALL_ACTION_REJECT, 0, false, null);
        resetCall();
    }

    @Override
    public void hangup() {
        if (!mIsOnCall) {
            return;
        }
        if (!mIsSponsor && !mIsInRoom) {
            reject();
            return;
        }
        for (String invitee : new ArrayList<>(mInvitingList)) {
            send(invitee, CALL_ACTION_CANCEL, 0, false, null);
        }
        long talked = mEnterTime == 0 ? 0 : (System.currentTimeMillis() - mEnterTime) / 1000;
        for (String user : new ArrayList<>(mRoomUsers)) {
            send(user, CALL_ACTION_HANGUP, talked, false, null);
        }
        resetCall();
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        if (txCloudVideoView == null) {
            return;
        }
        giveSurface(txCloudVideoView);
        mRemoteViews.put(userId, txCloudVideoView);
    }

    @Override
    public void stopRemoteView(String userId) {
        TXCloudVideoView view = mRemoteViews.remove(userId);
        if (view != null) {
            view.removeVideoView();
        }
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView) {
        if (txCloudVideoView == null) {
            return;
        }
        if (mLocalView != null && mLocalView != txCloudVideoView) {
            mLocalView.removeVideoView();
        }
        mLocalView = txCloudVideoView;
        giveSurface(txCloudVideoView);
    }

    @Override
    public void closeCamera() {
        if (mLocalView != null) {
            mLocalView.removeVideoView();
            mLocalView = null;
        }
    }

    /**
     * Does nothing here: no camera is open, so the chosen side is not kept. The call demo's
     * version switches the TRTC camera.
     */
    @Override
    public void switchCamera(boolean isFrontCamera) {
    }

    /**
     * Ignored here, unlike the call demo, which mutes the local audio through TRTC.
     */
    @Override
    public void setMicMute(boolean isMute) {
    }

    /**
     * Ignored here, unlike the call demo, which switches the audio route between speaker and
     * earpiece.
     */
    @Override
    public void setHandsFree(boolean isHandsFree) {
    }

    /** A view keeps the surface it has (perhaps lent to a floating window); one without gets one. */
    private static void giveSurface(TXCloudVideoView view) {
        if (view.getGLSurfaceView() == null) {
            view.addVideoView(new TXCGLSurfaceView(view.getContext()));
        }
    }

    // ---- incoming signals

    private void onSignal(V2TIMMessage msg) {
        if (msg == null || msg.getCustomElem() == null || msg.getCustomElem().getData() == null) {
            return;
        }
        Signal signal = Signal.parse(msg.getCustomElem().getData());
        String sender = msg.getSender();
        if (signal == null || TextUtils.isEmpty(sender)) {
            return;
        }
        switch (signal.action) {
            case CALL_ACTION_INVITE:
                onInvite(sender, signal);
                break;
            case CALL_ACTION_CANCEL:
                if (isCurrent(signal) && !mIsSponsor && !mIsInRoom && sender.equals(mSponsor)) {
                    resetCall();
                    dropLateScreen();
                    notifyListeners(TRTCAVCallListener::onCallingCancel);
                }
                break;
            case CALL_ACTION_TIMEOUT:
                if (isCurrent(signal) && !mIsSponsor && !mIsInRoom && sender.equals(mSponsor)) {
                    resetCall();
                    dropLateScreen();
                    notifyListeners(TRTCAVCallListener::onCallingTimeout);
                }
                break;
            case CALL_ACTION_ACCEPT:
                if (isCurrent(signal) && mIsSponsor && mInvitingList.remove(sender)) {
                    if (mInvitingList.isEmpty()) {
                        mHandler.removeCallbacks(mTimeoutRunnable);
                    }
                    if (mEnterTime == 0) {
                        mEnterTime = System.currentTimeMillis();
                    }
                    mRoomUsers.add(sender);
                    inviteeListChanged();
                    userEntered(sender);
                }
                break;
            case CALL_ACTION_REJECT:
                if (isCurrent(signal) && mIsSponsor && mInvitingList.remove(sender)) {
                    inviteeListChanged();
                    if (signal.lineBusy) {
                        notifyListeners(l -> l.onLineBusy(sender));
                    } else {
                        notifyListeners(l -> l.onReject(sender));
                    }
                    endIfAlone();
                }
                break;
            case CALL_ACTION_HANGUP:
                if (isCurrent(signal) && mRoomUsers.remove(sender)) {
                    notifyListeners(l -> l.onUserLeave(sender));
                    endIfAlone();
                }
                break;
            default:
                break;
        }
    }

    private void onInvite(String sender, Signal signal) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null || !signal.invitees.contains(self)) {
            return;
        }
        if (mIsOnCall) {
            if (!signal.callId.equals(mCallId)) {
                reply(sender, signal, CALL_ACTION_REJECT, true);
            }
            return;
        }
        mIsOnCall = true;
        mIsSponsor = false;
        mIsInRoom = false;
        mCallId = signal.callId;
        mSponsor = sender;
        mCallType = signal.callType;
        mRoomId = signal.roomId;
        mEnterTime = 0;
        mAllInvitees = new ArrayList<>(signal.invitees);
        Constants.callingRoomId = String.valueOf(mRoomId);
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, (signal.timeout > 0 ? signal.timeout : TIME_OUT_SECONDS) * 1000L);

        final List<String> invitees = new ArrayList<>(signal.invitees);
        final int callType = signal.callType;
        notifyListeners(l -> l.onInvited(sender, invitees, false, callType));
    }

    private void onTimeout() {
        if (!mIsOnCall) {
            return;
        }
        if (mIsSponsor) {
            final List<String> missed = new ArrayList<>(mInvitingList);
            mInvitingList.clear();
            for (final String user : missed) {
                send(user, CALL_ACTION_TIMEOUT, 0, false, null);
                notifyListeners(l -> l.onNoResp(user));
            }
            if (!missed.isEmpty()) {
                inviteeListChanged();
            }
            endIfAlone();
        } else if (!mIsInRoom) {
            resetCall();
            dropLateScreen();
            notifyListeners(TRTCAVCallListener::onCallingTimeout);
        }
    }

    private boolean isCurrent(Signal signal) {
        return mIsOnCall && signal.callId.equals(mCallId);
    }

    /** Ends the call when nobody else is in it or still ringing. */
    private void endIfAlone() {
        if (mIsOnCall && mInvitingList.isEmpty() && mRoomUsers.isEmpty()) {
            resetCall();
            notifyListeners(TRTCAVCallListener::onCallEnd);
        }
    }

    /** A ring that ended before its screen listened: its screen, opened late, closes at once. */
    private void dropLateScreen() {
        if (mListeners.isEmpty()) {
            mWaitingLastActivityFinished = true;
        }
    }

    /**
     * Enter and audio-available are reported as soon as an accept is sent or received, and audio
     * always counts as on, because no TRTC room is joined. In the call demo these callbacks come
     * from the TRTC room when the other user actually enters and publishes.
     */
    private void userEntered(final String userId) {
        final boolean video = mCallType == TYPE_VIDEO_CALL;
        notifyListeners(l -> {
            l.onUserEnter(userId);
            l.onUserAudioAvailable(userId, true);
            if (video) {
                l.onUserVideoAvailable(userId, true);
            }
        });
    }

    private void inviteeListChanged() {
        final List<String> inviting = new ArrayList<>(mInvitingList);
        notifyListeners(l -> l.onGroupCallInviteeListUpdate(inviting));
    }

    private void resetCall() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mIsOnCall = false;
        mIsSponsor = false;
        mIsInRoom = false;
        mCallId = null;
        mSponsor = null;
        mCallType = TYPE_UNKNOWN;
        mRoomId = 0;
        mEnterTime = 0;
        mAllInvitees = new ArrayList<>();
        mInvitingList.clear();
        mRoomUsers.clear();
        for (TXCloudVideoView view : mRemoteViews.values()) {
            view.removeVideoView();
        }
        mRemoteViews.clear();
        Constants.callingRoomId = "";
    }

    private interface Notifier {
        void call(TRTCAVCallListener listener);
    }

    /** Tells every listener (those listening when it runs) on the main thread. */
    private void notifyListeners(final Notifier notifier) {
        mHandler.post(() -> {
            for (TRTCAVCallListener listener : mListeners) {
                notifier.call(listener);
            }
        });
    }

    // ---- outgoing signals

    private abstract static class SendResult {
        abstract void onError(int code, String desc);
    }

    /** Sends action about the call in progress from the logged-in user to receiver. */
    private void send(String receiver, int action, long callEnd, boolean lineBusy, final SendResult result) {
        byte[] data = buildSignalData(mCallId, mSponsor, mAllInvitees, action, mCallType, mRoomId, callEnd, lineBusy);
        sendData(receiver, data, result);
    }

    /** Answers an invitation that is not the call in progress (e.g. busy). */
    private void reply(String receiver, Signal signal, int action, boolean lineBusy) {
        byte[] data = buildSignalData(signal.callId, receiver, signal.invitees, action, signal.callType,
                signal.roomId, 0, lineBusy);
        sendData(receiver, data, null);
    }

    private static void sendData(String receiver, byte[] data, final SendResult result) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(data);
        V2TIMManager.getMessageManager().sendMessage(msg, receiver, null, V2TIMMessage.V2TIM_PRIORITY_HIGH,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (result != null) {
                            result.onError(code, desc);
                        }
                    }
                });
    }

    /** The custom data of one call signal (the format is described at the top of this file). */
    public static byte[] buildSignalData(String callId, String inviter, List<String> invitees, int action,
                                         int callType, int roomId, long callEnd, boolean lineBusy) {
        try {
            JSONObject data = new JSONObject();
            data.put("version", VERSION);
            data.put("businessID", BUSINESS_ID);
            data.put("call_type", callType);
            data.put("room_id", roomId);
            if (action == CALL_ACTION_HANGUP) {
                data.put("call_end", callEnd);
            }
            if (lineBusy) {
                data.put("line_busy", LINE_BUSY);
            }
            JSONObject signal = new JSONObject();
            signal.put("businessID", 1);
            signal.put("inviteID", callId == null ? "" : callId);
            signal.put("inviter", inviter == null ? "" : inviter);
            JSONArray list = new JSONArray();
            if (invitees != null) {
                for (String invitee : invitees) {
                    list.put(invitee);
                }
            }
            signal.put("inviteeList", list);
            signal.put("actionType", action);
            signal.put("timeout", action == CALL_ACTION_INVITE ? TIME_OUT_SECONDS : 0);
            signal.put("groupID", "");
            signal.put("data", data.toString());
            return signal.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One call signal read from a custom message, or null for any other message. */
    private static final class Signal {
        String callId;
        int action;
        List<String> invitees = new ArrayList<>();
        int callType;
        int roomId;
        int timeout;
        boolean lineBusy;

        static Signal parse(byte[] bytes) {
            try {
                JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                String dataText = json.optString("data", null);
                if (dataText == null) {
                    return null;
                }
                JSONObject data = new JSONObject(dataText);
                if (!BUSINESS_ID.equals(data.optString("businessID"))) {
                    return null;
                }
                Signal signal = new Signal();
                signal.callId = json.optString("inviteID", "");
                signal.action = json.optInt("actionType", 0);
                JSONArray list = json.optJSONArray("inviteeList");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        signal.invitees.add(list.optString(i));
                    }
                }
                signal.timeout = json.optInt("timeout", 0);
                signal.callType = data.optInt("call_type", TYPE_UNKNOWN);
                signal.roomId = data.optInt("room_id", 0);
                signal.lineBusy = LINE_BUSY.equals(data.optString("line_busy"));
                return TextUtils.isEmpty(signal.callId) ? null : signal;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
