package com.ixvera.tiktok.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvera.tiktok.R;
import com.ixvera.tiktok.videoplayer.player.VideoView;

/**
 * 短视频一页的覆盖层 (item_tik_tok's tiktok_View): holds the cover (iv_thumb), the play button
 * (play_btn), the touch layer (control_view) and the page's buttons. As the page's control
 * component it hides the cover once the video plays and shows the play button while paused.
 * A single tap toggles playback on a video page (control_view visible); a double tap goes to the
 * callback (e.g. like).
 */
public class TikTokView extends FrameLayout implements TikTokController.ControlComponent {

    /**
     * Taps on the page outside its buttons.
     */
    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    protected ImageView mThumb;
    protected ImageView mPlayBtn;
    protected View mControlView;

    protected TikTokController mController;
    private MyClickCallBack mCallback;
    private final GestureDetector mGestureDetector;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mCallback != null) {
                    mCallback.oneClick();
                }
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mCallback != null) {
                    mCallback.doubleClick();
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mControlView = findViewById(R.id.control_view);
        if (mPlayBtn != null) {
            mPlayBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSingleTap();
                }
            });
        }
    }

    public void setCallback(MyClickCallBack callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A single tap (or the play button): toggles playback on a video page that has the player.
     */
    protected void onSingleTap() {
        if (mController != null && isVideoPage()) {
            mController.togglePlay();
        }
    }

    /**
     * Image pages hide control_view; the player's states leave such a page alone.
     */
    protected boolean isVideoPage() {
        return mControlView == null || mControlView.getVisibility() == VISIBLE;
    }

    @Override
    public void attach(TikTokController controller) {
        mController = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (!isVideoPage()) {
            return;
        }
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
                setThumbVisible(true);
                setPlayBtnVisible(true);
                break;
            case VideoView.STATE_PREPARING:
                setPlayBtnVisible(false);
                break;
            case VideoView.STATE_PLAYING:
                setThumbVisible(false);
                setPlayBtnVisible(false);
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setThumbVisible(false);
                setPlayBtnVisible(true);
                break;
            default:
                break;
        }
    }

    protected void setThumbVisible(boolean visible) {
        if (mThumb != null) {
            mThumb.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    protected void setPlayBtnVisible(boolean visible) {
        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
