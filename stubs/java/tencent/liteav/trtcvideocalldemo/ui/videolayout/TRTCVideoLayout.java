// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// one user's place in a video call: the video view, covered by the user's image and name while the
// user has no video, and a voice level bar.
package tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCVideoLayout extends RelativeLayout {

    private TXCloudVideoView mVideoView;
    private FrameLayout mCover;
    private ImageView mHeadImg;
    private TextView mUserNameTv;
    private ProgressBar mAudioVolumePb;
    private boolean mVideoAvailable;
    private boolean mMoveAble;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.BLACK);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mCover = new FrameLayout(context);
        mHeadImg = new ImageView(context);
        mHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCover.addView(mHeadImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mUserNameTv = new TextView(context);
        mUserNameTv.setTextColor(Color.WHITE);
        mUserNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mUserNameTv.setShadowLayer(2, 1, 1, Color.BLACK);
        int padding = dp(8);
        mUserNameTv.setPadding(padding, padding, padding, padding);
        mCover.addView(mUserNameTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mAudioVolumePb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mAudioVolumePb.setMax(100);
        mAudioVolumePb.setProgress(0);
        LayoutParams pbParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(4));
        pbParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mAudioVolumePb, pbParams);

        setVideoAvailable(false);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public ImageView getHeadImg() {
        return mHeadImg;
    }

    public TextView getUserNameTv() {
        return mUserNameTv;
    }

    /** With video the video view shows; without it the user's image and name. */
    public void setVideoAvailable(boolean available) {
        mVideoAvailable = available;
        mVideoView.setVisibility(available ? View.VISIBLE : View.GONE);
        mCover.setVisibility(available ? View.GONE : View.VISIBLE);
    }

    public boolean isVideoAvailable() {
        return mVideoAvailable;
    }

    /** Voice level, 0 to 100. */
    public void setAudioVolumeProgress(int progress) {
        mAudioVolumePb.setProgress(Math.max(0, Math.min(100, progress)));
    }

    public void setAudioVolumeProgressBarVisibility(int visibility) {
        mAudioVolumePb.setVisibility(visibility);
    }

    public void setMoveAble(boolean enable) {
        mMoveAble = enable;
    }

    public boolean isMoveAble() {
        return mMoveAble;
    }
}
