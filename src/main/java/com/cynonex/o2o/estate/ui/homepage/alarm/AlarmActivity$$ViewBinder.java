/*
 * Binds AlarmActivity's views by id after the top-bar base binder has run, and sends debounced
 * clicks on the dateTextView view to the activity's date() method. unbind clears the same stored
 * fields again.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AlarmActivity$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.alarm.AlarmActivity> extends com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base top-bar binder runs first, so inherited fields are bound before this class binds
    // its own.
    super.bind(finder, target, source);

    View view;
    target.mViewTabTop = finder.findRequiredView(source, R.id.tabTop, "field 'mViewTabTop'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.menuContainer, "field 'mMenuContainer'");
    target.mMenuContainer = finder.castView(view, R.id.menuContainer, "field 'mMenuContainer'");
    view = finder.findRequiredView(source, R.id.tabStrip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tabStrip, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // This view is looked up only to attach the click listener; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.dateTextView, "method 'date'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      // The debouncing listener ignores rapid repeat taps, so date() runs once per tap and opens
      // one picker.
      @Override public void doClick(
        android.view.View p0
      ) {
        target.date();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the stored fields are cleared; the listener stays attached to the view.
    target.mViewTabTop = null;
    target.mDrawerLayout = null;
    target.mMenuContainer = null;
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
