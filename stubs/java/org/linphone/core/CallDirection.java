// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.CallDirection.
package org.linphone.core;

/**
 * Which side placed a call.
 */
public enum CallDirection {
    Incoming, Outgoing
}
