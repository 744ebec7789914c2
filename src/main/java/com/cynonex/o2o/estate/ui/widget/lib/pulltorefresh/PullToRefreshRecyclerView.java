/*
 * Supplies a RecyclerView as the refreshable content and maps PullToRefreshCallback onto the base
 * listener. It passes itself to the callback, so the callback can end the refresh through
 * refreshComplete().
 */
package com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView with pull-to-refresh (see PullToRefreshBase). Load-more (pull up, or scroll to
 * the end) is off until setMode(Mode.BOTH), so a list without paging never waits on it.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> implements PullToRefreshListener {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Reports the end each time scrolling stops with no room left downward.
                // onReachedEnd ignores it unless the mode allows pulling from the end and no
                // refresh is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    onReachedEnd();
                }
            }
        });
        return recyclerView;
    }

    /**
     * callback is used only when a refresh starts, so it must be non-null by then.
     */
    public void setOnRefreshListener(final PullToRefreshCallback callback) {
        setOnRefreshListener(new OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                callback.onRefresh(PullToRefreshRecyclerView.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                callback.onLoadMore(PullToRefreshRecyclerView.this);
            }
        });
    }

    @Override
    public void refreshComplete() {
        // Resets the refresh state and hides both spinners, so the next pull or end-scroll can
        // start a refresh.
        onRefreshComplete();
    }
}
