// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneProxyConfig.
package org.linphone.core;

/**
 * One SIP account: the identity to register, the proxy to register with, and its state.
 */
public class LinphoneProxyConfig {
    private final LinphoneAddress identity;
    private final LinphoneAddress proxy;
    private final boolean registerEnabled;
    private int expires = 3600;
    LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

    LinphoneProxyConfig(LinphoneAddress identity, LinphoneAddress proxy, boolean registerEnabled) {
        this.identity = identity;
        this.proxy = proxy;
        this.registerEnabled = registerEnabled;
    }

    public String getIdentity() {
        return identity.asStringUriOnly();
    }

    public LinphoneAddress getAddress() {
        return identity;
    }

    public String getProxy() {
        return proxy.asStringUriOnly();
    }

    public LinphoneCore.RegistrationState getState() {
        return state;
    }

    public boolean isRegistered() {
        return state == LinphoneCore.RegistrationState.RegistrationOk;
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public void setExpires(int seconds) {
        expires = seconds;
    }

    public int getExpires() {
        return expires;
    }
}
