package com.ixvera.commoncore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @Description 带进度条的网页控件: a {@link TopWebView} with a thin loading bar along its top
 * edge, which fills up while a page loads and goes away when it is done.
 */
public class TopProgressWebView extends TopWebView {

    private static final int PROGRESS_COLOR = 0xFF3F8CFF;

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgressHeight;
    private int mProgress = 100;

    public TopProgressWebView(Context context) {
        super(context);
        init();
    }

    public TopProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressPaint.setColor(PROGRESS_COLOR);
        mProgressHeight = Math.max(1, (int) (3 * getResources().getDisplayMetrics().density));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /** The loading bar's fill, 0 to 100; at 100 the bar is hidden. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 100) {
            // drawn in content coordinates, so the bar stays at the top while the page scrolls
            float left = getScrollX();
            float top = getScrollY();
            canvas.drawRect(left, top, left + getWidth() * mProgress / 100f, top + mProgressHeight, mProgressPaint);
        }
    }
}
