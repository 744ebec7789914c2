/*
 * Owns the single LinphoneCore that the app uses. createAndStart builds the one instance, starts
 * the core with configuration, logging, camera, SIP ports, ring sounds and call log path, and then
 * sets OpenH264 mode; getInstance and getLc throw until it has run. A phone-state listener links
 * cellular calls to SIP: off-hook or ringing ends every SIP call, and off-hook also sets the
 * maximum call count to zero until the phone is idle again. A timer drives iterate on the UI
 * thread every 100 ms, and release undoes the listener, the timer and the core.
 */
package org.linphone.sdk;

import android.content.Context;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cynonex.voip.CynonexVoiprcConfig;
import com.cynonex.voip.sdk.EVVoipConfig;
import com.cynonex.voip.sdk.EVVoipConstants;
import com.cynonex.voip.sdk.EVVoipManager;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.LinphonePreferences;
import org.linphone.UIThreadDispatcher;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;
import org.linphone.tools.H264Helper;

public class LinphoneManager {
	/**
	 * Set once by createAndStart and never cleared, not even by release.
	 */
	private static LinphoneManager mInstance;
	private static final String TAG = LinphoneManager.class.getSimpleName();
	private TelephonyManager telephonyManager;
	private PhoneStateListener mPhoneStateListener;

	/**
	 * Built in the constructor under the app's files directory and handed to the core in
	 * startLibLinphone.
	 */
	private final String mCallLogDatabaseFile;
	private LinphoneCore mCore;
	private LinphoneCoreListener mListener = new LinphoneCoreListenerBase();
	private Timer mTimer;

	/**
	 * 保存的最大通话数
	 */
	private int savedMaxCallWhileGsmIncall;

	protected LinphoneManager(Context context) {
		String basePath = context.getFilesDir().getAbsolutePath();
		mCallLogDatabaseFile = basePath + "/linphone_calllog";
	}

	/**
	 * 取消阻止sip通话
	 */
	private void allowSIPCalls() {
		// Zero means nothing is saved, so this only acts after preventSIPCalls. For example, max
		// calls 2 is saved and set to 0 on off-hook, a second off-hook changes nothing, and idle
		// restores 2 and clears the saved value.
		if (savedMaxCallWhileGsmIncall != 0) {
			getLc().setMaxCalls(savedMaxCallWhileGsmIncall);
			savedMaxCallWhileGsmIncall = 0;
		}
	}

	/**
	 * 创建一个实例并启动Linphone
	 */
	public static final synchronized LinphoneManager createAndStart(
			Context context) {
		// A second call throws, so the core is created and the listener registered only once per
		// process.
		if (mInstance != null) {
			throw new RuntimeException("Linphone Manager is already initialized");
		}
		mInstance = new LinphoneManager(context);
		mInstance.startLibLinphone(context);
		// getLc works here because mInstance was assigned above, but it returns null if core
		// creation threw and was caught in startLibLinphone.
		H264Helper.setH264Mode(H264Helper.MODE_OPENH264, getLc());
		return mInstance;
	}

	/**
	 * 获取Linphone管理器实例
	 */
	public static synchronized LinphoneManager getInstance() {
		if (mInstance == null) {
			throw new RuntimeException("Linphone Manager should be created"
					+ " before accessed");
		}
		return mInstance;
	}

	/**
	 * 获取核心实例
	 */
	public static final synchronized LinphoneCore getLc() {
		return getInstance().mCore;
	}

	/**
	 * 阻止sip呼叫
	 */
	private void preventSIPCalls() {
		if (savedMaxCallWhileGsmIncall == 0) {
			savedMaxCallWhileGsmIncall = getLc().getMaxCalls();
			getLc().setMaxCalls(0);
		}
	}

	/**
	 * 将前置摄像头设置为摄像头
	 */
	private void setFrontCameraIfPossible(LinphoneCore lc) {
		AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
		// A device without a camera keeps the core's default video device. Otherwise the first
		// camera is the default, and the last front-facing camera found wins.
		if (cameras.length == 0) return;
		int id = cameras[0].id;
		for (int i = 1; i < cameras.length; i++) {
			if (cameras[i].frontFacing) {
				id = cameras[i].id;
			}
		}
		lc.setVideoDevice(id);
	}

	/**
	 * 将GSM设置为空闲
	 */
	private void setGsmIdle(boolean isIdle) {
		if (isIdle) {
			this.allowSIPCalls();
		} else {
			this.preventSIPCalls();
		}
	}

	/**
	 * 设置端口
	 */
	private void setSipPort(int port) {
		// UDP and TCP both take the given port, while TLS is set to -1 instead of that port.
		LinphoneCore.Transports transports = getLc().getSignalingTransportPorts();
		transports.udp = port;
		transports.tcp = port;
		transports.tls = -1;
		getLc().setSignalingTransportPorts(transports);
	}

