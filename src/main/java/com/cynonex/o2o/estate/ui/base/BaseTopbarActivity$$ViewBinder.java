/*
 * ButterKnife binder for BaseTopbarActivity: bind stores the required title view in mTitleTextView
 * and sends debounced taps on the back view to onTopbarBackClick; unbind clears the title field.
 */
package com.cynonex.o2o.estate.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class BaseTopbarActivity$$ViewBinder<T extends BaseTopbarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbarTitleTextView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.topbarTitleTextView, "field 'mTitleTextView'");
        // Only a click method is bound here, so the back view is not kept in any field.
        view = finder.findRequiredView(source, R.id.topbarBackView, "method 'onTopbarBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopbarBackClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleTextView = null;
    }
}
