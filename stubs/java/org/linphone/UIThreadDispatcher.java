// Stand-in for the linphone SDK (its linphone-android part): org.linphone.UIThreadDispatcher.
package org.linphone;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UIThreadDispatcher {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable r) {
        handler.post(r);
    }
}
