/*
 * setViewPager registers one PageListener on the pager and builds the tabs through
 * notifyDataSetChanged, which must run again whenever titles, page count or badge counts change.
 * The listener writes currentPosition and currentPositionOffset as the pager moves, scrolls the
 * strip and invalidates. onDraw reads those two fields to place the indicator line.
 * updateTabStyles recolours the titles from currentPosition, and the listener calls it when a page
 * is selected and when scrolling stops.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, titled with the adapter's getPageTitle, evenly
 * spread over the width, with an indicator line under the current tab that follows the swipe.
 * When the adapter implements {@link PagerTabProvider}, each tab also shows a badge bubble with
 * its count (hidden while the count is 0).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter whose tabs carry a count bubble.
     */
    public interface PagerTabProvider {
        int getBadgeCount(int position);
    }

    /**
     * ARGB colour ints; the underline's low alpha byte makes it a faint black line over whatever
     * lies behind the strip.
     */
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private static final int BADGE_COLOR = 0xFFF44336;

    /**
     * Holds one horizontal LinearLayout per tab, with the title TextView at child 0 and the badge
     * at child 1; updateTabStyles depends on that order.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private int tabCount;
    /**
     * Written by PageListener and read by onDraw; the offset is the fraction in [0, 1) of the
     * swipe from this page toward the next.
     */
    private int currentPosition;
    private float currentPositionOffset;

    /**
     * Pixels; it starts as 14sp converted with the display metrics and setTextSize replaces it.
     */
    private int textSize;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width so the weighted tabs share
        // it, and onDraw only runs for the indicator once will-not-draw is cleared on this
        // ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        tabPadding = dp(12);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    /**
     * The cast truncates, so dp(3) at density 1.5 gives 4 pixels, not 4.5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The adapter must be set on the pager first or this throws; removing before adding keeps a
     * single registration when called twice with the same pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Title text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /**
     * Rebuilds the tabs from the adapter: titles, and badge counts when it is a PagerTabProvider.
     */
    public void notifyDataSetChanged() {
        // Before setViewPager there is nothing to build from, so this does nothing.
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // Every tab is rebuilt from scratch, and tabCount is cached here for the draw and scroll
        // guards.
        tabsContainer.removeAllViews();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // Adapters that are not providers get 0 for every tab, which hides every badge.
            int badge = adapter instanceof PagerTabProvider
                    ? ((PagerTabProvider) adapter).getBadgeCount(i) : 0;
            addTab(i, adapter.getPageTitle(i), badge);
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title, int badgeCount) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        // The click only moves the pager; the highlight follows through
        // PageListener.onPageSelected.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        tab.addView(titleView);

        TextView badgeView = new TextView(getContext());
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(BADGE_COLOR);
        bubble.setCornerRadius(dp(9));
        badgeView.setBackgroundDrawable(bubble);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(dp(18));
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        // A count of 120 shows "99+"; a count of 0 or below is GONE, so it takes no width and the
        // title stays centred.
        badgeView.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
        badgeView.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(18));
        badgeParams.leftMargin = dp(4);
        tab.addView(badgeView, badgeParams);

        // Width 0 with weight 1 splits the width evenly, e.g. three tabs in 360px get 120px each.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView titleView = (TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(i == currentPosition ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    /**
     * Puts the tab's left edge plus the offset at the strip's scroll position; the guard skips
     * positions whose tab has not been built.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also covers a position past the tab count after a rebuild with fewer pages.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // The line sits under the current tab and slides toward the next one while swiping.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab: at offset 0.25 with the current tab at 0 to 120
            // and the next at 120 to 240, the line runs from 30 to 150.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        paint.setColor(SELECTED_COLOR);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);

        paint.setColor(UNDERLINE_COLOR);
        // The faint underline spans the whole container, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While swiping, position is the page at the left of the viewport, so the offset
            // always points toward position + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Scrolls by the same fraction of the tab's width, e.g. 0.5 of a 120px tab scrolls
                // 60px past its left edge.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            // Titles are recoloured here rather than on every scroll frame, so the highlight
            // changes at selection.
            updateTabStyles();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the position is read back from the pager and the strip snaps
            // to that tab's left edge with zero offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
                updateTabStyles();
            }
        }
    }
}
