/*
 * Stand-in for Orhanobut Logger's Printer (com.orhanobut.logger.Printer), which no reachable registry serves.
 * Only the members the app calls.
 */
package com.orhanobut.logger;

public interface Printer {

    /** Debug-level message; args fill the message's format specifiers. */
    void d(String message, Object... args);

    /** Error-level message; args fill the message's format specifiers. */
    void e(String message, Object... args);
}
