/*
 * Stand-in for Orhanobut Logger 1.x (com.orhanobut.logger.Logger), which no reachable registry serves.
 * Only the members the app calls; messages go to android.util.Log (no pretty box).
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    private Logger() {
    }

    /** A printer that logs under the given tag. */
    public static Printer t(String tag) {
        return new LogPrinter(tag == null ? DEFAULT_TAG : tag);
    }

    public static void d(String message, Object... args) {
        t(DEFAULT_TAG).d(message, args);
    }

    public static void e(String message, Object... args) {
        t(DEFAULT_TAG).e(message, args);
    }

    private static final class LogPrinter implements Printer {
        private final String tag;

        LogPrinter(String tag) {
            this.tag = tag;
        }

        @Override
        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        @Override
        public void e(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        private static String format(String message, Object... args) {
            if (message == null) {
                return "null";
            }
            return (args == null || args.length == 0) ? message : String.format(message, args);
        }
    }
}
