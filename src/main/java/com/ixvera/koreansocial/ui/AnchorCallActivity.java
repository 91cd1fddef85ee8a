/*
 * Shows an incoming-call screen for the contact passed in the "name" and "url" intent extras.
 * While it is open, a ringing sound plays and a countdown runs. initData fills the views from the
 * extras, starts the countdown by posting message 0 to the handler, and plays the asset call.mp3
 * through a MediaPlayer. The handler shows the remaining seconds and posts itself again once a
 * second until time reaches zero. Cancel just closes the screen, while answer opens ChargeActivity
 * first. onDestroy removes the pending message and releases the player.
 */
package com.ixvera.koreansocial.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;

public class AnchorCallActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    private String name;
    private String headImage;
    /**
     * Seconds left, shown by tvTime. initData shows 30, and the first message one second later
     * shows 30 again and leaves 29. The message that finds 0 calls finish(), about 31 seconds
     * after initData.
     */
    private int time = 30;
    /**
     * Created in initData and released in onDestroy through destoryMediaPlay; it stays null if
     * openFd fails.
     */
    private MediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_call;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when an extra is absent, so the name view and both image
        // loads then get null.
        name = getIntent().getStringExtra("name");
        headImage = getIntent().getStringExtra("url");
        tvName.setText(name);
        GlideUtils.loadImage(mContext, headImage, ivBg, R.mipmap.ic_default_wide);
        GlideUtils.loadCircleImage(this, headImage, ivHead);
        // Concatenating with "" turns the int into text; setText(int) would treat 30 as a string
        // resource id.
        tvTime.setText(time + "");
        // Message what 0 is the one onDestroy removes, so the two values must stay equal.
        handler.sendEmptyMessageDelayed(0, 1000);
        AssetManager assetManager = getResources().getAssets();
        try {
            // openFd only works for assets stored uncompressed; otherwise it throws
            // FileNotFoundException, an IOException caught below.
            AssetFileDescriptor descriptor = assetManager.openFd("call.mp3");
            player = new MediaPlayer();
            // The descriptor points into the packaged file, so the start offset and length are
            // needed to select just the sound's bytes.
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, so it
            // is closed before prepare.
            descriptor.close();
            // prepare is synchronous and runs on the UI thread; start is only valid after it
            // succeeds.
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // Counts down once per second and closes the call screen when time runs out
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time <= 0) finish();
            tvTime.setText("" + time);
            // The next tick is posted before the decrement, so each message shows the value it
            // found.
            handler.sendEmptyMessageDelayed(0, 1000);
            time--;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick stops the handler from writing to tvTime after the activity is
        // gone.
        handler.removeMessages(0);
        destoryMediaPlay();
    }

    private void destoryMediaPlay() {
        if (player != null) {
            if (player.isPlaying()) player.pause();
            player.release();
        } else {
            player = null;
        }

    }

    @OnClick({R.id.iv_cancel, R.id.iv_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_answer:
                // Answering opens ChargeActivity and then closes the call screen, so back does not
                // return here.
                MyApplication.openActivity(mContext, ChargeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
