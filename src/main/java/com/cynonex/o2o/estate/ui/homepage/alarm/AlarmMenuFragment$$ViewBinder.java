/*
 * Binds AlarmMenuFragment's list, selected-result text and submit button by id. List item clicks
 * go to onItemClick, and debounced submit clicks go to submit(). unbind clears the three fields.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AlarmMenuFragment$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.alarm.AlarmMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is looked up once, then used both for the field and as the target of the item-click
    // listener.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the clicked row view and its position are forwarded. The AdapterView and row id
          // are dropped.
          target.onItemClick(p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.selectedTextView, "field 'mSelectedTextView'");
    target.mSelectedTextView = finder.castView(view, R.id.selectedTextView, "field 'mSelectedTextView'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitTextView' and method 'submit'");
    target.mSubmitTextView = finder.castView(view, R.id.submitButton, "field 'mSubmitTextView'");
    // Repeat taps in quick succession are collapsed, so one tap sends one deal request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    // There is no super call here, because this binder implements ViewBinder directly rather than
    // extending a base binder.
    target.mListView = null;
    target.mSelectedTextView = null;
    target.mSubmitTextView = null;
  }
}
