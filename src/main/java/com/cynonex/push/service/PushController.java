/*
 * Entry point for the app. updateConfig writes server, port, app id and client id to PushPrefs and
 * starts DdpushService, which reads them in resetClient, and stop ends the service. The enabled
 * flag is process-wide, off by default, and controls every line logged through LogUtil.
 */
package com.cynonex.push.service;

import android.content.Context;
import android.content.Intent;

import com.cynonex.push.util.LogUtil;
import com.cynonex.push.util.PushPrefs;

public class PushController {
	private static final String TAG = PushController.class.getSimpleName();
	private static boolean enabled = false;

	/**
	 * Stopping runs onDestroy, which closes the connection, cancels the tick alarm and releases the wake lock.
	 */
	public static void stop(Context context) {
		context.stopService(new Intent(context, DdpushService.class));
	}
	
	public static void updateConfig(Context context, String serverAddress, int serverPort, int appId, String clientId){
		if (!PushPrefs.isInitialized()) {
            PushPrefs.getOrCreate(context);
        }
		PushPrefs.getInstance().setServerAddress(serverAddress);
        PushPrefs.getInstance().setServerPort(serverPort);
        PushPrefs.getInstance().setAppId(appId);
        PushPrefs.getInstance().setClientId(clientId);
		LogUtil.logDebugInfo(TAG, "update server address:" + serverAddress);
		LogUtil.logDebugInfo(TAG, "update server port:" + serverPort);
		LogUtil.logDebugInfo(TAG, "update app id:" + appId);
		LogUtil.logDebugInfo(TAG, "update client id:" + clientId);

        // If the service is already running, this only delivers an intent without a command, which
        // onStartCommand ignores, so new settings take effect at the next reset or service
        // restart.
        context.startService(new Intent(context, DdpushService.class));
	}
	
	public static void setEnabled(boolean enable) {
		enabled = enable;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
}
