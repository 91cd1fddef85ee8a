// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// lays out the users of a video call. The first user fills the view, the others float as small
// windows down its top right corner; a user other than oneself, when added, takes the full view from
// oneself. makeFullVideoView swaps a small one into the full view.
package tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class TRTCVideoLayoutManager extends RelativeLayout {

    public static final int MAX_USER = 9;

    private static final int FLOAT_WIDTH_DP = 110;
    private static final int FLOAT_HEIGHT_DP = 160;
    private static final int FLOAT_MARGIN_DP = 10;

    private final List<String> mUserIds = new ArrayList<>();
    private final List<TRTCVideoLayout> mLayouts = new ArrayList<>();
    private String mSelfUserId;

    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId;
    }

    /** The layout of userId, made and placed when new; null for an empty id or when full. */
    public TRTCVideoLayout allocCloudVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCVideoLayout layout = findCloudViewView(userId);
        if (layout != null) {
            return layout;
        }
        if (mLayouts.size() >= MAX_USER) {
            return null;
        }
        layout = new TRTCVideoLayout(getContext());
        boolean takeFull = !mUserIds.isEmpty() && !userId.equals(mSelfUserId)
                && TextUtils.equals(mUserIds.get(0), mSelfUserId);
        if (takeFull) {
            mUserIds.add(0, userId);
            mLayouts.add(0, layout);
        } else {
            mUserIds.add(userId);
            mLayouts.add(layout);
        }
        addView(layout);
        arrange();
        return layout;
    }

    public TRTCVideoLayout findCloudViewView(String userId) {
        int index = userId == null ? -1 : mUserIds.indexOf(userId);
        return index < 0 ? null : mLayouts.get(index);
    }

    /** Puts userId's layout into the full view; the one there takes its small window. */
    public void makeFullVideoView(String userId) {
        int index = userId == null ? -1 : mUserIds.indexOf(userId);
        if (index <= 0) {
            return;
        }
        String fullId = mUserIds.get(0);
        TRTCVideoLayout full = mLayouts.get(0);
        mUserIds.set(0, mUserIds.get(index));
        mLayouts.set(0, mLayouts.get(index));
        mUserIds.set(index, fullId);
        mLayouts.set(index, full);
        arrange();
    }

    private void arrange() {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (FLOAT_WIDTH_DP * density + 0.5f);
        int height = (int) (FLOAT_HEIGHT_DP * density + 0.5f);
        int margin = (int) (FLOAT_MARGIN_DP * density + 0.5f);
        for (int i = 0; i < mLayouts.size(); i++) {
            TRTCVideoLayout layout = mLayouts.get(i);
            LayoutParams params;
            if (i == 0) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.setMoveAble(false);
            } else {
                params = new LayoutParams(width, height);
                params.addRule(ALIGN_PARENT_TOP);
                params.addRule(ALIGN_PARENT_END);
                params.topMargin = margin + (i - 1) * (height + margin);
                params.setMarginEnd(margin);
                layout.setMoveAble(true);
            }
            layout.setLayoutParams(params);
        }
        for (int i = 1; i < mLayouts.size(); i++) {
            mLayouts.get(i).bringToFront();
        }
        requestLayout();
        invalidate();
    }
}
