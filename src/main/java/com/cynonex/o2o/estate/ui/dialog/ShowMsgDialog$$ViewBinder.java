/*
 * Binds a ShowMsgDialog's title view and right-hand text view from its layout into the dialog's
 * fields. It routes clicks on the right-hand view to ok through a debounced listener, and unbind
 * nulls both fields.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class ShowMsgDialog$$ViewBinder<T extends com.cynonex.o2o.estate.ui.dialog.ShowMsgDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
        // Fails with an error naming the quoted field if the layout has no rightTextView or if
        // that view is not a TextView.
        view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
        target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.ok();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mTitleTextView = null;
        target.mOKTextView = null;
    }
}
