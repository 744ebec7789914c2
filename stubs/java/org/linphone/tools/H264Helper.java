// Stand-in for the linphone SDK (its linphone-android part): org.linphone.tools.H264Helper.
package org.linphone.tools;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

/**
 * Picks the H264 implementation. This stack has one software H264 codec, which the OpenH264
 * mode enables and any other mode leaves off.
 */
public class H264Helper {
    public static final String MODE_OPENH264 = "OpenH264";

    public static void setH264Mode(String mode, LinphoneCore lc) {
        for (PayloadType pt : lc.getVideoCodecs()) {
            if ("H264".equals(pt.getMime())) {
                lc.enablePayloadType(pt, MODE_OPENH264.equals(mode));
            }
        }
    }
}
