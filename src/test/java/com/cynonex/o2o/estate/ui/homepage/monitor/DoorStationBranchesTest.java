/*
 * Robolectric tests of the edge paths when watching and answering door stations. They use
 * `DoorStations` to log in and wait for SIP registration, open the monitor list, watch a row, or
 * feed a door call into the core from `LinphoneManager.getLc()`. Each test drives one refused or
 * failed case: a call that arrives while another is running, an unregistered peer, a door the
 * server will not open, a released SIP stack, and a lost network. The core's test hooks
 * (`receiveCall`, `setPeerRegistered`) and Robolectric shadows for telephony and connectivity
 * stand in for the outside world.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.voip.sdk.EVVoipManager;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What watching and answering door stations rest on: one call at a time, offline door stations, the server's say on doors. */
@RunWith(RobolectricTestRunner.class)
public class DoorStationBranchesTest {

    /**
     * Each test leaves calls, registration and screens behind, and this hands them back to
     * `AppHost` before the next test.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void doorCallWhileWatchingCannotBeAnswered() throws Exception {
        // Watching row 0 makes a running video call with no incoming ring.
        MonitorDeviceActivity monitor = DoorStations.openMonitor(DoorStations.loginRegistered());
        DoorStations.watch(monitor, 0);
        // The watched call is kept so the checks below can compare it by identity.
        LinphoneCall watched = LinphoneManager.getLc().getCurrentCall();

        // A second door station rings while the watch call is still streaming, which opens another
        // monitor screen.
        MonitorDeviceActivity ringing = DoorStations.doorCalls(monitor, "door100201", DoorStations.DOOR_100201);
        ringing.findViewById(R.id.acceptButton).performClick();
        // Answering is refused with the not-idle toast.
        Screens.awaitToast(ringing, R.string.monitor_error_voip_not_idle);
        // The accept button stays shown because the ringing call was not answered.
        assertTrue(DoorStations.shown(ringing, R.id.acceptButton));
        // The current call is still the same watch call object, not replaced by the ringing one.
        assertSame(watched, LinphoneManager.getLc().getCurrentCall());
        assertEquals(LinphoneCall.State.StreamsRunning, watched.getState());
    }

    @Test
    public void doorCallDuringAnsweredCallIsTurnedAway() throws Exception {
        MainActivity main = DoorStations.loginRegistered();
        MonitorDeviceActivity call = DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        call.findViewById(R.id.acceptButton).performClick();
        // The first door call is answered and streaming before the second call arrives.
        AppHost.await("the answered call's video", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);

        // `receiveCall` is called directly, not through `doorCalls`, since this call is not
        // expected to start a screen.
        LinphoneCall second = LinphoneManager.getLc().receiveCall("sip:door100201@127.0.0.1", DoorStations.DOOR_100201, true);
        // The call count drops back to 1 once the second call is released.
        AppHost.await("the second call turned away", () -> LinphoneManager.getLc().getCallsNb() == 1);
        assertEquals(LinphoneCall.State.CallReleased, second.getState());
        // The answered call keeps streaming.
        assertEquals(LinphoneCall.State.StreamsRunning, DoorStations.callState());
        Intent started;
        // `getNextStartedActivity` pops one started intent per call and returns null when none are
        // left, so the loop checks every remaining screen started from home.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(MonitorDeviceActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void offlineDoorStationCannotBeWatched() throws Exception {
        MonitorDeviceActivity monitor = DoorStations.openMonitor(DoorStations.loginRegistered());
        // the door station that the server lists as offline has no registration at the SIP server either
        LinphoneManager.getLc().setPeerRegistered("door100202", false);
        // Position 3 is the fourth door station, the one the listing test finds marked offline.
        shadowOf(DoorStations.devices(monitor)).performItemClick(3);
        // The failed call shows the call-failed toast.
        Screens.awaitToast(monitor, R.string.monitor_call_failed);
        // The video area stays hidden.
        assertFalse(DoorStations.shown(monitor, R.id.videoLayout));
        // The call count reaching 0 shows the failed call was released.
        AppHost.await("call released", () -> LinphoneManager.getLc().getCallsNb() == 0);
    }

    @Test
    public void serverRefusesDoorOfAnotherCommunity() throws Exception {
        // 13800000002 works for community 1001 only; the door station belongs to 1002
        MainActivity main = DoorStations.loginRegistered("13800000002", "123456");
        // `DOOR_200101` carries community 1002, while this account belongs to 1001.
        MonitorDeviceActivity call = DoorStations.doorCalls(main, "door200101", DoorStations.DOOR_200101);
        call.findViewById(R.id.acceptButton).performClick();
        // Answering still works; only the unlock is refused.
        AppHost.await("the answered call's video", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);

        call.findViewById(R.id.unlockButton).performClick();
        // The refusal text is the server's own message, matched as a raw string rather than a
        // resource.
        Screens.awaitToast("No permission for this device");
    }

    @Test
    public void phoneCallAfterTheSipStackIsReleased() {
        Context app = RuntimeEnvironment.getApplication();
        // The SIP stack is released before any phone call happens.
        EVVoipManager.deInit(app);
        // a phone call rings, is answered and ends: the released stack has nothing to end or block
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each `setCallState` notifies the registered phone-state listeners, walking ringing, then
        // answered, then idle. There are no assertions, so the test passes as long as no listener
        // throws.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void doorStationCannotBeWatchedWithoutNetwork() throws Exception {
        // Registration finishes while the network is up, so the only thing missing later is the
        // network.
        MonitorDeviceActivity monitor = DoorStations.openMonitor(DoorStations.loginRegistered());
        // the network drops while the SIP account is still registered
        shadowOf((ConnectivityManager) monitor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Watching row 0 is tried with no network.
        shadowOf(DoorStations.devices(monitor)).performItemClick(0);
        // The attempt fails with the not-connected toast.
        Screens.awaitToast(monitor, R.string.monitor_error_voip_not_connected);
        // The video area stays hidden.
        assertFalse(DoorStations.shown(monitor, R.id.videoLayout));
    }
}
