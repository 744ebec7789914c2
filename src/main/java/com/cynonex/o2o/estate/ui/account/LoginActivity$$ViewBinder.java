/*
 * Wires the login screen's views to a LoginActivity instance. bind looks up each required view in
 * the given source and stores it in the activity's field. It then attaches listeners that forward
 * clicks, focus changes and text edits to the activity's handler methods, and unbind clears the
 * stored fields. Both edit fields forward text edits to the same textChange handler, so the login
 * button state is recomputed whichever field changes.
 */
package com.cynonex.o2o.estate.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class LoginActivity$$ViewBinder<T extends com.cynonex.o2o.estate.ui.account.LoginActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, findRequiredView throws if the id is absent from the source, using the quoted
   * description in the message, and castView checks the view against the field's declared type. A
   * layout change therefore fails here at bind time rather than later as a null field.
   */
  @Override public void bind(
      final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'loginClick'");
    target.mLoginButton = finder.castView(view, R.id.loginButton, "field 'mLoginButton'");
    // DebouncingOnClickListener drops clicks that arrive before the pending one is cleared on the
    // next main-thread pass, so rapid repeated taps within that window call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.loginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.forgetTextView, "field 'mForgetTextView' and method 'forgetPasswordClick'");
    target.mForgetTextView = finder.castView(view, R.id.forgetTextView, "field 'mForgetTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.forgetPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phonenumberEditText, "field 'mPhonenumberEditText', method 'accountfocusChange', and method 'textChange'");
    target.mPhonenumberEditText = finder.castView(view, R.id.phonenumberEditText, "field 'mPhonenumberEditText'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        target.accountfocusChange(hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'mPasswordEditText', method 'pwdfocusChange', and method 'textChange'");
    target.mPasswordEditText = finder.castView(view, R.id.passwordEditText, "field 'mPasswordEditText'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        target.pwdfocusChange(hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.phonenumberDelete, "field 'mPhonenumberDelete' and method 'phonenumberDeleteClick'");
    target.mPhonenumberDelete = finder.castView(view, R.id.phonenumberDelete, "field 'mPhonenumberDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.phonenumberDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.passwordDelete, "field 'mPasswordDelete' and method 'passwordDeleteClick'");
    target.mPasswordDelete = finder.castView(view, R.id.passwordDelete, "field 'mPasswordDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.passwordDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutDebugServerIp, "field 'mTViewChangeIP' and method 'changeIP'");
    // The target field is typed as a plain View, so no cast check is needed and the found view is
    // stored directly.
    target.mTViewChangeIP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeIP();
      }
    });
  }

  /**
   * Only the references are cleared; the listeners attached in bind stay on the views and still
   * capture the target.
   */
  @Override public void unbind(T target) {
    target.mLoginButton = null;
    target.mForgetTextView = null;
    target.mPhonenumberEditText = null;
    target.mPasswordEditText = null;
    target.mPhonenumberDelete = null;
    target.mPasswordDelete = null;
    target.mTViewChangeIP =null;
  }
}
