// Stand-in for Tencent's LiteAV SDK (not served: a native renderer; plain stand-in, written from the
// app's calls): the view a player or a call renders video into. It holds at most one video surface
// (TXCGLSurfaceView), filling it; the surface can be taken out (e.g. into a floating window) and put
// back with addVideoView.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

public class TXCloudVideoView extends FrameLayout {

    private TXCGLSurfaceView surfaceView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface last given to this view (it may sit in another parent now), or null. */
    public TXCGLSurfaceView getGLSurfaceView() {
        return surfaceView;
    }

    /** Makes view this view's surface, filling it; a surface held before is removed. */
    public void addVideoView(TXCGLSurfaceView view) {
        if (surfaceView != null && surfaceView != view && surfaceView.getParent() == this) {
            removeView(surfaceView);
        }
        surfaceView = view;
        if (view.getParent() != this) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Removes the surface, wherever it sits. */
    public void removeVideoView() {
        if (surfaceView != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            surfaceView = null;
        }
    }

    public void onDestroy() {
        removeVideoView();
    }
}
