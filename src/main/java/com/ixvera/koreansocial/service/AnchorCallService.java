package com.ixvera.koreansocial.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixvera.koreansocial.ui.AnchorCallActivity;

import tencent.liteav.model.TRTCAVCallImpl;

/**
 * @Description 主播呼叫服务: HomeFragment starts it with an anchor from the automatic call list
 * (ANCHOR_AUTO_CALL), extras "headImage" (the anchor's picture) and "name". After RING_DELAY_MS the
 * anchor "calls": the incoming call screen (AnchorCallActivity, extras "name" and "url") opens,
 * unless a real call is ringing or going on. Then the service stops. A new start replaces a ring
 * still waiting.
 */
public class AnchorCallService extends Service {

    /** Time between the start and the ring. */
    public static final long RING_DELAY_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mName;
    private String mHeadImage;

    private final Runnable mRing = new Runnable() {
        @Override
        public void run() {
            boolean onCall = ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(AnchorCallService.this)).isOnCall();
            if (!onCall) {
                Intent intent = new Intent(AnchorCallService.this, AnchorCallActivity.class);
                intent.putExtra("name", mName);
                intent.putExtra("url", mHeadImage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mName = intent.getStringExtra("name");
        mHeadImage = intent.getStringExtra("headImage");
        mHandler.removeCallbacks(mRing);
        mHandler.postDelayed(mRing, RING_DELAY_MS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRing);
        super.onDestroy();
    }
}
