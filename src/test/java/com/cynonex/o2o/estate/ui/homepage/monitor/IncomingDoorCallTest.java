/*
 * Robolectric tests of a door station calling the logged-in user. Each test waits in
 * `DoorStations.loginRegistered` for SIP registration, then `doorCalls` pushes an incoming call
 * into the core and returns the monitor screen it opens. From there the tests answer, unlock and
 * hang up through the screen's buttons. They also check the side effects of ringing (vibration and
 * audio-focus requests) and a call answered with sound only that later gains video.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.voip.VoipManager;
import com.cynonex.voip.CynonexVoipManager;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

/** A door station calls; the monitor screen opens on the call; answer, open the door, hang up. */
@RunWith(RobolectricTestRunner.class)
public class IncomingDoorCallTest {

    /**
     * This runs after every test so the call and registration of one test do not carry into the
     * next.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void answerOpenDoorHangUp() throws Exception {
        // The incoming call reaches the app only once the SIP account is registered, and this
        // login waits for that.
        MainActivity main = DoorStations.loginRegistered();
        // The display name is JSON, and its `name` field is the caller text the screen shows.
        MonitorDeviceActivity call = DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        // The video area is shown while the call is still ringing.
        assertTrue(DoorStations.shown(call, R.id.videoLayout));
        assertEquals("1号楼1单元门口机", DoorStations.text(call, R.id.callerTextView));
        // The accept button is shown before answering.
        assertTrue(DoorStations.shown(call, R.id.acceptButton));

        // The call reaches `StreamsRunning` only after it is answered.
        call.findViewById(R.id.acceptButton).performClick();
        AppHost.await("the answered call's video", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);
        // Once answered, the accept button hides.
        assertFalse(DoorStations.shown(call, R.id.acceptButton));

        // Unlocking during the answered call shows the success toast.
        call.findViewById(R.id.unlockButton).performClick();
        Screens.awaitToast(call, R.string.monitor_unlock_success);

        // Hanging up hides the video at once, but the core ends the call asynchronously, so the
        // call count is awaited.
        call.findViewById(R.id.hangupButton).performClick();
        assertFalse(DoorStations.shown(call, R.id.videoLayout));
        AppHost.await("call ended", () -> LinphoneManager.getLc().getCallsNb() == 0);
    }

    @Test
    public void everyDoorCallRingsWithFocusAndVibration() throws Exception {
        MainActivity main = DoorStations.loginRegistered();
        // Both services are read through Robolectric shadows to check ringing side effects.
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);

        // answered, then hung up
        MonitorDeviceActivity call = DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        // A ringing call vibrates.
        assertTrue(shadowOf(vibrator).isVibrating());
        // The last recorded focus request is kept so the next call can be shown to make a new one.
        Object focus = shadowOf(audio).getLastAudioFocusRequest();
        assertNotNull(focus);
        call.findViewById(R.id.acceptButton).performClick();
        AppHost.await("the answered call's video", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);
        // Answering stops the vibration.
        assertFalse(shadowOf(vibrator).isVibrating());
        call.findViewById(R.id.hangupButton).performClick();
        AppHost.await("call ended", () -> LinphoneManager.getLc().getCallsNb() == 0);

        // the next call asks for the focus again; it is turned down while it rings
        call = DoorStations.doorCalls(main, "door100201", DoorStations.DOOR_100201);
        // The second call vibrates again.
        assertTrue(shadowOf(vibrator).isVibrating());
        // `assertNotSame` proves a new focus request was made rather than the old one left in
        // place.
        assertNotSame(focus, shadowOf(audio).getLastAudioFocusRequest());
        focus = shadowOf(audio).getLastAudioFocusRequest();
        // Hanging up while the call still rings turns it down.
        call.findViewById(R.id.hangupButton).performClick();
        AppHost.await("call turned down", () -> LinphoneManager.getLc().getCallsNb() == 0);
        // Turning the call down also stops the vibration.
        assertFalse(shadowOf(vibrator).isVibrating());

        // and the one after that asks for it too
        DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        // The third call also makes its own focus request.
        assertNotSame(focus, shadowOf(audio).getLastAudioFocusRequest());
    }

    @Test
    public void callAnsweredWithoutVideoTurnsToVideo() throws Exception {
        MainActivity main = DoorStations.loginRegistered();
        DoorStations.doorCalls(main, "door100101", DoorStations.DOOR_100101);
        // Accepting through `VoipManager` with null answers with sound only, as the check below
        // confirms.
        VoipManager.getInstance().getIncomingCall().accept(null);
        AppHost.await("the answered call's sound", () -> DoorStations.callState() == LinphoneCall.State.StreamsRunning);
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        // `getCurrentParamsCopy` returns a snapshot, so the await below reads it again on each
        // try.
        assertFalse(call.getCurrentParamsCopy().getVideoEnabled());

        // `addVideo` reports true when it starts turning the running call into a video call.
        assertTrue(CynonexVoipManager.addVideo());
        // The switch finishes asynchronously, so the test waits until the call's params show video
        // enabled.
        AppHost.await("video added", () -> call.getCurrentParamsCopy().getVideoEnabled());
    }
}
