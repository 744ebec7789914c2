// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.Log.
package org.linphone.mediastream;

/**
 * Logs the arguments joined by spaces; a leading Throwable is logged with its stack trace.
 */
public class Log {
    private static final String TAG = "Linphone";

    public static void i(Object... objects) {
        android.util.Log.i(TAG, join(objects), error(objects));
    }

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects), error(objects));
    }

    public static void w(Object... objects) {
        android.util.Log.w(TAG, join(objects), error(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, join(objects), error(objects));
    }

    private static Throwable error(Object[] objects) {
        return objects.length > 0 && objects[0] instanceof Throwable ? (Throwable) objects[0] : null;
    }

    private static String join(Object[] objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = error(objects) != null ? 1 : 0; i < objects.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(objects[i]);
        }
        return sb.toString();
    }
}
