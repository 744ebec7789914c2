/*
 * Handles back navigation for fragment activities. After the default back handling, if fewer than
 * two activities are tracked, LoginActivity is opened; the slide-in-left and slide-out-right
 * transition is applied in every case.
 */
package com.cynonex.o2o.estate.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.tonell.cqhodc.wuye.R;

public class BaseActivity extends FragmentActivity {
    public static final String CLASS_NAME = BaseActivity.class.getCanonicalName();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ActivityStack.getInstance().size() < 2) {
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
