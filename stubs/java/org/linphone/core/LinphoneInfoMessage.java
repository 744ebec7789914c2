// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneInfoMessage.
package org.linphone.core;

/**
 * A SIP INFO sent or received within a call.
 */
public class LinphoneInfoMessage {
    private LinphoneContent content;

    LinphoneInfoMessage() {
    }

    public void setContent(LinphoneContent content) {
        this.content = content;
    }

    public LinphoneContent getContent() {
        return content;
    }
}
