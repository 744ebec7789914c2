package com.cynonex.o2o.estate.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.homepage.setting.SettingActivity;
import com.cynonex.push.service.DdpushService;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.cynonex.push.service.PushController;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import estate.stub.PushHook;
import estate.stub.PushServer;
import estate.stub.StubServer;

/**
 * The settings push switch: muting notifications releases the push registration and closes the DDPush connection,
 * so nothing reaches the tray; unmuting brings pushes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSwitchTest {

    @After
    public void tearDown() throws Exception {
        PushController.stop(RuntimeEnvironment.getApplication());
        AppHost.runStoppedServices();
        AppHost.tearDown();
    }

    @Test
    public void switchTurnedOffStopsPushes() throws Exception {
        PushServer server = AppHost.startPushServer();
        MainActivity main = AppHost.login("13800000001", "123456");
        PushHook.Target me = StubServer.pushTarget("13800000001");
        main.findViewById(R.id.settingButton).performClick();
        SettingActivity setting = AppHost.openStarted(main, SettingActivity.class);
        ListView list = ((PullToZoomListViewEx) setting.findViewById(R.id.listview)).getPullRootView();
        AppHost.await("push row", () -> {
            // The list only has views for visible rows, so it is scrolled one row per try until
            // the switch is created.
            list.setSelection(list.getFirstVisiblePosition() + 1); // the user scrolls down to it
            return setting.findViewById(R.id.switchButton) != null;
        });
        CompoundButton mute = setting.findViewById(R.id.switchButton);
        // Unchecked means notifications are on.
        assertFalse(mute.isChecked());

        mute.performClick();
        Screens.awaitToast(setting, R.string.push_logout_succuss);
        // runStoppedServices returns the class names of the services it stopped; the DDPush
        // service must be one of them.
        assertTrue(AppHost.runStoppedServices().contains(DdpushService.class.getName()));
        Pushes.createOrder("楼道灯不亮");
        server.push(me, Pushes.json(401, "静音时", "R1001"));
        // Three seconds of real time for any stray notification to appear before the tray is
        // checked.
        Pushes.idle(3000);
        assertEquals(0, org.robolectric.Shadows.shadowOf(Pushes.tray()).size());

        mute.performClick();
        Screens.awaitToast(setting, R.string.push_register_succuss);
        // Unmuting only queues the service start; running the queue reconnects DDPush before the
        // next order is created.
        AppHost.runStartedServices();
        Pushes.createOrder("电梯停运");
        // the push sent while muted waited on the server and arrives in the same instant, so the title tells them apart
        Pushes.awaitShown("新的维修单");
    }
}
