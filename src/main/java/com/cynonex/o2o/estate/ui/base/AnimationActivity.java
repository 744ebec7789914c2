/*
 * Base activity that plays a slide-right transition on back. It also opens the login screen when
 * fewer than two activities are tracked.
 */
package com.cynonex.o2o.estate.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.tonell.cqhodc.wuye.R;

/**
 * 自定义动画Actiivty
 */
public class AnimationActivity extends FragmentActivity {

    public static final String TAG = AnimationActivity.class.getCanonicalName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 退出的时候判断栈中的activity小于2就返回到登录界面
        if (ActivityManager.getInstance().getActivityCount() < 2) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
