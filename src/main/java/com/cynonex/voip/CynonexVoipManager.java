/*
 * Static helpers over the LinphoneManager core for placing and upgrading SIP calls.
 * newOutgoingCall parses the target, can refuse a call to the account's own identity, sets the
 * display name and, if the network is reachable, passes the address to inviteAddress.
 * inviteAddress builds the call parameters and sends the invite. addVideo changes a call already
 * in progress. newOutgoingCall returns null on failure, while inviteAddress passes
 * LinphoneCoreException on to its caller.
 */
package com.cynonex.voip;

import android.util.Log;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Version;
import org.linphone.sdk.LinphoneManager;

public class CynonexVoipManager {

	
	/**
	 * 语音升级成视频
	 */
	public static boolean addVideo() {
        // Precondition: a call must be current, since the result is used directly.
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        call.enableCamera(true);
        LinphoneCallParams params = call.getCurrentParamsCopy();
        // This returns false if the call already has video. Otherwise it turns video on in the
        // params, sets both bandwidth limits to 500, sends the update, and returns true.
        if (params.getVideoEnabled()) {
			return false;
		}else {
        	params.setVideoEnabled(true);
        	LinphoneManager.getLc().setUploadBandwidth(500);
        	LinphoneManager.getLc().setDownloadBandwidth(500);
        	LinphoneManager.getLc().updateCall(call, params);
        	return true;
        }
    }
	
	public static LinphoneCall inviteAddress(LinphoneAddress lAddress,
			boolean videoEnabled, boolean forceZRTP) throws LinphoneCoreException {

		LinphoneCore lc = LinphoneManager.getLc();
		LinphoneCallParams params = lc.createCallParams(null);

		if (videoEnabled && params.getVideoEnabled()) {
			Log.i("TT", "video enable true");
			params.setVideoEnabled(true);
		}else {
			Log.i("TT", "video enable false");
			params.setVideoEnabled(false);
		}
        // The final video setting always equals videoEnabled, whichever branch ran above, so that
        // branch only affects the log.
        params.setVideoEnabled(videoEnabled);
        Log.i("TT", "videoEnable = "+videoEnabled);

		return lc.inviteAddressWithParams(lAddress, params);
	}
	
	public static LinphoneCall newOutgoingCall(String to, String displayName, boolean videoEnabled, boolean forceZRTP) {
		LinphoneAddress lAddress = null;
		try {
			lAddress = LinphoneManager.getLc().interpretUrl(to);
			LinphoneProxyConfig proxyConfig = LinphoneManager.getLc()
					.getDefaultProxyConfig();
			// With forbid_self_call set and a default account present, a target whose URI equals
			// the account identity returns null instead of a call.
			if (ConstantPrefs.forbid_self_call && proxyConfig != null) {
				if (lAddress.asStringUriOnly().equals(proxyConfig.getIdentity())) {
					return null;
				}
			}
		} catch (LinphoneCoreException e) {
			return null;
		}

		lAddress.setDisplayName(displayName);

		LinphoneCall mCall = null;
		// If the network is unreachable or the invite throws, mCall stays null and null is
		// returned.
		if (LinphoneManager.getLc().isNetworkReachable()) {
			try {
				// Devices without video capability always invite audio-only, whatever videoEnabled
				// says.
				if (Version.isVideoCapable())
					mCall = inviteAddress(lAddress, videoEnabled, true);
				else 
					mCall = inviteAddress(lAddress, false, true);
			} catch (LinphoneCoreException e) {
			}
		}
		return mCall;
	}
	
	public static boolean isInstanciated() {
         return true;
	}
}
