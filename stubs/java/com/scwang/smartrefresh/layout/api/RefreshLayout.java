// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

/** A layout that refreshes on pull-down and loads more on pull-up. */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
