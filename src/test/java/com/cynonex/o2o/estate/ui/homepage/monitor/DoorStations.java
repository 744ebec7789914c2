package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.voip.VoipManager;
import com.tonell.cqhodc.wuye.R;

import org.linphone.core.LinphoneCall;
import org.linphone.sdk.LinphoneManager;

/** What the door-station tests share: a logged-in user with a registered SIP account, the monitor screen, calls. */
final class DoorStations {

    /** the display name a door station sends with its call: who it is, its community and device */
    static final String DOOR_100101 = "{\"name\":\"1号楼1单元门口机\",\"cid\":1001,\"code\":\"DS100101\",\"group\":\"1号楼\"}";
    static final String DOOR_100201 = "{\"name\":\"2号楼1单元门口机\",\"cid\":1001,\"code\":\"DS100201\",\"group\":\"2号楼\"}";
    static final String DOOR_200101 = "{\"name\":\"A栋门口机\",\"cid\":1002,\"code\":\"DS200101\",\"group\":\"A栋\"}";

    private DoorStations() {
    }

    /** Logs in on the login screen and waits until the SIP account that the login fetched is registered. */
    static MainActivity loginRegistered() throws Exception {
        return loginRegistered("13800000001", "123456");
    }

    static MainActivity loginRegistered(String phone, String password) throws Exception {
        MainActivity main = AppHost.login(phone, password);
        AppHost.await("SIP account registered", () -> VoipManager.getInstance().isOnline());
        return main;
    }

    /** Taps the home screen's monitor tile and waits for the door stations. */
    static MonitorDeviceActivity openMonitor(MainActivity main) {
        main.findViewById(R.id.monitorButton).performClick();
        MonitorDeviceActivity monitor = Screens.started(main, MonitorDeviceActivity.class);
        AppHost.await("door stations", () -> devices(monitor).getAdapter().getCount() > 0);
        return monitor;
    }

    static ListView devices(MonitorDeviceActivity monitor) {
        return monitor.findViewById(R.id.listview);
    }

    /** Taps a door station's row and waits until its video runs. */
    static void watch(MonitorDeviceActivity monitor, int row) {
        shadowOf(devices(monitor)).performItemClick(row);
        AppHost.await("video from the door station", () -> callState() == LinphoneCall.State.StreamsRunning);
    }

    /** the state of the device stack's current call, or null without one */
    static LinphoneCall.State callState() {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        return call == null ? null : call.getState();
    }

    /** A door station calls the logged-in user; returns the monitor screen that the call opens. */
    static MonitorDeviceActivity doorCalls(Activity from, String door, String displayName) {
        LinphoneManager.getLc().receiveCall("sip:" + door + "@127.0.0.1", displayName, true);
        return Screens.started(from, MonitorDeviceActivity.class);
    }

    static String text(MonitorDeviceActivity monitor, int id) {
        return ((TextView) monitor.findViewById(id)).getText().toString();
    }

    static boolean shown(MonitorDeviceActivity monitor, int id) {
        return monitor.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
