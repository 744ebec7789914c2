/*
 * Binds a ListDialog's title view, right-hand text view and ListView from the layout into the
 * dialog's fields. It attaches a debounced click listener to the right-hand view that calls
 * cancel, and unbind nulls the same three fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class ListDialog$$ViewBinder<T extends com.cynonex.o2o.estate.ui.dialog.ListDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
        // Here the right-hand view, rather than a left one, is the cancel button, matching the
        // field mCancelTextView.
        view = finder.findRequiredView(source, R.id.rightTextView, "field 'mCancelTextView' and method 'cancel'");
        target.mCancelTextView = finder.castView(view, R.id.rightTextView, "field 'mCancelTextView'");
        // The debounced listener drops rapid repeat taps, so one tap runs cancel once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.cancel();
                    }
                });
        view = finder.findRequiredView(source, R.id.dialogRView, "field 'mRViewList'");
        target.mRViewList = finder.castView(view, R.id.dialogRView, "field 'mRViewList'");
    }

    @Override public void unbind(T target) {
        target.mTitleTextView = null;
        target.mCancelTextView = null;
        target.mRViewList = null;
    }
}
