package com.cynonex.voip.sdk;

/**
 * Global switches of the VoIP SDK.
 */
public class EVVoipConfig {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
