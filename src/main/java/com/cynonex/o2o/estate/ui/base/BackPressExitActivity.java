/*
 * Makes back a two-press exit. The first press shows a hint built from the exit string and the app
 * name, and a second press within two seconds finishes the activity; other keys go to the
 * superclass.
 */
package com.cynonex.o2o.estate.ui.base;

import android.view.KeyEvent;

import com.cynonex.o2o.estate.util.ToastHelper;
import com.tonell.cqhodc.wuye.R;

public abstract class BackPressExitActivity extends InitializableActivity {
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            long currentTime = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press always shows the hint. A second
            // press 1500 ms later finishes the activity; one 2500 ms later shows the hint again.
            if (currentTime - lastBackPressTime > 2 * 1000) {
                ToastHelper.showToastIfForeground(getApplicationContext(),
                        String.format(getString(R.string.general_exit_hint), getString(R.string.app_name)));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
