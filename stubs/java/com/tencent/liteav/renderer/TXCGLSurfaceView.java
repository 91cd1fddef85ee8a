// Stand-in for Tencent's LiteAV SDK (not served: a native renderer; plain stand-in, written from the
// app's calls): the surface a video picture is drawn on. Here a plain black view: no frame is drawn.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class TXCGLSurfaceView extends View {

    public TXCGLSurfaceView(Context context) {
        this(context, null);
    }

    public TXCGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
