// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCoreListener.
package org.linphone.core;

/**
 * Receives the core's notifications. They are delivered from LinphoneCore.iterate().
 */
public interface LinphoneCoreListener {

    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

    void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf);

    void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info);

    void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message);
}
