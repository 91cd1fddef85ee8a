package com.ixvera.koreansocial.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * @Description 完全展开的网格: a vertical grid of spanCount columns. GridLayoutManager measures
 * itself from its rows (auto-measure), so when the RecyclerView wraps its content (e.g. inside a
 * scroll view) every row shows in full; with a fixed height it scrolls like any grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
