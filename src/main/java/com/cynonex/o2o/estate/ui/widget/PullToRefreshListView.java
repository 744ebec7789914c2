/*
 * List view with a parallax zoom header whose icon turns as the user pulls down. It reports a
 * refresh and header-adjusted item clicks to its listeners. initView installs the header and zoom
 * layouts, binds the icon and registers this class for its own pull and click events.
 * onPullZooming sets the icon angle, and onPullZoomEnd reads that angle back to decide whether to
 * refresh. onItemClick moves positions past the header rows before forwarding them.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.ecloud.pulltozoomview.PullToZoomBase;
import com.tonell.cqhodc.wuye.R;

public class PullToRefreshListView extends PullToZoomListViewEx implements
		AdapterView.OnItemClickListener, PullToZoomBase.OnPullZoomListener {

	AdapterView.OnItemClickListener itemClickListener;
	
	OnRefreshListener refreshListener;

	@Bind(R.id.iconImageView)
	ImageView mIconImageView;

	public interface OnRefreshListener{
		void onRefresh();
	}

	public PullToRefreshListView(Context context) {
		super(context);
		initView();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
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
		// Binding runs after both layouts are set, so the required icon lookup covers them.
		ButterKnife.bind(this);
		
		// The header is one pixel tall, and the -1 top padding below matches that pixel.
		setHeaderLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));
		setPadding(0, -1, 0, 0);
		setOnItemClickListener(this);
		setOnPullZoomListener(this);

		setParallax(true);
	}

	@Override
	public void onPullZooming(int newScrollValue) {
		newScrollValue = newScrollValue * 2;
		// The pull value is doubled, then clamped. A value of -100 gives -200 degrees, while -250
		// gives -500, which clamps to -360. A full turn, and so a refresh, needs a final value of
		// -180 or less.
		int max = newScrollValue >= -360 ? newScrollValue : -360;
		mIconImageView.setRotation(max);
	}

	@Override
	public void onPullZoomEnd() {
		// Refresh fires only at exactly -360. The exact float comparison holds because onPullZooming()
		// only ever sets whole numbers.
		if (mIconImageView.getRotation() == -360f) {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView list = (ListView) getPullRootView();
		int count = list.getHeaderViewsCount();
		if (position >= count) {
			// Positions count header rows. With one header, position 3 reaches the listener as 2,
			// and clicks on header rows are dropped.
			int newPosition = position - count;
			if (newPosition < parent.getAdapter().getCount()) {
				if(itemClickListener != null)
					itemClickListener.onItemClick(parent, view, newPosition, id);
			}
		}
	}
	
	/**
	 * Replaces any earlier listener; null stops forwarding.
	 */
	public void setClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setmOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

}
