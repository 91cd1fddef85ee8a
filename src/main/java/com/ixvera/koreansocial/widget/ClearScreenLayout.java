/*
 * Lets a horizontal swipe slide a set of registered views sideways together, following the finger,
 * then snap them fully shown or fully off the right edge. onInterceptTouchEvent watches the
 * gesture over the children and takes it over once it is clearly horizontal. onTouchEvent then
 * moves every view with the finger and, on release, decides the new state from how far the finger
 * went. mCleared is the settled state; base, clamp and settle all read it, so it must change
 * before settle runs.
 */
package com.ixvera.koreansocial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 清屏布局: swiping right across it slides the registered views out to the right (a
 * clear screen over the video), swiping left slides them back.
 */
public class ClearScreenLayout extends FrameLayout {
    private static final long ANIM_DURATION = 200L;

    private final List<View> mClearViews = new ArrayList<>();
    private final int mTouchSlop;
    /**
     * True when the views rest at translation getWidth(), off the right edge.
     */
    private boolean mCleared;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Registers views that the swipe moves out and back; each takes the current state at once.
     */
    public void addClearViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && !mClearViews.contains(view)) {
                mClearViews.add(view);
                // A view added later lines up with the others: at the width if cleared, at zero
                // otherwise.
                view.setTranslationX(mCleared ? getWidth() : 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the children; mDragging is
                // already set, so the next MOVE in onTouchEvent drags at once.
                if (isHorizontalSwipe(ev)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearViews.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                // Claims the gesture when no child took the down event, so the later moves reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isHorizontalSwipe(event)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moves from the settled place by the finger's offset, kept within 0..width,
                    // e.g. cleared at width 1000 with the finger 300 px to the left gives 700.
                    moveTo(clamp(base() + event.getX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    float dx = event.getX() - mDownX;
                    // A quarter of the width must be crossed to switch: with width 1000 a 300 px
                    // swipe right clears, while a 200 px one snaps back.
                    float threshold = getWidth() / 4f;
                    if (!mCleared && dx > threshold) {
                        mCleared = true;
                    } else if (mCleared && -dx > threshold) {
                        mCleared = false;
                    }
                    settle();
                    mDragging = false;
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return true;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private float base() {
        return mCleared ? getWidth() : 0;
    }

    private float clamp(float translation) {
        return Math.max(0, Math.min(getWidth(), translation));
    }

    private void moveTo(float translation) {
        for (View view : mClearViews) {
            // Cancels a running settle animation so it does not pull the views away from the
            // finger.
            view.animate().cancel();
            view.setTranslationX(translation);
        }
    }

    private void settle() {
        float target = base();
        for (View view : mClearViews) {
            view.animate().translationX(target).setDuration(ANIM_DURATION).start();
        }
    }
}
