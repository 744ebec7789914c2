// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.video.capture.hwconf.Hacks.
package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

/**
 * Device quirks.
 */
public class Hacks {
    /** the first Samsung Galaxy S models keep a wrong audio mode after ringing */
    public static boolean needGalaxySAudioHack() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.startsWith("GT-I9000") || model.startsWith("SGH-T959") || model.startsWith("SGH-I897")
                || model.startsWith("SPH-D700") || model.startsWith("SCH-I500");
    }
}
