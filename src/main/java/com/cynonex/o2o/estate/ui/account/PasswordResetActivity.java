/*
 * Hosts the password-reset screen. The fragment class name comes from the "extra.fragment" intent
 * extra, defaulting to PasswordResetFragment when that extra is absent or empty, and the name, its
 * class, a title and all intent extras go to showFragment.
 */
package com.cynonex.o2o.estate.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.tonell.cqhodc.wuye.R;

public class PasswordResetActivity extends BaseTopbarActivity {

    public static final String CLASS_NAME = PasswordResetActivity.class.getCanonicalName();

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
            fragmentName = PasswordResetFragment.CLASS_NAME;
        }

        Class newFragmentClass = null;
        String title = "";

        // Only PasswordResetFragment's name sets a class and the setting_item_password title; any
        // other name goes on with a null class and an empty title.
        if (PasswordResetFragment.CLASS_NAME.equals(fragmentName)) {
            newFragmentClass = PasswordResetFragment.class;
            title = getString(R.string.setting_item_password);
        }

        setTitle(title);

        showFragment(fragmentName, newFragmentClass, extras);


    }
}
