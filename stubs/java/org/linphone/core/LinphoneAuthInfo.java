// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneAuthInfo.
package org.linphone.core;

/**
 * Credentials the core answers a registrar's challenge with.
 */
public class LinphoneAuthInfo {
    private final String username;
    private final String password;
    private final String domain;

    LinphoneAuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }
}
