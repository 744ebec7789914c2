/*
 * Stores the push connection settings in a private SharedPreferences file behind a lazily created
 * static instance. getOrCreate must run before getInstance, which returns null until then, and
 * only the first Context passed is used. Setters write synchronously with commit. Getters return
 * empty string or 0 for unset values, which DdpushService treats as missing.
 */
package com.cynonex.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {
	private static String preferencesName = "ddpush_preferences";
	private static String serverAddressKey = "ddpush_server_address";
	private static String serverPortKey = "ddpush_server_port";
	private static String appIdKey = "ddpush_app_id";
	private static String clientIdKey = "ddpush_client_id";
	private static PushPrefs instance = null;

	private SharedPreferences preferences = null;

	public PushPrefs(Context context) {
		preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

	public static PushPrefs getInstance() {
		return instance;
	}

	public static PushPrefs getOrCreate(Context context) {
		if (instance == null) {
			instance = new PushPrefs(context);
		}
		return instance;
	}

	public static boolean isInitialized() {
		if (instance == null) {
			return false;
		}
		return true;
	}

	public void setServerPort(int port) {
		// commit blocks until the value is written, so a service started right after updateConfig
		// reads the new value.
		preferences.edit().putInt(serverPortKey, port).commit();
	}

	public void setServerAddress(String ip) {
		preferences.edit().putString(serverAddressKey, ip).commit();
	}

	public void setAppId(int appId) {
		preferences.edit().putInt(appIdKey, appId).commit();
	}

	public void setClientId(String clientId) {
		preferences.edit().putString(clientIdKey, clientId).commit();
	}

	public String getServerAddress() {
		return preferences.getString(serverAddressKey, "");
	}

	public int getServerPort() {
		return preferences.getInt(serverPortKey, 0);
	}

	public int getAppId() {
		return preferences.getInt(appIdKey, 0);
	}

	public String getClientId() {
		return preferences.getString(clientIdKey, "");
	}
}
