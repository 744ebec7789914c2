// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface): the broadcast action
// and extra keys that the SDK's receiver broadcasts carry. Only the constants the app reads.
package cn.jpush.android.api;

public class JPushInterface {
    /** a custom (pass-through) message arrived */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** JSON text of the message's extra fields */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
}
