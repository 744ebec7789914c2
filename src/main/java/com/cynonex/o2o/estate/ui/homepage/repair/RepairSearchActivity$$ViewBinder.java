/*
 * Binds the search screen after the base top-bar binding has run. The date label and the list view
 * are required views cast into the activity's fields, and a debounced click on the date container
 * calls date(). unbind clears the two fields after the base unbind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.tonell.cqhodc.wuye.R;

public class RepairSearchActivity$$ViewBinder<T extends RepairSearchActivity> extends BaseTopbarActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateTextView'");
        target.mDateTextView = finder.castView(view, R.id.dateTextView, "field 'mDateTextView'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");

        // The click is bound to the dataContainer view and not to the date label itself.
        view = finder.findRequiredView(source, R.id.dataContainer, "method 'date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.date();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mDateTextView = null;
        target.mListView = null;
    }
}
