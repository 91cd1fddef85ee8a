/*
 * Draws an image inside a circle. Every constructor and every setScaleType call forces centre
 * crop, and onDraw clips the canvas to the circle that fits the content area before the ImageView
 * draws into it, then takes the clip off again.
 */
package com.ixvera.tiktok.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片 (avatars): the image is centre-cropped and drawn inside the largest circle that fits
 * the view's content area.
 */
public class CircleImageView extends ImageView {

    /**
     * Reset and refilled on each draw, so onDraw makes no new path.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Only centre crop fills a circle; other scale types are ignored.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no room left inside its padding draws nothing at all.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // For example, a 100 by 80 content area with 10 px left padding gives cx = 10 + 50 = 60
        // and a radius of 40, so the shorter side sets the circle.
        float radius = Math.min(contentWidth, contentHeight) / 2f;

        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The saved count lets restoreToCount undo exactly this clip, leaving the canvas as the
        // parent handed it over.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
