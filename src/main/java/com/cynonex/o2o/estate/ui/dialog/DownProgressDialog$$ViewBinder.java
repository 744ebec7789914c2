/*
 * Binds a DownProgressDialog's title view, numbered progress bar and message view from its layout
 * into the dialog's fields by id. It attaches no click handlers, and unbind nulls the three fields
 * again.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class DownProgressDialog$$ViewBinder<T extends com.cynonex.o2o.estate.ui.dialog.DownProgressDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
        // A missing id, or a view of the wrong type, fails here with an error naming the quoted
        // field.
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.msg, "field 'mMsgTextView'");
        target.mMsgTextView = finder.castView(view, R.id.msg, "field 'mMsgTextView'");
    }

    @Override public void unbind(T target) {
        target.mTitleTextView = null;
        target.mProgressBar = null;
        target.mMsgTextView = null;
    }
}
