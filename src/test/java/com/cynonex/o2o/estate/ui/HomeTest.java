/*
 * Logs in through AppHost, then drives the home screen: the title text, one tap per tile with a
 * check of the screen it launches, and two back presses. Tiles are checked in turn, so each scan
 * only sees intents started after the previous match.
 */
package com.cynonex.o2o.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.homepage.alarm.AlarmActivity;
import com.cynonex.o2o.estate.ui.homepage.monitor.MonitorDeviceActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.RepairActivity;
import com.cynonex.o2o.estate.ui.homepage.setting.SettingActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home screen: the community title, the four tiles, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Taps the tile and checks that it starts the screen (other screens started meanwhile, e.g. an update offer, are skipped). */
    private static void opens(MainActivity main, int tile, Class<?> cls) {
        Screens.click(main.findViewById(tile));
        Intent next;
        // Intents of other classes are consumed and dropped; if the queue empties first, next is
        // null and the assertion fails naming the class.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !cls.getName().equals(next.getComponent().getClassName())) {
            continue;
        }
        assertTrue(cls.getSimpleName(), next != null);
    }

    @Test
    public void titledWithTheCommunityTilesOpenTheirScreensBackTwiceExits() throws Exception {
        MainActivity main = AppHost.login("13800000003", "654321");
        // getText returns a CharSequence, hence toString before comparing with the expected
        // community name.
        assertEquals("金沙名苑", ((TextView) main.findViewById(R.id.titleTextView)).getText().toString());
        opens(main, R.id.alarmButton, AlarmActivity.class);
        opens(main, R.id.repairButton, RepairActivity.class);
        opens(main, R.id.monitorButton, MonitorDeviceActivity.class);
        opens(main, R.id.settingButton, SettingActivity.class);

        // The first back press only shows the exit hint toast, built from the app's name, and
        // leaves the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.general_exit_hint, main.getString(R.string.app_name)), Screens.toast());
        assertFalse(main.isFinishing());
        // A second press then finishes the home screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
