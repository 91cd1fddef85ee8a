package com.ixvera.koreansocial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * @Description 竖直滑动的ViewPager: touches are handed to ViewPager with x and y swapped, and the
 * pages are moved vertically by a page transformer. getScrollType tells the direction of the
 * last move: 0 forward (finger up, next page), 1 back (finger down, previous page).
 */
public class VerticalViewPager extends ViewPager {
    public static final int SCROLL_FORWARD = 0;
    public static final int SCROLL_BACK = 1;

    private int mScrollType = SCROLL_FORWARD;
    private float mDownY;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 0 when the last move went to the next page, 1 when it went back.
     */
    public int getScrollType() {
        return mScrollType;
    }

    @Override
    public void setCurrentItem(int item) {
        noteJump(item);
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        noteJump(item);
        super.setCurrentItem(item, smoothScroll);
    }

    private void noteJump(int item) {
        int current = getCurrentItem();
        if (item > current) {
            mScrollType = SCROLL_FORWARD;
        } else if (item < current) {
            mScrollType = SCROLL_BACK;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDirection(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDirection(ev);
        return super.onTouchEvent(swapXY(ev));
    }

    private void trackDirection(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dy = ev.getRawY() - mDownY;
                if (dy < 0) {
                    mScrollType = SCROLL_FORWARD;
                } else if (dy > 0) {
                    mScrollType = SCROLL_BACK;
                }
                break;
            default:
                break;
        }
    }

    /** Swaps the event's x and y, scaled to the other axis; applying it twice restores the event. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    /** Cancels ViewPager's horizontal slide and moves each page vertically instead. */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
