// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served), written from the app's
// calls: the v1 refresh listener, handed the v1 RefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
