/*
 * Binds DatePickerDialog's start and end date pickers and its cancel and OK views, and routes
 * clicks on the two buttons to cancel and ok. unbind clears all four fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

/**
 * DatePickerDialog view 绑定工具类
 */
public class DatePickerDialog$$ViewBinder<T extends DatePickerDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The two pickers are only stored here. ok reads their values when the user confirms.
    view = finder.findRequiredView(source, R.id.startDatePicker, "field 'mStartDatePicker'");
    target.mStartDatePicker = finder.castView(view, R.id.startDatePicker, "field 'mStartDatePicker'");
    view = finder.findRequiredView(source, R.id.endDatePicker, "field 'mEndDatePicker'");
    target.mEndDatePicker = finder.castView(view, R.id.endDatePicker, "field 'mEndDatePicker'");
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
    // Debounced, so a quick double tap on cancel runs cancel and onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
    // Debounced, so repeated quick taps on OK report the date range once.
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

    // dismiss calls the matching unbind, so these fields are null once the dialog has closed.
    target.mStartDatePicker = null;
    target.mEndDatePicker = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
