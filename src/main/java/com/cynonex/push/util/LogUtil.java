/*
 * Wraps android.util.Log so nothing is logged unless PushController.isEnabled returns true;
 * logDebugInfo writes at info level, the same as logInfo.
 */
package com.cynonex.push.util;

import android.util.Log;

import com.cynonex.push.service.PushController;

public class LogUtil {
	public static void logInfo(String tag, String msg) {
		if (PushController.isEnabled()) {
			Log.i(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (PushController.isEnabled()) {
			Log.e(tag, msg);
		}
	}

	public static void logDebugInfo(String tag, String msg) {
		if (PushController.isEnabled()) {
			Log.i(tag, msg);
		}
	}

}
