/*
 * Rounded-corner image view that always takes a square size, using its resolved width for both
 * sides.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageViewWithRound extends RoundAngleImageView {

	public SquareImageViewWithRound(Context context) {
		super(context);
	}
	
	public SquareImageViewWithRound(Context context, AttributeSet attrs) {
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
		// A width of EXACTLY 240 and any height spec yield 240 by 240.
		heightMeasureSpec = widthMeasureSpec;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