	/**
	 * 启动Linphone
	 */
	private synchronized void startLibLinphone(Context context) {
		LinphoneCoreFactory.instance().setLogCollectionPath(
				Environment.getExternalStorageDirectory().getAbsolutePath());
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The listener is registered before the core exists, and its callbacks reach the core
		// through getLc.
		telephonyManager.listen(mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				// Ends current SIP calls first, then saves and zeroes the maximum call count so no
				// new SIP call starts during the cellular call.
				case TelephonyManager.CALL_STATE_OFFHOOK:
					getLc().terminateAllCalls();
					setGsmIdle(false);
					Log.i(TAG, "CALL_STATE_OFFHOOK");
					break;
				// Ringing ends SIP calls but does not block new ones; only off-hook does.
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i(TAG, "CALL_STATE_RINGING");
					getLc().terminateAllCalls();
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					setGsmIdle(true);
					Log.i(TAG, "CALL_STATE_IDLE");
					break;
				default:
					break;
				}

				super.onCallStateChanged(state, incomingNumber);
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
		try {
			mCore = LinphoneCoreFactory.instance().createLinphoneCore(mListener,
					CynonexVoiprcConfig.getDefaultConfig(context),
					CynonexVoiprcConfig.getFactoryConfig(context), null, context);

			if (mCore != null) {
				// Debug is switched on just before the check, so log collection and debug mode are
				// enabled whenever the core was created.
				EVVoipConfig.setDebugEnabled(true);
				if (EVVoipConfig.isDebugEnabled()) {
					LinphoneCoreFactory.instance().enableLogCollection(true);
					LinphoneCoreFactory.instance().setDebugMode(true,
							LinphoneManager.class.getSimpleName());
				}
				mCore.setUserAgent("a", EVVoipManager.getVersion());
				LinphonePreferences.instance().setContext(context);
				LinphonePreferences.instance().enableDeviceRingtone(true);
				for (PayloadType payloadType : mCore.getAudioCodecs()) {
					Log.i("MediaCodecs", payloadType.getMime() + "/"
							+ payloadType.getRate() + " : "
							+ mCore.isPayloadTypeEnabled(payloadType));
				}
				for (PayloadType payloadType : mCore.getVideoCodecs()) {
					Log.i("MediaCodecs", payloadType.getMime() + "/"
							+ payloadType.getRate() + " : "
							+ mCore.isPayloadTypeEnabled(payloadType));
				}

				setFrontCameraIfPossible(mCore);
				// Signaling uses local port 6050 for UDP and TCP.
				setSipPort(6050);

				mCore.enableVideo(true, true);
				// A null ring file is passed when the device-ringtone preference is on; the
				// bundled ringing sound is used only when it is off.
				if (LinphonePreferences.instance().isDeviceRingtoneEnabled()) {
					mCore.setRing(null);
				} else {
					mCore.setRing(EVVoipConstants.getRinging(context));
				}
				mCore.setRingback(EVVoipConstants.getCalling(context));
				mCore.setCallLogsDatabasePath(mCallLogDatabaseFile);
				mCore.setCpuCount(Runtime.getRuntime().availableProcessors());
				mCore.migrateCallLogs();

				// The Timer thread only posts work; iterate itself runs through
				// UIThreadDispatcher. The null check covers tasks still queued after release
				// clears mCore.
				TimerTask lTask = new TimerTask() {
					@Override
					public void run() {
						UIThreadDispatcher.dispatch(new Runnable() {
							@Override
							public void run() {
								if (mCore != null) {
									mCore.iterate();
								}
							}
						});
					}
				};

				mTimer = new Timer("Linphone");
				// No initial delay and a 100 ms period, so about ten iterations per second.
				mTimer.schedule(lTask, 0, 100);
			}
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建账户
	 */
	public void buildAccount(final String username, final String password,
			final String displayName, final String domain, final int port)
			throws LinphoneCoreException {
		LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(
				mCore);

		builder.setUsername(username);
		builder.setPassword(password);
		builder.setDisplayName(displayName);
		builder.setDomain(domain);
		// Registration is requested to expire after 60 seconds.
		builder.setExpires("60");
		// Port 5060 leaves the proxy unset; any other port, say 6060, gives a proxy of
		// "domain:6060".
		if (port != 5060) {
			builder.setProxy(domain + ":" + port);
		}
		builder.saveNewAccount();
	}

	/**
	 * 删除所有账户
	 */
	public void deleteAllAccount() {
		if (mCore != null) {
			for (LinphoneProxyConfig proxyConfig : mCore.getProxyConfigList()) {
				mCore.removeProxyConfig(proxyConfig);
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Phone calls stop reaching the core once it is released.
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Calls are ended before destroy. mInstance stays set, so after release getLc returns null
		// and createAndStart still throws.
		if (mCore != null) {
			mCore.terminateAllCalls();
			mCore.destroy();
			mCore = null;
		}
	}
}
