package com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh (see PullToRefreshBase). Scrolling until the last row shows
 * counts as a pull up. The ListView has one (empty) header row, so item positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context);
        // One header row, as lists of this kind have, so the first item is at position 1 in the
        // item click listener. The row is empty and not clickable.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Keeps watching the scroll state when callers set their own scroll listener, which it calls
     * first.
     */
    private class InternalListView extends ListView {
        private OnScrollListener userListener;

        InternalListView(Context context) {
            super(context);
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (userListener != null) {
                        userListener.onScrollStateChanged(view, scrollState);
                    }
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        onReachedEnd();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (userListener != null) {
                        userListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            userListener = listener;
        }
    }
}
