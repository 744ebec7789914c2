/*
 * Binds ConfirmWithTitleDialog's title, content, cancel and OK views, and routes clicks on the two
 * buttons to the dialog's cancel and ok methods. unbind clears all four fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

/**
 * ConfirmWithTitleDialog view 绑定工具类
 */
public class ConfirmWithTitleDialog$$ViewBinder<T extends ConfirmWithTitleDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // The content view gets no listener. Only the two button views below respond to clicks.
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.contentView, "field 'mContentTextView'");
    // The cancel text view is stored and also given a click listener, so tapping it calls
    // cancel().
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
    // Debounced, so a quick double tap on cancel runs cancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
    // Debounced the same way, so repeated quick taps on OK call ok once.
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

    // Only the field references are dropped; the click listeners stay attached to the views.
    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
