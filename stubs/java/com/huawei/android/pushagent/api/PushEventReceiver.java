// Stand-in for the Huawei push agent SDK (HMS push 2.x): com.huawei.android.pushagent.api.PushEventReceiver.
// The push agent delivers to the app by broadcast; this receiver turns the three broadcasts into
// the callbacks: ACTION_TOKEN (extra EXTRA_TOKEN, a String) → onToken, ACTION_MESSAGE (extra
// EXTRA_MESSAGE, the raw bytes) → onPushMsg, ACTION_EVENT (extra EXTRA_EVENT, an Event name) →
// onEvent. The other extras go along as the Bundle.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";

    public abstract void onToken(Context context, String token, Bundle extras);

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle extras);

    public abstract void onEvent(Context context, PushReceiver.Event event, Bundle extras);

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MESSAGE);
            if (msg != null) {
                onPushMsg(context, msg, extras);
            }
        } else if (ACTION_EVENT.equals(action)) {
            String event = intent.getStringExtra(EXTRA_EVENT);
            if (event != null) {
                onEvent(context, PushReceiver.Event.valueOf(event), extras);
            }
        }
    }
}
