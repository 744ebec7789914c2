/*
 * Wires the repair screen's views after the base top-bar binding has run. It finds the drawer, tab
 * strip and pager by id, with the finder failing if any of them is absent, and casts each into the
 * activity's field. It also puts a debounced click listener on the date view that calls date().
 * unbind clears the three fields after the base unbind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.tonell.cqhodc.wuye.R;

public class RepairActivity$$ViewBinder<T extends RepairActivity> extends BaseTopbarActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.tabStrip, "field 'mTabStrip'");
        target.mTabStrip = finder.castView(view, R.id.tabStrip, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");

        // This id is set on the image view that RepairActivity.initExtraViews adds to the top bar;
        // findRequiredView fails if no view with it is present in the source.
        view = finder.findRequiredView(source, R.id.dateTextView, "method 'date'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens a single date dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.date();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mDrawerLayout = null;
        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
