/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview): the list variant. Written
 * from this app's callers only.
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose first header row holds a zoom view (behind) and a header view (in front). Pulling
 * down at the top of the list makes that row taller by the pull distance; releasing animates it
 * back. With parallax on, the zoom view scrolls at a slower rate while the row leaves the screen.
 */
public class PullToZoomListViewEx extends PullToZoomBase<ListView> implements AbsListView.OnScrollListener {

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRootView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.addHeaderView(mHeaderContainer);
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * Sets the resting size of the header row.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
        mHeaderHeight = layoutParams.height;
    }

    public void setAdapter(ListAdapter adapter) {
        mRootView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRootView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRootView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mRootView.getFirstVisiblePosition() == 0) {
            View first = mRootView.getChildAt(0);
            return first == null || first.getTop() >= 0;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollZoomView(firstVisibleItem == 0 ? -mHeaderContainer.getTop() : 0);
    }
}
