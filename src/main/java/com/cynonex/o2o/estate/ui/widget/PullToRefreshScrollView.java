/*
 * Scroll view with a parallax zoom header whose icon turns as the user pulls down. It uses the
 * same header setup and rotation rule as PullToRefreshListView, but has no refresh or click
 * listeners. initView sets the header and zoom layouts before it binds the icon.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ecloud.pulltozoomview.PullToZoomBase;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.tonell.cqhodc.wuye.R;

public class PullToRefreshScrollView extends PullToZoomScrollViewEx
		implements PullToZoomBase.OnPullZoomListener {

	@Bind(R.id.iconImageView)
	ImageView mIconImageView;

	public PullToRefreshScrollView(Context context) {
		super(context);
		initView();
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {

		View headerView = inflate(getContext(),
				R.layout.general_pulltorefresh_headerview, null);
		setHeaderView(headerView);

		View zoomView = inflate(getContext(),
				R.layout.general_pulltorefresh_zoomview, null);
		setZoomView(zoomView);
		ButterKnife.bind(this);

		// These are LinearLayout params, where the list version uses AbsListView params. The
		// header is one pixel tall, matched by the -1 top padding below.
		setHeaderLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));

		setPadding(0, -1, 0, 0);
		setOnPullZoomListener(this);

		setParallax(true);
	}

	@Override
	public void onPullZooming(int newScrollValue) {
		newScrollValue = newScrollValue * 2;
		// The rotation is twice the pull value, clamped at -360, so -90 gives -180 degrees.
		int max = newScrollValue >= -360 ? newScrollValue : -360;
		mIconImageView.setRotation(max);
	}

	@Override
	public void onPullZoomEnd() {
		if (mIconImageView.getRotation() == -360f) {
		}
	}

}
