/*
 * Binds AlarmSearchActivity's drawer, menu container, date text and list by id after the top-bar
 * base binder. Debounced clicks on dataContainer call date(). unbind clears the four stored
 * fields.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AlarmSearchActivity$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.alarm.AlarmSearchActivity> extends com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited top-bar fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.menuContainer, "field 'mMenuContainer'");
    target.mMenuContainer = finder.castView(view, R.id.menuContainer, "field 'mMenuContainer'");
    // In this activity, dateTextView is a stored text field that shows the range. It is not the
    // click target.
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.dateTextView, "field 'mDateTextView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // Taps anywhere on dataContainer open the picker, and this view itself is not stored.
    view = finder.findRequiredView(source, R.id.dataContainer, "method 'date'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.date();
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then the four fields bound above.
    super.unbind(target);

    target.mDrawerLayout = null;
    target.mMenuContainer = null;
    target.mDateTextView = null;
    target.mListView = null;
  }
}
