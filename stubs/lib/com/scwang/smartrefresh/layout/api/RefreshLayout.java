// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what a pull-to-refresh layout offers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /** Ends a refresh: the header closes. */
    RefreshLayout finishRefresh();

    /** Ends a load-more: the footer closes. */
    RefreshLayout finishLoadMore();

    /** Closes whichever of header and footer is open. */
    RefreshLayout closeHeaderOrFooter();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Shown pull distance / finger distance. */
    RefreshLayout setDragRate(float rate);

    /** true: the content takes no touches while refreshing or loading. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    boolean isRefreshing();

    boolean isLoading();
}
