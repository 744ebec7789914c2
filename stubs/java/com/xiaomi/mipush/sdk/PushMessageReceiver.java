// Stand-in for the Xiaomi MiPush SDK: com.xiaomi.mipush.sdk.PushMessageReceiver.
// The push service delivers to the app by broadcast; this receiver turns them into the
// callbacks. ACTION_MESSAGE carries a MiPushMessage (EXTRA_MESSAGE) and a EXTRA_KIND of
// KIND_PASS_THROUGH, KIND_ARRIVED or KIND_CLICKED; ACTION_COMMAND carries a MiPushCommandMessage
// (EXTRA_COMMAND), which is also reported to onReceiveRegisterResult when it is "register".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String EXTRA_MESSAGE = "key_message";
    public static final String EXTRA_COMMAND = "key_command";
    public static final String EXTRA_KIND = "key_kind";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * This stub calls each callback directly inside onReceive, so they run on the broadcast's
     * thread (the main thread unless the receiver was registered with a Handler), unlike the
     * MiPush SDK, whose callbacks run on a non-UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            if (message == null) {
                return;
            }
            String kind = intent.getStringExtra(EXTRA_KIND);
            if (KIND_ARRIVED.equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if (KIND_CLICKED.equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
                onReceiveMessage(context, message);
            }
        } else if (ACTION_COMMAND.equals(intent.getAction())) {
            MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
            if (message == null) {
                return;
            }
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        }
    }
}
