// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCoreListenerBase.
package org.linphone.core;

/**
 * Listener with empty handlers; subclasses override the ones they need.
 */
public class LinphoneCoreListenerBase implements LinphoneCoreListener {

    public LinphoneCoreListenerBase() {
    }

    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
    }

    public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
    }

    public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {
    }

    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
    }
}
