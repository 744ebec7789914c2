package com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh;

/**
 * A refreshable list as its callback sees it: the callback is told to refresh or load more, and
 * calls refreshComplete() on the list when it is done.
 */
public interface PullToRefreshListener {

    void refreshComplete();

    interface PullToRefreshCallback {
        /** Pulled down at the top: reload. */
        void onRefresh(PullToRefreshListener listener);

        /** Pulled up at, or scrolled to, the end: load the next part. */
        void onLoadMore(PullToRefreshListener listener);
    }
}
