/*
 * Robolectric test of watching a door station from the monitor list. It taps a row, waits for the
 * video call, and then uses each call control: unlock, snapshot, mic, speaker and hang up. Each
 * control is checked on screen through a toast or a button's changed text, and against the
 * Linphone core's state.
 */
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
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/** Tapping a door station watches it over a video call; open its door, snapshot, mic, speaker, hang up. */
@RunWith(RobolectricTestRunner.class)
public class WatchDoorStationTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void watchOpenDoorSnapshotMicSpeakerHangUp() throws Exception {
        MainActivity main = DoorStations.loginRegistered();
        MonitorDeviceActivity monitor = DoorStations.openMonitor(main);
        // Watching row 0 calls the first door station and waits until its video runs.
        DoorStations.watch(monitor, 0);
        assertTrue(DoorStations.shown(monitor, R.id.videoLayout));
        assertEquals("1号楼1单元门口机", DoorStations.text(monitor, R.id.callerTextView));
        // The remote SIP user name shows that the tapped row was dialed as that user.
        assertEquals("door100101", LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName());

        monitor.findViewById(R.id.unlockButton).performClick();
        // Unlocking shows the success toast.
        Screens.awaitToast(monitor, R.string.monitor_unlock_success);

        monitor.findViewById(R.id.snapshotButton).performClick();
        // The snapshot toast carries the file path after its fixed prefix, which is cut off below
        // by the prefix's length.
        AppHost.await("snapshot saved", () -> Screens.toast().startsWith("Snapshot saved to "));
        File snapshot = new File(Screens.toast().substring("Snapshot saved to ".length()));
        try (FileInputStream in = new FileInputStream(snapshot)) {
            // A file starting with 0xFF 0xD8 begins with the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        monitor.findViewById(R.id.microButton).performClick();
        // The mic button's text flips to "Unmute", and the core reports the mic muted.
        AppHost.await("microphone muted", () -> "Unmute".equals(DoorStations.text(monitor, R.id.microButton)));
        assertTrue(LinphoneManager.getLc().isMicMuted());
        monitor.findViewById(R.id.speakerButton).performClick();
        // The speaker button's text flips to "Speaker off", and the core reports the speaker on.
        AppHost.await("speaker on", () -> "Speaker off".equals(DoorStations.text(monitor, R.id.speakerButton)));
        assertTrue(LinphoneManager.getLc().isSpeakerEnabled());

        monitor.findViewById(R.id.hangupButton).performClick();
        // Hanging up hides the video at once.
        assertFalse(DoorStations.shown(monitor, R.id.videoLayout));
        // The core releases the call asynchronously, so the call count reaching 0 is awaited.
        AppHost.await("call ended", () -> LinphoneManager.getLc().getCallsNb() == 0);
    }
}
