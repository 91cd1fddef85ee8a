package com.ixvera.tiktok.tiktok;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.tiktok.videoplayer.player.VideoView;

/**
 * 短视频页面基类: sets the layout and the title, calls initView, and ties the player that the
 * screen puts in mVideoView to the screen's life: paused when it leaves the front, going on when it
 * comes back if it was playing then, released when it is destroyed or backed out of.
 *
 * @param <T> the player type
 */
public abstract class BaseTiktokActivity<T extends VideoView> extends AppCompatActivity {

    /**
     * The screen's player, made in initView.
     */
    protected T mVideoView;

    /**
     * The player was running (or about to) when the screen left the front.
     */
    private boolean mResumeOnReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        int titleResId = getTitleResId();
        if (titleResId != 0) {
            setTitle(titleResId);
        }
        initView();
    }

    protected abstract int getLayoutResId();

    /**
     * The screen's title (string resource), 0 for none.
     */
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Finds the views and makes the player; called once, after the layout is set.
     */
    protected void initView() {
    }

    /**
     * Lays the content under a transparent status bar (full-screen video).
     */
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public T getVideoView() {
        return mVideoView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && mResumeOnReturn) {
            mVideoView.resume();
        }
        mResumeOnReturn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            int state = mVideoView.getCurrentPlayState();
            mResumeOnReturn = state == VideoView.STATE_PLAYING || state == VideoView.STATE_PREPARING
                    || state == VideoView.STATE_BUFFERING || state == VideoView.STATE_BUFFERED;
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onBackPressed();
    }
}
