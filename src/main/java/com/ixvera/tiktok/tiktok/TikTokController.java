package com.ixvera.tiktok.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvera.tiktok.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频控制器: VideoView.setVideoController lays it over the picture. It hands every play state
 * on to its control components (the pages' TikTokView) and lets them toggle playback.
 * <p>
 * A component added as private stays where it is in the page (it is not moved into the
 * controller) and belongs to the current play only: VideoView.release() drops it, so a page the
 * player has left hears no further states. A component that is not private is put inside the
 * controller and kept.
 */
public class TikTokController extends FrameLayout {

    /**
     * A view that shows the player's state and can drive it.
     */
    public interface ControlComponent {
        /**
         * The controller it now belongs to, or null when it is dropped.
         */
        void attach(TikTokController controller);

        View getView();

        /**
         * One of VideoView's STATE_* constants.
         */
        void onPlayStateChanged(int playState);
    }

    /**
     * component -> whether it is private.
     */
    private final Map<ControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();

    private VideoView<?> mVideoView;
    private int mPlayState = VideoView.STATE_IDLE;

    public TikTokController(Context context) {
        this(context, null);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by VideoView.setVideoController.
     */
    public void setMediaPlayer(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    public VideoView<?> getVideoView() {
        return mVideoView;
    }

    /**
     * Adds components that are not private.
     */
    public void addControlComponent(ControlComponent... components) {
        for (ControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * Adds a component and tells it the current state. A private one keeps its place in the page;
     * any other is moved into the controller.
     */
    public void addControlComponent(ControlComponent component, boolean isPrivate) {
        if (component == null) {
            return;
        }
        mControlComponents.put(component, isPrivate);
        component.attach(this);
        View view = component.getView();
        if (!isPrivate && view != null && view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        component.onPlayStateChanged(mPlayState);
    }

    public void removeControlComponent(ControlComponent component) {
        Boolean isPrivate = mControlComponents.remove(component);
        if (isPrivate == null) {
            return;
        }
        component.attach(null);
        View view = component.getView();
        if (!isPrivate && view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    /**
     * Drops the components of the play that ended.
     */
    public void removeAllPrivateComponents() {
        List<ControlComponent> privates = new ArrayList<>();
        for (Map.Entry<ControlComponent, Boolean> entry : mControlComponents.entrySet()) {
            if (entry.getValue()) {
                privates.add(entry.getKey());
            }
        }
        for (ControlComponent component : privates) {
            removeControlComponent(component);
        }
    }

    /**
     * Called by the VideoView on each state change; passed on to every component.
     */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (ControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Pauses a playing video and starts (or goes on with) any other.
     */
    public void togglePlay() {
        if (mVideoView == null) {
            return;
        }
        int state = mVideoView.getCurrentPlayState();
        if (state == VideoView.STATE_PLAYING || state == VideoView.STATE_BUFFERING
                || state == VideoView.STATE_BUFFERED) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }
}
