/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview), which no registry here
 * serves. Written from this app's callers only: a vertical container around a scrollable view
 * whose header grows ("zooms") while the user pulls down at the top, and springs back on release.
 */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shared pull handling and the header box (zoom view behind, header view in front) that a pull
 * makes taller by the pull distance and that springs back to its resting height on release.
 * Subclasses create the scrollable root view holding {@link #mHeaderContainer} and say when it is
 * scrolled to its top. The pull distance handed to
 * {@link #pullHeaderToZoom(int)} and {@link OnPullZoomListener#onPullZooming(int)} is 0 or
 * negative: half the finger's downward travel, negated.
 *
 * <p>Header and zoom layouts may also come from the layout attributes {@code headerView} and
 * {@code zoomView} (layout references, declared as plain attrs in the app's resources).
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

    /**
     * Told while the header is being pulled, and once when the pull ends.
     */
    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }

    private static final float FRICTION = 2.0f;

    protected T mRootView;
    protected View mHeaderView;
    protected View mZoomView;
    /** the header box; subclasses place it at the top of their root view */
    protected final FrameLayout mHeaderContainer;
    /** resting height of the header box: set by the layout params, else taken from the first layout */
    protected int mHeaderHeight;
    private ValueAnimator springBack;

    private final int touchSlop;
    private boolean parallax = true;
    private boolean dragging;
    private boolean zooming;
    private float startY;
    private float lastY;
    private float lastX;
    private OnPullZoomListener onPullZoomListener;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderContainer = new FrameLayout(context);
        mRootView = createRootView(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomLayout = layoutAttribute(context, attrs, "zoomView");
        if (zoomLayout != 0) {
            setZoomView(inflater.inflate(zoomLayout, null, false));
        }
        int headerLayout = layoutAttribute(context, attrs, "headerView");
        if (headerLayout != 0) {
            setHeaderView(inflater.inflate(headerLayout, null, false));
        }

        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads a layout reference from the attribute of that name in the app's own namespace; 0 if
     * the attribute is not declared or not set.
     */
    private static int layoutAttribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrId});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        return layout;
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        updateHeaderContainer();
    }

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

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A header sized by its content gets its resting height from the first layout.
        if (mHeaderHeight <= 0 && mHeaderContainer.getHeight() > 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    /**
     * With parallax on, moves the zoom view up at about a third of the rate while the given height
     * of the header box is scrolled off the top.
     */
    protected void scrollZoomView(int hidden) {
        if (mZoomView != null && isParallax()) {
            mZoomView.scrollTo(0, hidden > 0 ? -(int) (hidden * 0.65f) : 0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        if (lp == null) {
            // only a list's header row has no params before its first layout
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    protected void pullHeaderToZoom(int newScrollValue) {
        if (springBack != null && springBack.isRunning()) {
            springBack.cancel();
        }
        setHeaderHeight(Math.abs(newScrollValue) + Math.max(mHeaderHeight, 0));
    }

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

    public T getPullRootView() {
        return mRootView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getZoomView() {
        return mZoomView;
    }

    public boolean isParallax() {
        return parallax;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && dragging) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPullStart()) {
                startY = lastY = event.getY();
                lastX = event.getX();
                dragging = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE && isReadyForPullStart()) {
            float dy = event.getY() - lastY;
            float dx = event.getX() - lastX;
            // Only a clear downward drag at the top starts a pull; anything else scrolls the list.
            if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                lastY = event.getY();
                lastX = event.getX();
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    startY = lastY = event.getY();
                    lastX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = event.getY();
                    lastX = event.getX();
                    int newScrollValue = Math.round(Math.min(startY - lastY, 0) / FRICTION);
                    pullHeaderToZoom(newScrollValue);
                    zooming = true;
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(newScrollValue);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (zooming) {
                        zooming = false;
                        smoothScrollToTop();
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onPullZoomEnd();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
