/*
 * Image view that always takes a square size, using its resolved width for both sides.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size, or 0 when the spec is UNSPECIFIED.
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec)
				);

		int childWidthSize = getMeasuredWidth();
		// 高度和宽度一样
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		// A width of EXACTLY 300 and a height of AT_MOST 500 yield 300 by 300.
		heightMeasureSpec = widthMeasureSpec;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
