// Stand-in for the linphone SDK (its linphone-android part): org.linphone.LinphonePreferences (ringtone settings and
// the account builder that the linphone SDK integration uses).
package org.linphone;

import android.content.Context;
import android.content.SharedPreferences;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Ringtone settings, kept in the app's shared preferences.
 */
public class LinphonePreferences {
    private static final String PREFS = "linphone_preferences";
    private static final String KEY_DEVICE_RINGTONE = "device_ringtone";
    private static final String KEY_RINGTONE = "ringtone";
    private static LinphonePreferences instance;
    private Context context;

    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Settings are kept in this app's shared preferences in this stub, whereas the SDK's
     * LinphonePreferences reads and writes them in the core's own configuration (its linphonerc).
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isDeviceRingtoneEnabled() {
        return context == null || prefs().getBoolean(KEY_DEVICE_RINGTONE, true);
    }

    public void enableDeviceRingtone(boolean enable) {
        prefs().edit().putBoolean(KEY_DEVICE_RINGTONE, enable).apply();
    }

    public String getRingtone(String defaultRingtone) {
        return context == null ? defaultRingtone : prefs().getString(KEY_RINGTONE, defaultRingtone);
    }

    /**
     * Builds a SIP account (identity sip:username@domain, registered with the proxy) and adds it
     * to the core with its credentials.
     */
    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String password;
        private String displayName;
        private String domain;
        private String proxy;
        private String expires;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setProxy(String proxy) {
            this.proxy = proxy;
            return this;
        }

        public AccountBuilder setExpires(String expires) {
            this.expires = expires;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            if (username == null || username.length() == 0 || domain == null || domain.length() == 0) {
                throw new LinphoneCoreException("username and domain are required");
            }
            String identity = "sip:" + username + "@" + domain;
            if (displayName != null && displayName.length() > 0) {
                identity = "\"" + displayName + "\" <" + identity + ">";
            }
            String proxyUri = "sip:" + (proxy == null || proxy.length() == 0 ? domain : proxy);
            LinphoneProxyConfig cfg = lc.createProxyConfig(identity, proxyUri, null, true);
            if (expires != null) {
                try {
                    cfg.setExpires(Integer.parseInt(expires));
                } catch (NumberFormatException e) {
                    throw new LinphoneCoreException("bad expires: " + expires);
                }
            }
            lc.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(username, password, null, domain));
            lc.addProxyConfig(cfg);
            lc.setDefaultProxyConfig(cfg);
        }
    }
}
