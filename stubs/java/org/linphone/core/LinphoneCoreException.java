// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCoreException.
package org.linphone.core;

/**
 * Checked error of the SIP core.
 */
public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}
