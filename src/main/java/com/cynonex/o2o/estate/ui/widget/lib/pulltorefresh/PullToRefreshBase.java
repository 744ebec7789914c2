/*
 * Wraps a vertical scrolling view between a header edge and a footer edge, each holding a centred
 * spinner at height 0, and turns vertical drags at the content's ends into refresh requests.
 * onInterceptTouchEvent picks a drag direction once the finger passes the touch slop. onTouchEvent
 * then grows that edge and, on release, either starts a refresh or collapses the edge. The fields
 * refreshing and dragging hold NONE, FROM_START or FROM_END, and both paths and onReachedEnd share
 * them. A started refresh blocks new drags and further refreshes until onRefreshComplete() is
 * called.
 */
package com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A scrolling view with pull-to-refresh. Pulling down at the top (mode PULL_FROM_START or BOTH)
 * reports onPullDownToRefresh; pulling up at the bottom, or scrolling to the end, (mode
 * PULL_FROM_END or BOTH) reports onPullUpToRefresh. While a refresh runs a spinner shows at that
 * edge and no other refresh starts, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_START allows only the top edge, PULL_FROM_END only the bottom edge, and BOTH
     * allows either.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, FROM_START = 1, FROM_END = 2;

    private final T refreshableView;
    private final FrameLayout headerView;
    private final FrameLayout footerView;
    private final int touchSlop;
    /** Pull distance (px) past which a release starts a refresh; also the spinner's edge height. */
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private int refreshing = NONE;
    private int dragging = NONE;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56 density-independent pixels, so 112 px at density 2.
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);

        headerView = createEdgeView(context);
        // createRefreshableView runs inside this constructor, before a subclass's own field
        // initialisers and constructor body, so an implementation must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        footerView = createEdgeView(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The content takes all the space the two edges leave, through height 0 with weight 1.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private FrameLayout createEdgeView(Context context) {
        FrameLayout edge = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        edge.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return edge;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing != NONE;
    }

    /** Ends the running refresh and hides its spinner. */
    public void onRefreshComplete() {
        refreshing = NONE;
        setEdgeHeight(headerView, 0);
        setEdgeHeight(footerView, 0);
    }

    protected boolean isReadyForPullStart() {
        // True when the content cannot scroll further up, meaning it shows its top. Subclasses may
        // override this.
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    /**
     * Called by subclasses when the user has scrolled to the end of the content: starts a
     * pull-up refresh if the mode allows one and none is running.
     */
    protected void onReachedEnd() {
        if (mode.permitsPullFromEnd() && !isRefreshing()) {
            startRefresh(FROM_END);
        }
    }

    private void startRefresh(int edge) {
        refreshing = edge;
        // refreshing is set before the listener runs. A listener that finishes at once through
        // onRefreshComplete() therefore clears it, and the value is not overwritten afterwards.
        setEdgeHeight(edge == FROM_START ? headerView : footerView, refreshHeight);
        if (onRefreshListener != null) {
            if (edge == FROM_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setEdgeHeight(View edge, int height) {
        LayoutParams params = (LayoutParams) edge.getLayoutParams();
        // setLayoutParams asks for a new layout, so it is skipped when the height is unchanged, as
        // happens on moves past the cap.
        if (params.height != height) {
            params.height = height;
            edge.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh no drag starts, and touches go straight to the content.
        if (isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // The direction is chosen once per gesture. If the slop is passed while the
                // content can still scroll that way, dragging stays NONE and the content scrolls
                // normally.
                if (dragging == NONE && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        dragging = FROM_START;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        dragging = FROM_END;
                    }
                }
                break;
            // Up, cancel and every other action end any pending drag.
            default:
                dragging = NONE;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return dragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == NONE) {
            return super.onTouchEvent(event);
        }
        // Half the finger distance, so the edge follows the finger with some resistance.
        int pulled = (int) Math.abs(event.getY() - initialY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The distance counts from the ACTION_DOWN point, slop included. With
                // refreshHeight 112, a 300 px finger move gives pulled 150 and an edge of 150 px,
                // and the edge stops growing at 224 px.
                setEdgeHeight(dragging == FROM_START ? headerView : footerView, Math.min(pulled, refreshHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
                int edge = dragging;
                dragging = NONE;
                // A release at pulled 112 or more refreshes and sets the edge to 112 px. Anything
                // less collapses the edge.
                if (pulled >= refreshHeight) {
                    startRefresh(edge);
                } else {
                    onRefreshComplete();
                }
                return true;
            // A cancelled drag never refreshes.
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
