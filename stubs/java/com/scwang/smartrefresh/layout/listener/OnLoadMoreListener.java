// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served), written from the app's
// calls: the v1 load-more listener, handed the v1 RefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
