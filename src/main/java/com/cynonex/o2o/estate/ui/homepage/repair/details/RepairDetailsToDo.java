/*
 * A vertical, bottom-aligned panel inflated from repair_details_todo whose submit button forwards
 * to an optional SubmitCallback; the name and phone fields are bound but not read here.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

public class RepairDetailsToDo extends LinearLayout {

    public interface SubmitCallback {
        void onSubmit();
    }

    @Bind(R.id.nameEdit)
    EditText mNameEdit;
    @Bind(R.id.phoneEdit)
    EditText mPhoneEdit;
    @Bind(R.id.submitButton)
    TextView mSubmitButton;

    private SubmitCallback callback = null;

    public RepairDetailsToDo(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, since binding looks up the ids among the
     * children just added.
     */
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.repair_details_todo, this);
        ButterKnife.bind(this);

        setGravity(Gravity.BOTTOM);
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, a click does nothing.
     */
    @OnClick(R.id.submitButton)
    public void submit() {
        if (callback != null) {
            callback.onSubmit();
        }
    }

}
