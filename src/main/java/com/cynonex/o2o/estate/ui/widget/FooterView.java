/*
 * Footer row that inflates a fixed layout into itself and binds its bottom-line view once in the
 * constructor; that binding is released when the view leaves the window.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class FooterView extends LinearLayout{

	private View contentView;

	@Bind(R.id.buttomLine)
	View mButtomLine; 

	public FooterView(Context context) {
		super(context);
		// Inflating with this as the root attaches the layout and returns this view, so
		// contentView is the footer itself.
		contentView = inflate(context, R.layout.general_no_more, this);	
		ButterKnife.bind(contentView);
	}
	

	@Override
	protected void onDetachedFromWindow() {
		// After this, mButtomLine is null, and only the constructor binds it again.
		ButterKnife.unbind(contentView);
		super.onDetachedFromWindow();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
