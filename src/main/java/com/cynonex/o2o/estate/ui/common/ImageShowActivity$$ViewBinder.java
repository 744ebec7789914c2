/*
 * Binds ImageShowActivity's views after the parent binder has run. The pager goes into
 * mVPagerImage, and the download button gets a debouncing click listener that calls
 * onRightViewClick. Both lookups are required, so binding fails if either id is missing. unbind
 * clears the pager field after the parent's unbind.
 */
package com.cynonex.o2o.estate.ui.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.tonell.cqhodc.wuye.R;

public class ImageShowActivity$$ViewBinder<T extends ImageShowActivity> extends BaseTopbarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.imageShowActVPager, "field 'mVPagerImage'");
        target.mVPagerImage = finder.castView(view, R.id.imageShowActVPager, "field 'mVPagerImage'");
        view = finder.findRequiredView(source, R.id.mIViewDownLoad, "method 'onRightViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightViewClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mVPagerImage = null;
    }
}
