/*
 * ButterKnife binder for BasePhonenumberFragment. bind looks up each view by id in source and
 * stores it in the fragment's package-private field. One shared TextWatcher on all four edit texts
 * calls onInputChanged after every edit. Debounced click listeners send taps on the captcha image,
 * the SMS-code button and the next button to refreshImg, mcodeClick and nextClick. unbind nulls
 * the seven fields again.
 */
package com.cynonex.o2o.estate.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tonell.cqhodc.wuye.R;

public class BasePhonenumberFragment$$ViewBinder<T extends BasePhonenumberFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One watcher instance serves all four fields; only afterTextChanged does anything, so
        // onInputChanged runs once per finished edit in any field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onInputChanged();
            }
        };
        // findRequiredView fails if the id is missing from source; the quoted text names the field
        // and method in that error.
        view = finder.findRequiredView(source, R.id.phonenumberEditText, "field 'mPhonenumberEditText' and method 'onInputChanged'");
        // castView casts the found view to the field's declared type, so a layout with another
        // widget type under this id fails here.
        target.mPhonenumberEditText = finder.castView(view, R.id.phonenumberEditText, "field 'mPhonenumberEditText'");
        // Adding the listener after the field is assigned means onInputChanged never sees this
        // field still null.
        target.mPhonenumberEditText.addTextChangedListener(watcher);
        view = finder.findRequiredView(source, R.id.imgModeEditText, "field 'mImgModeEditText' and method 'onInputChanged'");
        target.mImgModeEditText = finder.castView(view, R.id.imgModeEditText, "field 'mImgModeEditText'");
        target.mImgModeEditText.addTextChangedListener(watcher);
        view = finder.findRequiredView(source, R.id.mcodeEditText, "field 'mMcodeEditText' and method 'onInputChanged'");
        target.mMcodeEditText = finder.castView(view, R.id.mcodeEditText, "field 'mMcodeEditText'");
        target.mMcodeEditText.addTextChangedListener(watcher);
        view = finder.findRequiredView(source, R.id.passwordEditText, "field 'mPasswordEditText' and method 'onInputChanged'");
        target.mPasswordEditText = finder.castView(view, R.id.passwordEditText, "field 'mPasswordEditText'");
        target.mPasswordEditText.addTextChangedListener(watcher);
        // The same view is both stored in mIViewMode and given the click listener below.
        view = finder.findRequiredView(source, R.id.imgModeImageView, "field 'mIViewMode' and method 'refreshImg'");
        target.mIViewMode = finder.castView(view, R.id.imgModeImageView, "field 'mIViewMode'");
        // DebouncingOnClickListener drops taps that come too soon after one it passed on, so a
        // double tap does not ask for two captcha images.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshImg();
            }
        });
        view = finder.findRequiredView(source, R.id.mcodeButton, "field 'mMCodeButton' and method 'mcodeClick'");
        target.mMCodeButton = finder.castView(view, R.id.mcodeButton, "field 'mMCodeButton'");
        // mcodeClick is implemented by the subclass; the button is only enabled when updateButtons
        // allows it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mcodeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'nextClick'");
        target.mNextButton = finder.castView(view, R.id.nextButton, "field 'mNextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPhonenumberEditText = null;
        target.mImgModeEditText = null;
        target.mMcodeEditText = null;
        target.mPasswordEditText = null;
        target.mIViewMode = null;
        target.mMCodeButton = null;
        target.mNextButton = null;
    }
}
