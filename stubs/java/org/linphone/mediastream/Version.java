// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.Version.
package org.linphone.mediastream;

import android.os.Build;

/**
 * What the device can do.
 */
public class Version {
    /** video needs the camera API of Android 2.3 (API 9) or later */
    public static boolean isVideoCapable() {
        return Build.VERSION.SDK_INT >= 9;
    }
}
