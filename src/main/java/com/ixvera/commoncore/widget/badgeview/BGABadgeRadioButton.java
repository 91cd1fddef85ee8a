package com.ixvera.commoncore.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * @Description 带徽章的单选按钮: a tab button that can show a small red dot or a short text
 * badge (an unread count) at the top right of its icon.
 */
public class BGABadgeRadioButton extends AppCompatRadioButton {

    private static final int BADGE_COLOR = 0xFFF44336;

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private float mDensity;

    private boolean mShowBadge;
    private String mBadgeText;

    public BGABadgeRadioButton(Context context) {
        super(context);
        init();
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mBadgePaint.setColor(BADGE_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows a small dot. */
    public void showCirclePointBadge() {
        showTextBadge(null);
    }

    /** Shows the text (e.g. "3", "99+") in a red badge; empty text shows a dot. */
    public void showTextBadge(String badgeText) {
        mShowBadge = true;
        mBadgeText = badgeText;
        invalidate();
    }

    /** Hides the badge. */
    public void hiddenBadge() {
        mShowBadge = false;
        mBadgeText = null;
        invalidate();
    }

    public boolean isShowBadge() {
        return mShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowBadge) {
            return;
        }
        // anchor: the top right corner of the icon above the text, else of the view
        float anchorX;
        float anchorY;
        Drawable top = getCompoundDrawables()[1];
        if (top != null) {
            anchorX = getWidth() / 2f + top.getBounds().width() / 2f;
            anchorY = getPaddingTop();
        } else {
            anchorX = getWidth() - getPaddingRight() - 6 * mDensity;
            anchorY = getPaddingTop() + 6 * mDensity;
        }
        anchorX += getScrollX();
        anchorY += getScrollY();

        if (TextUtils.isEmpty(mBadgeText)) {
            float radius = 4 * mDensity;
            float cx = Math.min(anchorX, getScrollX() + getWidth() - radius);
            float cy = Math.max(anchorY, getScrollY() + radius);
            canvas.drawCircle(cx, cy, radius, mBadgePaint);
            return;
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float height = textHeight + 2 * mDensity;
        float width = Math.max(height, mTextPaint.measureText(mBadgeText) + 8 * mDensity);
        float left = Math.min(anchorX - width / 2f, getScrollX() + getWidth() - width);
        float topY = Math.max(anchorY - height / 2f, getScrollY());
        mBadgeRect.set(left, topY, left + width, topY + height);
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBadgePaint);
        float baseline = mBadgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mTextPaint);
    }
}
