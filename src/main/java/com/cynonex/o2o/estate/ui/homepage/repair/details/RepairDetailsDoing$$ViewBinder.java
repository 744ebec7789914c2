/*
 * ButterKnife binder for the in-progress repair panel. It looks up seven required views in the
 * inflated layout, assigns them to the panel's fields, wires the cancel and submit buttons to the
 * panel's methods, and nulls the fields on unbind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class RepairDetailsDoing$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoing> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.staffNameTipTextView, "field 'mStaffNameTipTextView'");
        target.mStaffNameTipTextView = finder.castView(view, R.id.staffNameTipTextView, "field 'mStaffNameTipTextView'");
        view = finder.findRequiredView(source, R.id.staffPhoneTipTextView, "field 'mStaffPhoneTipTextView'");
        target.mStaffPhoneTipTextView = finder.castView(view, R.id.staffPhoneTipTextView, "field 'mStaffPhoneTipTextView'");
        view = finder.findRequiredView(source, R.id.resultTitle, "field 'mTViewResultTitle'");
        target.mTViewResultTitle = finder.castView(view, R.id.resultTitle, "field 'mTViewResultTitle'");
        view = finder.findRequiredView(source, R.id.resultEdit, "field 'mResultEdit'");
        target.mResultEdit = finder.castView(view, R.id.resultEdit, "field 'mResultEdit'");
        // The lookup fails, naming both the field and the cancel method, if the layout has no
        // cancelButton.
        view = finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton' and method 'cancel'");
        target.mCancelButton = finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
        // The debouncing listener ignores a second click that arrives before the first has
        // finished dispatching, so a quick double tap calls cancel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submit'");
        target.mSubmitButton = finder.castView(view, R.id.submitButton, "field 'mSubmitButton'");
        // Submit gets the same debounce and forwards the typed result to the panel's callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.submit();
            }
        });
        // The photo grid is bound here but only gets its adapter later, from initImageGrid.
        view = finder.findRequiredView(source, R.id.sendOrderCommentActGViewImg, "field 'mGViewImg'");
        target.mGViewImg = finder.castView(view, R.id.sendOrderCommentActGViewImg, "field 'mGViewImg'");
    }

    /**
     * Only the field references are cleared; the click listeners set above stay on the views.
     */
    @Override public void unbind(T target) {
        target.mStaffNameTipTextView = null;
        target.mStaffPhoneTipTextView = null;
        target.mTViewResultTitle = null;
        target.mResultEdit = null;
        target.mCancelButton = null;
        target.mSubmitButton = null;
        target.mGViewImg = null;
    }
}
