/*
 * Binds ConfirmDialog's title, cancel and OK text views, and routes clicks on the two buttons to
 * the dialog's cancel and ok methods. unbind clears the three fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

/**
 * ConfirmDialog view 绑定工具类
 */
public class ConfirmDialog$$ViewBinder<T extends ConfirmDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // The same view is stored in the field and also given a click listener, so tapping the cancel
    // text calls cancel().
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
    // The debouncing listener ignores further clicks until it re-enables, so a quick double tap
    // doesn't run cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
    // Debounced the same way, so a double tap on OK calls ok only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind(T target) {

    // Only the field references are dropped; the click listeners stay on the views.
    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
