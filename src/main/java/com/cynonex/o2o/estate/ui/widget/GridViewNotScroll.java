/*
 * Grid that is always measured to the full height of all its rows, so it has nothing left to
 * scroll itself.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewNotScroll extends GridView {
 

	public GridViewNotScroll(Context context) {
		super(context);
	}
 
	public GridViewNotScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
		// MAX_VALUE >> 2 is the largest size a measure spec can hold beside its two mode bits.
		// AT_MOST with that size lets the grid grow to fit every row.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
				>> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
 
	@Override
	public void setAdapter(ListAdapter adapter) {
	
		super.setAdapter(adapter);
	}
}
