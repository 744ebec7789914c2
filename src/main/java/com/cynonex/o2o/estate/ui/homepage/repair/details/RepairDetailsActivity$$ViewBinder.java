/*
 * Binds the repair screen's one extra view, mDetailsBase, onto its activity after the top-bar base
 * class's own views, and clears it again on unbind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class RepairDetailsActivity$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsActivity>
        extends com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Super goes first, so the top-bar fields are bound before this binder adds its own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.baseDetails, "field 'mDetailsBase'");
        target.mDetailsBase = finder.castView(view, R.id.baseDetails, "field 'mDetailsBase'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mDetailsBase = null;
    }
}
