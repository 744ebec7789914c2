package com.cynonex.voip.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process, and with it the SIP core iterated by LinphoneManager, alive while the app
 * is in the background: a started service that the system restarts if it kills it.
 */
public class EVVoipService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
