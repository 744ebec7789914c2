/*
 * Relative layout holding seven ring image views, whose fields are filled by its generated binder.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.tonell.cqhodc.wuye.R;

public class WaveRing extends RelativeLayout {

	 @Bind(R.id.ring1)
	 ImageView mRing1;
	 @Bind(R.id.ring2)
	 ImageView mRing2;
	 @Bind(R.id.ring3)
	 ImageView mRing3;
	
	 @Bind(R.id.blingRing)
	 ImageView mBlingRing;
	 @Bind(R.id.smallRing)
	 ImageView mSmallRing;
	 @Bind(R.id.middleRing)
	 ImageView mMiddleRing;
	 @Bind(R.id.largeRing)
	 ImageView mLargeRing;
	
	/**
	 * The only constructor is the (Context, AttributeSet) form used by layout inflation. It does
	 * not bind, so the ring fields stay null until ButterKnife binds this view.
	 */
	public WaveRing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
