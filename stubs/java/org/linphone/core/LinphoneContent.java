// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneContent.
package org.linphone.core;

/**
 * A typed message body (type/subtype plus text).
 */
public class LinphoneContent {
    private final String type;
    private final String subtype;
    private final String data;

    LinphoneContent(String type, String subtype, String data) {
        this.type = type;
        this.subtype = subtype;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getDataAsString() {
        return data;
    }
}
