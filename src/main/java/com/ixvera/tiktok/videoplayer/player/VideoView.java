package com.ixvera.tiktok.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvera.tiktok.tiktok.TikTokController;
import com.ixvera.tiktok.videoplayer.util.L;

import java.io.IOException;

/**
 * 视频播放器: a FrameLayout that plays one URL with the platform's MediaPlayer onto a TextureView
 * (drawn centre-cropped to fill the view, as a short-video page does). A TikTokController set with
 * setVideoController lies on top of the picture and hears every play state.
 * <p>
 * One instance is moved from page to page: release() it, take it out of the old page, setUrl and
 * start() in the new one.
 *
 * @param <P> the player type (a plain MediaPlayer)
 */
public class VideoView<P extends MediaPlayer> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    protected P mMediaPlayer;

    private RenderView mRenderView;
    private Surface mSurface;

    private String mUrl;

    private boolean mIsLooping;
    /**
     * Whether the player should run once it is prepared: start() sets it, pause() clears it.
     */
    private boolean mStartRequested;

    private int mCurrentPlayState = STATE_IDLE;

    private TikTokController mVideoController;

    private final PlayerListener mPlayerListener = new PlayerListener();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
    }

    /**
     * The address to play (http(s), file path, file: or content: URI). Takes effect at the next
     * start from the idle state.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Puts the controller over the picture (replacing the one set before) and tells it the
     * current state.
     */
    public void setVideoController(TikTokController controller) {
        if (mVideoController != null && mVideoController != controller) {
            removeView(mVideoController);
            mVideoController.setMediaPlayer(null);
        }
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() != this) {
                if (controller.getParent() instanceof ViewGroup) {
                    ((ViewGroup) controller.getParent()).removeView(controller);
                }
                addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    /**
     * Starts playing: from the idle, error or completed state the URL is opened anew; a paused or
     * prepared player goes on where it is.
     */
    public void start() {
        mStartRequested = true;
        switch (mCurrentPlayState) {
            case STATE_IDLE:
            case STATE_ERROR:
                startPrepare();
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_BUFFERED:
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                    setPlayState(STATE_PLAYING);
                } else {
                    startPrepare();
                }
                break;
            default:
                // Preparing, buffering or playing: it runs (or will) already.
                break;
        }
    }

    /**
     * Pauses a running player; one still preparing stays paused once prepared.
     */
    public void pause() {
        mStartRequested = false;
        if (mMediaPlayer == null) {
            return;
        }
        if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Goes on after pause() (the screen comes back): a paused player plays on, one paused while
     * preparing plays once prepared; idle, error and completed players are left alone.
     */
    public void resume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED) {
            mStartRequested = true;
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if (mCurrentPlayState == STATE_PREPARING) {
            mStartRequested = true;
        }
    }

    /**
     * Stops and frees the player and its picture, back to the idle state. The URL is kept. The
     * controller drops the components that belonged to this play.
     */
    public void release() {
        mStartRequested = false;
        releasePlayer();
        removeRenderView();
        setKeepScreenOn(false);
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
        if (mVideoController != null) {
            mVideoController.removeAllPrivateComponents();
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING && mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        setKeepScreenOn(playState == STATE_PLAYING || playState == STATE_BUFFERING
                || playState == STATE_BUFFERED || playState == STATE_PREPARING);
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    @SuppressWarnings("unchecked")
    private P createPlayer() {
        return (P) new MediaPlayer();
    }

    private void startPrepare() {
        releasePlayer();
        if (TextUtils.isEmpty(mUrl)) {
            L.e("VideoView: no url to play");
            setPlayState(STATE_ERROR);
            return;
        }
        mMediaPlayer = createPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mMediaPlayer.setOnPreparedListener(mPlayerListener);
        mMediaPlayer.setOnCompletionListener(mPlayerListener);
        mMediaPlayer.setOnErrorListener(mPlayerListener);
        mMediaPlayer.setOnInfoListener(mPlayerListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mPlayerListener);
        mMediaPlayer.setLooping(mIsLooping);
        addRenderView();
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            L.e("VideoView: cannot open " + mUrl, e);
            setPlayState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnVideoSizeChangedListener(null);
            try {
                player.reset();
            } catch (RuntimeException e) {
                L.w("VideoView: reset failed: " + e.getMessage());
            }
            player.release();
        }
    }

    private void addRenderView() {
        removeRenderView();
        mRenderView = new RenderView(getContext());
        mRenderView.setSurfaceTextureListener(mPlayerListener);
        // Index 0: below the controller and any other child.
        addView(mRenderView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private void removeRenderView() {
        if (mRenderView != null) {
            mRenderView.setSurfaceTextureListener(null);
            removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private class PlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mMediaPlayer) {
                return;
            }
            setPlayState(STATE_PREPARED);
            if (mStartRequested) {
                mp.start();
                setPlayState(STATE_PLAYING);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mMediaPlayer) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mMediaPlayer) {
                L.e("VideoView: error " + what + "/" + extra + " playing " + mUrl);
                setPlayState(STATE_ERROR);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mp != mMediaPlayer) {
                return false;
            }
            if (mCurrentPlayState == STATE_PAUSED) {
                // A paused player stays paused while it buffers.
                return true;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
                if (mp.isPlaying()) {
                    setPlayState(STATE_PLAYING);
                }
            }
            return true;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mRenderView != null) {
                mRenderView.setVideoSize(width, height);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    /**
     * The picture: sized to cover the whole VideoView at the video's aspect ratio (centre crop).
     */
    private static class RenderView extends TextureView {
        private int mVideoWidth;
        private int mVideoHeight;

        RenderView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            if (width > 0 && height > 0 && (width != mVideoWidth || height != mVideoHeight)) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                // Scale up the side that falls short, e.g. a 16:9 video in a 9:16 view becomes
                // wider than the view and is cut at the left and right.
                if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                    width = (int) ((long) height * mVideoWidth / mVideoHeight);
                } else {
                    height = (int) ((long) width * mVideoHeight / mVideoWidth);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
