/*
 * Base activity that needs two back presses within two seconds to close. The first press shows a
 * hint toast and records the time; a second press inside the window finishes the activity.
 */
package com.cynonex.o2o.estate.ui.base;

import android.view.KeyEvent;

import com.cynonex.o2o.estate.utils.ToastUtility;
import com.tonell.cqhodc.wuye.R;

/**
 * 基类应用的退出需要继承这个。
 */
public abstract class ExitActivity extends ButterKnifeActivity {
    private long lastBackPressTime = 0;

    /**
     * 连续两次返回才能退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Because lastBackPressTime starts at 0, the first press always passes this test. A
            // press 1500 ms later finishes the activity, while one 2500 ms later shows the toast
            // again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                //距上次返回超过两秒
                lastBackPressTime = System.currentTimeMillis();
                ToastUtility.show(getApplicationContext(),
                        String.format(getString(R.string.general_exit_hint),
                                getString(R.string.app_name)));
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
