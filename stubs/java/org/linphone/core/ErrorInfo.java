// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.ErrorInfo.
package org.linphone.core;

/**
 * The error state of a call.
 */
public class ErrorInfo {
    private final Reason reason;

    ErrorInfo(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
