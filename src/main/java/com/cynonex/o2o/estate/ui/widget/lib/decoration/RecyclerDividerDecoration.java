/*
 * Adds a gap below each row of a RecyclerView except the last, and draws a horizontal divider in
 * it. getItemOffsets reserves size pixels under each such row. onDraw paints a rectangle into that
 * gap for each attached child, spanning the list's width minus its padding and the two margins.
 * Settings come only through Builder and are fixed once build() runs.
 */
package com.cynonex.o2o.estate.ui.widget.lib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider between the rows of a vertical RecyclerView: a line of the given colour and
 * height under every row but the last, inset by the left and right margins.
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int leftMargin;
    private final int rightMargin;

    private RecyclerDividerDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    /**
     * True when the adapter is missing or the view holds the adapter's final position. With no
     * adapter every row counts as last, so no gap or line appears.
     */
    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        // Only attached children are visited, so rows scrolled off screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts where the row's bottom margin ends. Adding translationY keeps it
            // under the row while an animation moves the row.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private int color;
        /**
         * Defaults to 1 pixel. The colour and both margins stay 0 unless set.
         */
        private int size = 1;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder leftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder rightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public RecyclerDividerDecoration build() {
            return new RecyclerDividerDecoration(this);
        }
    }
}
