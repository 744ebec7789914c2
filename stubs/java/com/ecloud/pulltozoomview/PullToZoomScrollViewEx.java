/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview): the ScrollView variant.
 * Written from this app's callers only.
 */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header box (zoom view behind, header view in front) followed by a content
 * view. Pulling down while scrolled to the top makes the header box taller; release animates it
 * back. With parallax on, the zoom view scrolls more slowly than the content.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mContentView;
    private int mHeaderHeight;
    private ValueAnimator springBack;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mZoomView != null && isParallax()) {
                    mZoomView.scrollTo(0, t > 0 ? -(int) (t * 0.65f) : 0);
                }
            }
        };
        scrollView.setFillViewport(true);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        scrollView.addView(mRootContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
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
     * Puts the scrolling content below the header box, replacing any earlier content.
     */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        mRootContainer.addView(contentView);
    }

    /**
     * Sets the resting size of the header box.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
        mHeaderHeight = layoutParams.height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderHeight <= 0 && mHeaderContainer.getHeight() > 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRootView.getScrollY() == 0;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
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
        springBack = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, Math.max(mHeaderHeight, 0));
        springBack.setDuration(200);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }
}
