package com.cynonex.voip.sdk;

import android.util.Log;

/**
 * SDK logging, written only while debugging is on.
 */
public class EVVoipLog {

    public static void d(String tag, String msg) {
        if (EVVoipConfig.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }
}
