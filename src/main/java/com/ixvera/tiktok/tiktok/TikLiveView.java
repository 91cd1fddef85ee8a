package com.ixvera.tiktok.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvera.tiktok.videoplayer.player.VideoView;

/**
 * 直播一页的覆盖层: the same page as TikTokView, for a live stream. A live stream cannot be
 * paused, so a tap does not toggle it and there is no play button; the cover shows until the
 * stream plays and again when it stops or fails. A double tap still goes to the callback.
 */
public class TikLiveView extends TikTokView {

    public TikLiveView(Context context) {
        super(context);
    }

    public TikLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setPlayBtnVisible(false);
    }

    /**
     * A stopped stream (error or end) is started again; a playing one is left running.
     */
    @Override
    protected void onSingleTap() {
        if (mController == null || mController.getVideoView() == null) {
            return;
        }
        int state = mController.getVideoView().getCurrentPlayState();
        if (state == VideoView.STATE_ERROR || state == VideoView.STATE_PLAYBACK_COMPLETED
                || state == VideoView.STATE_IDLE) {
            mController.getVideoView().start();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                setThumbVisible(false);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setThumbVisible(true);
                break;
            default:
                break;
        }
        setPlayBtnVisible(false);
    }
}
