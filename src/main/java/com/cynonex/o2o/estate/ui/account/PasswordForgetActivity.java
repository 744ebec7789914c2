/*
 * Hosts the password-recovery screen. It reads the fragment class name from the "extra.fragment"
 * intent extra, using PasswordRecoverFragment when that extra is absent or empty, then picks the
 * title and hands the name, class and all intent extras to showFragment.
 */
package com.cynonex.o2o.estate.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.tonell.cqhodc.wuye.R;

public class PasswordForgetActivity extends BaseTopbarActivity {
    public static final String CLASS_NAME = PasswordForgetActivity.class.getCanonicalName();

    private String fragmentName;

    private Bundle extras;

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        fragmentName = intent.getStringExtra("extra.fragment");
        extras = getIntent().getExtras();

        if (TextUtils.isEmpty(fragmentName)) {
            fragmentName = PasswordRecoverFragment.CLASS_NAME;
        }

        Class newFragmentClass = null;
        String title = "";

        // Only PasswordRecoverFragment's name is recognised; any other name goes on with a null
        // class and an empty title.
        if (PasswordRecoverFragment.CLASS_NAME.equals(fragmentName)) {
            newFragmentClass = PasswordRecoverFragment.class;
            title = getString(R.string.account_password_forget_title);
        }

        setTitle(title);

        showFragment(fragmentName, newFragmentClass, extras);

    }
}
