/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview): the list variant. Written
 * from this app's callers only.
 */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose first header row holds a zoom view (behind) and a header view (in front). Pulling
 * down at the top of the list makes that row taller by the pull distance; releasing animates it
 * back. With parallax on, the zoom view scrolls at a slower rate while the row leaves the screen.
 */
public class PullToZoomListViewEx extends PullToZoomBase<ListView> implements AbsListView.OnScrollListener {

    private FrameLayout mHeaderContainer;
    private int mHeaderHeight;
    private ValueAnimator springBack;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRootView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mHeaderContainer = new FrameLayout(context);
        listView.addHeaderView(mHeaderContainer);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        updateHeaderContainer();
    }

    @Override
    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        updateHeaderContainer();
    }

    private void updateHeaderContainer() {
        mHeaderContainer.removeAllViews();
        if (mZoomView != null) {
            mHeaderContainer.addView(mZoomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mHeaderView != null) {
            mHeaderContainer.addView(mHeaderView);
        }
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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A header sized by its content gets its resting height from the first layout.
        if (mHeaderHeight <= 0 && mHeaderContainer.getHeight() > 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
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

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (springBack != null && springBack.isRunning()) {
            springBack.cancel();
        }
        setHeaderHeight(Math.abs(newScrollValue) + Math.max(mHeaderHeight, 0));
    }

    @Override
    protected void smoothScrollToTop() {
        int from = mHeaderContainer.getLayoutParams() != null
                ? mHeaderContainer.getLayoutParams().height : mHeaderContainer.getHeight();
        springBack = ValueAnimator.ofInt(from, Math.max(mHeaderHeight, 0));
        springBack.setDuration(200);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mZoomView == null || !isParallax()) {
            return;
        }
        // While the header row scrolls off the top, the zoom view moves up at a third of the rate.
        int hidden = firstVisibleItem == 0 ? -mHeaderContainer.getTop() : 0;
        mZoomView.scrollTo(0, hidden > 0 ? -(int) (hidden * 0.65f) : 0);
    }
}
