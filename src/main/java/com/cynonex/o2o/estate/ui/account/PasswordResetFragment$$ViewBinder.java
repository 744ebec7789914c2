/*
 * Binds the reset-password layout to a PasswordResetFragment. The three password fields are only
 * looked up and stored, while the next button also gets a click listener calling nextClick, and
 * unbind clears all four references. The fragment attaches its own text watcher to the fields.
 */
package com.cynonex.o2o.estate.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class PasswordResetFragment$$ViewBinder<T extends com.cynonex.o2o.estate.ui.account.PasswordResetFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(
      final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The explicit EditText type argument only shapes the returned type; castView still checks the
    // view against the field type and throws with the quoted description on a mismatch.
    view = finder.<EditText>findRequiredView(source, R.id.passwordEditText1, "field 'mPasswordEditText1'");
    target.mPasswordEditText1 = finder.castView(view, R.id.passwordEditText1, "field 'mPasswordEditText1'");
    view = finder.<EditText>findRequiredView(source, R.id.passwordEditText2, "field 'mPasswordEditText2'");
    target.mPasswordEditText2 = finder.castView(view, R.id.passwordEditText2, "field 'mPasswordEditText2'");
    view = finder.<EditText>findRequiredView(source, R.id.passwordEditText3, "field 'mPasswordEditText3'");
    target.mPasswordEditText3 = finder.castView(view, R.id.passwordEditText3, "field 'mPasswordEditText3'");
    view = finder.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'nextClick'");
    target.mNextButton = finder.castView(view, R.id.nextButton, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.nextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPasswordEditText1 = null;
    target.mPasswordEditText2 = null;
    target.mPasswordEditText3 = null;
    target.mNextButton = null;
  }
}
