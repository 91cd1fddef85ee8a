/*
 * Lays out RecyclerView items in wrapping rows, like words in a paragraph, and scrolls them
 * vertically. onLayoutChildren measures every item once to record its rectangle in the whole flow
 * and the total height. fill then attaches only the items whose rectangles meet the visible
 * window, shifted up by mVerticalOffset. scrollVerticallyBy changes that offset within
 * 0..maxOffset and calls fill again. With auto-measure on and an unspecified height, the visible
 * window covers all rows, so a wrapping RecyclerView takes the full height.
 */
package com.ixvera.koreansocial.widget;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * @Description 流式布局: items are placed left to right in the adapter's order and wrap to a new row
 * when the next one no longer fits the width; rows are as tall as their tallest item. The list
 * scrolls vertically and, when the RecyclerView wraps its content, takes the height of all rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /** Each item's place in the whole flow, before scrolling. */
    private final SparseArray<Rect> mItemRects = new SparseArray<>();
    /**
     * How far the content is scrolled up, kept between 0 and maxOffset.
     */
    private int mVerticalOffset;
    private int mTotalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Predictive pre-layout is skipped; positions come only from the real layout pass.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        if (getItemCount() == 0) {
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        // Before the width is known no item wraps, so this pass puts all items on one row.
        int right = getWidth() > 0 ? getWidth() - getPaddingRight() : Integer.MAX_VALUE;
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child) + horizontalMargins(child);
            int height = getDecoratedMeasuredHeight(child) + verticalMargins(child);
            // x > left keeps an item wider than the row on a row of its own instead of leaving an
            // empty row before it; e.g. width 300 with items 120, 120 and 120 puts the third at
            // the start of the second row.
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            mItemRects.put(i, new Rect(x, y, x + width, y + height));
            x += width;
            rowHeight = Math.max(rowHeight, height);
            // Each item is only measured here; fill adds back the ones that are visible.
            removeAndRecycleView(child, recycler);
        }
        mTotalHeight = y + rowHeight + getPaddingBottom();
        // Keeps the old scroll position after a data change, but no further than the new content
        // allows.
        mVerticalOffset = Math.max(0, Math.min(mVerticalOffset, maxOffset()));
        fill(recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mVerticalOffset + dy, maxOffset()));
        // Returning the consumed amount tells RecyclerView when the edge was reached, e.g. offset
        // 690 of a maximum of 700 with dy 50 consumes 10.
        int consumed = target - mVerticalOffset;
        if (consumed == 0) {
            return 0;
        }
        mVerticalOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mVerticalOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mTotalHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    /** Lays out the items that meet the visible part of the flow and recycles the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int top = mVerticalOffset;
        // With an unspecified height, as while RecyclerView measures wrap content, every item
        // counts as visible.
        int bottom = getHeightMode() == View.MeasureSpec.UNSPECIFIED || getHeight() <= 0
                ? Integer.MAX_VALUE : mVerticalOffset + getHeight();
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = mItemRects.get(i);
            if (rect == null || rect.bottom <= top || rect.top >= bottom) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Stored rectangles include margins, so the margins are taken off here, and the scroll
            // offset turns flow coordinates into view coordinates.
            layoutDecorated(child,
                    rect.left + lp.leftMargin,
                    rect.top + lp.topMargin - mVerticalOffset,
                    rect.right - lp.rightMargin,
                    rect.bottom - lp.bottomMargin - mVerticalOffset);
        }
        // Views scrapped above and not laid out again go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int maxOffset() {
        // E.g. 1200 px of rows in a 500 px view can scroll 700 px; content shorter than the view
        // cannot scroll.
        return Math.max(0, mTotalHeight - visibleHeight());
    }

    private int visibleHeight() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED || getHeight() <= 0) {
            return mTotalHeight;
        }
        return getHeight();
    }

    private static int horizontalMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private static int verticalMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }
}
