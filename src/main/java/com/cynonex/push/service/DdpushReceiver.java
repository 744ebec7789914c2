/*
 * Turns system and alarm broadcasts into commands for DdpushService, sent as the
 * "extra.ddpush.cmd" string extra. Boot completion sends a tick every time. The repeating alarm
 * and the once-a-minute time tick send a tick only when a network is available. A connectivity
 * change with a network present sends a reset, which rebuilds the push connection.
 */
package com.cynonex.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cynonex.push.util.LogUtil;
import com.cynonex.push.util.NetworkUtil;

public class DdpushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String action = paramIntent.getAction();
		LogUtil.logInfo("push", "ddpush receiver action = " + action);
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			Intent intent = new Intent(paramContext, DdpushService.class);
			intent.putExtra("extra.ddpush.cmd", "extra.ddpush.tick");
			paramContext.startService(intent);
		} else if (("com.cynonex.push.action.ALARM_RTC_WAKEUP".equals(action)) || ("android.intent.action.TIME_TICK".equals(action))) {
			if (NetworkUtil.isNetworkAvailable(paramContext)) {
				Intent intent = new Intent(paramContext, DdpushService.class);
				intent.putExtra("extra.ddpush.cmd", "extra.ddpush.tick");
				paramContext.startService(intent);
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtil.isNetworkAvailable(paramContext)) {
			Intent intent = new Intent(paramContext, DdpushService.class);
			intent.putExtra("extra.ddpush.cmd", "extra.ddpush.reset");
			paramContext.startService(intent);
		}
	}
}
