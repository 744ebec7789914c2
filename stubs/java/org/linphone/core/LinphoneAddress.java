// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneAddress.
package org.linphone.core;

/**
 * A SIP address: optional display name, user, domain and port ("Name" <sip:user@domain:port>).
 */
public class LinphoneAddress {
    private String displayName;
    private final String userName;
    private final String domain;
    private final int port;

    LinphoneAddress(String displayName, String userName, String domain, int port) {
        this.displayName = displayName;
        this.userName = userName;
        this.domain = domain;
        this.port = port;
    }

    /**
     * Parses [display name] <sip:user@domain[:port]>, sip:user@domain[:port] or user@domain.
     * Returns null when no domain can be found.
     */
    static LinphoneAddress parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        String name = null;
        int lt = s.indexOf('<');
        if (lt >= 0 && s.endsWith(">")) {
            name = s.substring(0, lt).trim();
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            if (name.length() == 0) {
                name = null;
            }
            s = s.substring(lt + 1, s.length() - 1);
        }
        // A sips: scheme is stripped just like sip:, and asStringUriOnly always writes sip:,
        // whereas liblinphone keeps the secure scheme.
        if (s.startsWith("sip:")) {
            s = s.substring(4);
        } else if (s.startsWith("sips:")) {
            s = s.substring(5);
        }
        // URI parameters after ';', such as transport=tcp, are cut off and never kept, whereas
        // liblinphone's addresses keep them in their string forms.
        int semi = s.indexOf(';');
        if (semi >= 0) {
            s = s.substring(0, semi);
        }
        String user = null;
        int at = s.lastIndexOf('@');
        if (at >= 0) {
            user = s.substring(0, at);
            s = s.substring(at + 1);
        }
        int port = 0;
        int colon = s.lastIndexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(s.substring(colon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            s = s.substring(0, colon);
        }
        if (s.length() == 0) {
            return null;
        }
        return new LinphoneAddress(name, user == null || user.length() == 0 ? null : user, s, port);
    }

    public String asStringUriOnly() {
        return "sip:" + (userName != null ? userName + "@" : "") + domain + (port > 0 ? ":" + port : "");
    }

    public String asString() {
        return displayName == null ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return asString();
    }
}
