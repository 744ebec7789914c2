// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCoreFactory.
package org.linphone.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the core and the objects handed to it, and holds the process-wide log settings.
 */
public class LinphoneCoreFactory {
    private static LinphoneCoreFactory instance;

    boolean debug;
    String debugTag = "LinphoneCore";
    private boolean logCollection;
    private String logCollectionPath;

    public static synchronized LinphoneCoreFactory instance() {
        if (instance == null) {
            instance = new LinphoneCoreFactory();
        }
        return instance;
    }

    /**
     * Reads the factory config, then the user config over it ("[section]" / "key=value" lines,
     * kept as section.key), and creates the core with the listener.
     */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
                                           Object userdata, Object context) throws LinphoneCoreException {
        Map<String, String> config = new HashMap<String, String>();
        readConfig(factoryConfig, config);
        readConfig(userConfig, config);
        return new LinphoneCore(listener, config, context instanceof Context ? (Context) context : null);
    }

    private static void readConfig(String path, Map<String, String> into) throws LinphoneCoreException {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String section = "";
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (line.indexOf('=') > 0 && !line.startsWith("#")) {
                    int eq = line.indexOf('=');
                    into.put(section + "." + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new LinphoneCoreException("cannot read config " + path + ": " + e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public LinphoneContent createLinphoneContent(String type, String subtype, String data) {
        return new LinphoneContent(type, subtype, data);
    }

    /**
     * The realm argument is not passed on, so this stub's auth info holds no realm. The SDK's
     * factory keeps the realm in the auth info it creates.
     */
    public LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain) {
        return new LinphoneAuthInfo(username, password, domain);
    }

    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        LinphoneAddress a = LinphoneAddress.parse(address);
        if (a == null) {
            throw new LinphoneCoreException("bad address: " + address);
        }
        return a;
    }

    public synchronized void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public synchronized void enableLogCollection(boolean enable) {
        logCollection = enable;
    }

    /** the collected log file, or null while collection is off */
    synchronized File logFile() {
        return logCollection && logCollectionPath != null ? new File(logCollectionPath, "linphone1.log") : null;
    }

    public synchronized void setDebugMode(boolean enable, String tag) {
        debug = enable;
        if (tag != null) {
            debugTag = tag;
        }
    }
}
