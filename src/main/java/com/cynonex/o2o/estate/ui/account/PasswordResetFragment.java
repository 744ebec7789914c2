/*
 * Runs a change-password form with three fields: the current password, the new one and its
 * confirmation. A shared text watcher recomputes whether the next button is enabled after every
 * edit, and nextClick sends an AccountPwdUpdateEvent with id 5 through BusinessInterface.
 * passwordUpdateEvent handles the reply for that id, closing the host activity on success and
 * showing a message otherwise. The length limits are read from resources in onActivityCreated and
 * used by isValidPassword.
 */
package com.cynonex.o2o.estate.ui.account;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseFragment;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.AccountPwdUpdateEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class PasswordResetFragment extends BaseFragment {

    /**
     * Canonical class name, usable as a string key that identifies this fragment.
     */
    public static final String CLASS_NAME = PasswordResetFragment.class.getCanonicalName();
    private int minPasswordLength;
    private int maxPasswordLength;
    Bundle args;

    @Override
    public int getLayoutId() {
        return R.layout.reset_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mPasswordEditText1.addTextChangedListener(passwordWatcher);
        mPasswordEditText2.addTextChangedListener(passwordWatcher);
        mPasswordEditText3.addTextChangedListener(passwordWatcher);
        // Calling setText after the watcher is attached fires onTextChanged, so the button state
        // is computed for the empty form.
        mPasswordEditText1.setText("");
        mPasswordEditText2.setText("");
        mPasswordEditText3.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        args = getArguments();
        Resources resources = getResources();
        minPasswordLength = resources.getInteger(R.integer.password_min_length);
        maxPasswordLength = resources.getInteger(R.integer.password_max_length);

    }

    /**
     * One instance serves all three fields, so an edit in any of them re-checks the whole form.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

           updateNextButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * All three trimmed values must pass the length check, and the new and confirmation values
     * must match; the current password is not compared with them. Example with limits 6 to 16:
     * "abc123", "newpass1", "newpass1" enable the button, while "newpass1" against "newpass2"
     * disables it.
     */
    private void updateNextButton() {
        String firstPwd = mPasswordEditText1.getText().toString().trim();
        String secondPwd = mPasswordEditText2.getText().toString().trim();
        String thirdPwd = mPasswordEditText3.getText().toString().trim();
        boolean validFirstPwd = isValidPassword(firstPwd);
        boolean validSecondPwd = isValidPassword(secondPwd);
        boolean validThirdPwd = isValidPassword(thirdPwd);

        if (validFirstPwd && validSecondPwd && validThirdPwd && secondPwd.equals(thirdPwd)) {
            mNextButton.setEnabled(true);
        } else {
            mNextButton.setEnabled(false);
        }
    }
    private boolean isValidPassword(String newPassword) {
        // Inclusive on both ends: with limits 6 and 16, lengths 6 and 16 pass while 5 and 17 fail.
        if (newPassword.length() >= minPasswordLength && newPassword.length() <= maxPasswordLength) {
            return true;
        }
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Trims the same way as updateNextButton, so the values sent are the ones that were validated.
     * The new password is passed before the old one.
     */
    @OnClick(R.id.nextButton) public void nextClick() {
        String oldPwd = mPasswordEditText1.getText().toString().trim();
        String newPwd = mPasswordEditText2.getText().toString().trim();

        BusinessInterface.getInstance().request(AccountPwdUpdateEvent.createResetPwd(5L,newPwd,oldPwd));
    }

    /**
     * Success needs both a transport-level success and a successful response. Otherwise a missing
     * response yields an empty code and the general failure message, an error code containing
     * "WS_AUTH_1003" shows the wrong-password toast, and any other code goes to ErrorHelper.
     */
    @Subscribe public void passwordUpdateEvent(AccountPwdUpdateEvent event) {
        if (event.getEventId() == 5L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                ToastHelper.showToastIfForeground(this.getActivity(), R.string.account_password_reset_success);
                getActivity().finish();
            } else {
                String errorCode = (event.response() == null) ? "" : event.response().getErrorCode();
                if (errorCode.contains("WS_AUTH_1003")) {
                    ToastHelper
                            .showToastIfForeground(this.getActivity(), R.string.loginAct_password_error);
                } else {
                    ErrorHelper.showEventError(getActivity(),event, R.string.account_password_reset_failed);
                }

            }
        }
    }

    /**
     * Set by PasswordResetFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.passwordEditText1) EditText mPasswordEditText1;
    @Bind(R.id.passwordEditText2) EditText mPasswordEditText2;
    @Bind(R.id.passwordEditText3) EditText mPasswordEditText3;
    @Bind(R.id.nextButton) TextView mNextButton;

}
