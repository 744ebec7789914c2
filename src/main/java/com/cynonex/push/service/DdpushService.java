/*
 * Keeps one push connection alive in the background. onCreate loads settings, registers a runtime
 * receiver for time ticks and connectivity, arms a five-minute RTC_WAKEUP alarm and builds the
 * client through resetClient. After that, onStartCommand acts on the tick and reset commands sent
 * by DdpushReceiver. A tick only acquires the partial wake lock, while a reset also replaces the
 * client. The lock is released when the connection reports loss or the service is destroyed.
 * Incoming packets with command 32 are rebroadcast as a message intent limited to this app's
 * package.
 */
package com.cynonex.push.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cynonex.push.util.LogUtil;
import com.cynonex.push.util.Md5Util;
import com.cynonex.push.util.NetworkUtil;
import com.cynonex.push.util.PushPrefs;
import com.cynonex.push.packet.Packet;
import com.cynonex.push.packet.PushConnection;

@SuppressLint("InlinedApi")
public class DdpushService extends Service {
	private static final String TAG = DdpushService.class.getSimpleName();
	/**
	 * Set once by startTickAlarm; the null check there means repeated calls arm the alarm only
	 * once per service instance.
	 */
	private PendingIntent alarmIntent = null;
	/**
	 * Partial wake lock created in onCreate, acquired on tick or reset commands, and released by
	 * onConnectionLost or onDestroy.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Current connection; resetClient replaces it, disconnecting the previous one first.
	 */
	private PushClient client = null;
	private DdpushReceiver timeReceiver = null;

	/**
	 * The receiver is kept in a field so onDestroy can unregister it; TIME_TICK is only delivered
	 * to receivers registered at runtime like this one.
	 */
	private void registerTimeReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		timeReceiver = new DdpushReceiver();
		registerReceiver(timeReceiver, intentFilter);
	}

	private void startTickAlarm() {
		if (alarmIntent == null) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, DdpushReceiver.class);
			intent.setAction("com.cynonex.push.action.ALARM_RTC_WAKEUP");
			// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending broadcast rather
			// than creating a second one.
			alarmIntent = PendingIntent.getBroadcast(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Seconds: 5 * 60 = 300, passed to AlarmManager as 300 * 1000 = 300000 ms, and the
			// first alarm fires at once because the start time is now.
			int interval = 5 * 60;
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), interval * 1000, alarmIntent);
			LogUtil.logInfo(TAG, "set tick alarm interval = " + interval + "s");
		}
	}

	private void cancelTickAlarm() {
		if (alarmIntent != null) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(alarmIntent);
			LogUtil.logInfo(TAG, "cancel tick alarm");
		}
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings must be loaded before resetClient reads them, because PushPrefs.getInstance
		// returns null until getOrCreate has run.
		if (!PushPrefs.isInitialized()) {
			PushPrefs.getOrCreate(this);
		}
		registerTimeReceivers();
		startTickAlarm();
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		resetClient();
	}

	@Override
	public void onDestroy() {
		if (client != null) {
			client.disconnect();
		}
		unregisterReceiver(timeReceiver);
		cancelTickAlarm();
		releaseWakeLock();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system recreates this sticky service, and then only the
		// setup in onCreate happens.
		if (intent != null) {
			String cmd = intent.getStringExtra("extra.ddpush.cmd");
			// A missing command becomes empty, so the equals checks below cannot throw and match
			// nothing.
			if (cmd == null) {
				cmd = "";
			}
			if (cmd.equals("extra.ddpush.tick")) {
				// The isHeld check keeps the reference-counted lock from being taken twice, so a
				// single release frees it.
				if (wakeLock != null && !wakeLock.isHeld()) {
					wakeLock.acquire();
				}
			}
			if (cmd.equals("extra.ddpush.reset")) {
				if (wakeLock != null && !wakeLock.isHeld()) {
					wakeLock.acquire();
				}
				resetClient();
			}
		}
		return START_STICKY;
	}

	protected void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	// reset and connect
	protected void resetClient() {
		LogUtil.logInfo(TAG, "resetClient");
		String serverAddress = PushPrefs.getInstance().getServerAddress();
		int serverPort = PushPrefs.getInstance().getServerPort();
		int appId = PushPrefs.getInstance().getAppId();
		String clientId = PushPrefs.getInstance().getClientId();
		
		// PushPrefs returns empty or 0 for unset values, so these checks stop the reset until real
		// settings are stored, leaving any existing client untouched.
		if (TextUtils.isEmpty(serverAddress)) {
			LogUtil.logError(TAG, "server ip is empty.");
			return;
		}
		if (serverPort == 0) {
			LogUtil.logError(TAG, "server port is empty.");
			return;
		}
		if (appId == 0) {
			LogUtil.logError(TAG, "app id is empty.");
			return;
		}
		if (TextUtils.isEmpty(clientId)) {
			LogUtil.logError(TAG, "client id is empty.");
			return;
		}
		// A failure while closing the old connection is ignored so that a new client is still
		// created.
		if (client != null) {
			try {
				client.disconnect();
			} catch (Exception ex) {
			}
		}
		try {
			// The client id is sent as its 16-byte MD5 digest, not as text.
			client = new PushClient(Md5Util.md5(clientId), appId, serverAddress, serverPort);
			client.setHeartbeatInterval(50);
			client.start();
		} catch (Exception ex) {
			LogUtil.logError(TAG, "ddpush reset client error：\r\n" + ex.getMessage());
		}
	}

	/**
	 * Inner class so the callbacks can reach the service's context and wake lock.
	 */
	public class PushClient extends PushConnection {
		public PushClient(byte[] client, int appId, String serverIp,
				int serverPort) throws Exception {
			super(client, appId, serverIp, serverPort);
		}

		@Override
		public void onPacket(Packet packet) {
			// Packets with no data are dropped before their command is checked.
			if ((packet == null) || (packet.getData() == null)
					|| (packet.getData().length == 0)) {
				return;
			}
			if (packet.getCommand() == 16) {
			}
			if (packet.getCommand() == 17) {
			}
			// Only command 32 produces output; commands 16 and 17 are accepted and ignored. The
			// body goes out as "extra.message" in a broadcast that setPackage limits to this app.
			if (packet.getCommand() == 32) {
				Intent broadcastIntent = new Intent("com.cynonex.push.android.intent.MESSAGE");
				broadcastIntent.setPackage(DdpushService.this.getPackageName());
				broadcastIntent.putExtra("extra.message",
						packet.getBody());
				DdpushService.this.sendBroadcast(broadcastIntent);
				LogUtil.logInfo(TAG, "push message:\r\n" + packet.toString());
			}
		}

		@Override
		public boolean isNetworkAvailable() {
			
			return NetworkUtil.isNetworkAvailable(DdpushService.this);
		}

		@Override
		public void onConnectionLost() {
			// Releasing here lets the device sleep once the connection is gone, until the next
			// tick or reset takes the lock again.
			DdpushService.this.releaseWakeLock();
		}
	}

}
