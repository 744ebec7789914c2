/*
 * Connects a RepairDetailsToDo to its inflated layout. bind looks up the name field, phone field
 * and submit button, stores them in the target's fields and routes submit-button clicks to
 * target.submit(); unbind clears the three fields.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class RepairDetailsToDo$$ViewBinder<T extends RepairDetailsToDo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nameEdit, "field 'mNameEdit'");
        target.mNameEdit = (EditText) finder.castView(view, R.id.nameEdit, "field 'mNameEdit'");
        view = (View) finder.findRequiredView(source, R.id.phoneEdit, "field 'mPhoneEdit'");
        target.mPhoneEdit = (EditText) finder.castView(view, R.id.phoneEdit, "field 'mPhoneEdit'");
        view = (View) finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submit'");
        target.mSubmitButton = (TextView) finder.castView(view, R.id.submitButton, "field 'mSubmitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mNameEdit = null;
        target.mPhoneEdit = null;
        target.mSubmitButton = null;
    }
}
