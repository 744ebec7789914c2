package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

/** J19: a door station calls; the monitor screen opens on the call; answer, open the door, hang up. */
@RunWith(RobolectricTestRunner.class)
public class IncomingDoorCallTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void answerOpenDoorHangUp() throws Exception {
        MainActivity main = DoorStations.loginRegistered();
        MonitorDeviceActivity call = DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        assertTrue(DoorStations.shown(call, R.id.videoLayout));
        assertEquals("1号楼1单元门口机", DoorStations.text(call, R.id.callerTextView));
        assertTrue(DoorStations.shown(call, R.id.acceptButton));

        call.findViewById(R.id.acceptButton).performClick();
        AppHost.await("the answered call's video", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);
        assertFalse(DoorStations.shown(call, R.id.acceptButton));

        call.findViewById(R.id.unlockButton).performClick();
        Screens.awaitToast(call, R.string.monitor_unlock_success);

        call.findViewById(R.id.hangupButton).performClick();
        assertFalse(DoorStations.shown(call, R.id.videoLayout));
        AppHost.await("call ended", () -> LinphoneManager.getLc().getCallsNb() == 0);
    }
}
