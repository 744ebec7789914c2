/*
 * Wires a DownErrorDialog to its inflated layout: bind looks up the title, left and right text
 * views by id and stores them in the dialog's package-private fields. It routes clicks on the left
 * view to cancel and clicks on the right view to ok. ButterKnife.bind(dialog) reaches this class
 * by name, and unbind clears the same three fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class DownErrorDialog$$ViewBinder<T extends com.cynonex.o2o.estate.ui.dialog.DownErrorDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout lacks this
        // id, so the layout and the fields must stay in step.
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
        target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
        // The debounced listener drops rapid repeat taps, so one tap runs cancel once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.cancel();
                    }
                });
        view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
        target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.ok();
                    }
                });
    }

    @Override public void unbind(T target) {
        target.mTitleTextView = null;
        target.mCancelTextView = null;
        target.mOKTextView = null;
    }
}
