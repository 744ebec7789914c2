/*
 * Handles Xiaomi push callbacks. Notification arrivals go to EventRegistry under tag 4. A click
 * opens the screen that PushIntentHelper builds from the message content. A successful register
 * command registers the returned id, when it is not blank, as a tag-4 token. Other command results
 * are kept in fields, and pass-through and register-result callbacks are only logged.
 */
package com.cynonex.o2o.estate.ui.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.estate.util.PushIntentHelper;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米接收器
 */
public class XiaoMiReceiver extends PushMessageReceiver {

    /**
     * Last id returned by a successful register command. Of the fields, only this one is forwarded
     * to the registry.
     */
    private String mRegId;
    /**
     * Argument of the latest successful topic subscribe or unsubscribe command.
     */
    private String mTopic;
    /**
     * Set by both set-alias and unset-alias, so it holds the argument of whichever of them
     * succeeded last.
     */
    private String mAlias;
    private String mCommand;
    private long mResultCode = -1;
    private String mReason;
    private String mMessage;
    /**
     * Together with mEndTime, holds the two arguments of the latest successful accept-time
     * command.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages are logged but not dispatched, unlike notification arrivals.
        Logger.d("onReceivePassThroughMessage is called. " + message.toString());

    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Logger.d("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.d("onNotificationMessageClicked is called. " + message.toString());

        // Opens whatever PushIntentHelper builds from message.getContent(). NEW_TASK is required because
        // startActivity is called from a non-activity context.
        if (message != null && message.getContent() != null) {
            Intent intent = PushIntentHelper.buildIntent(context, message.getContent());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.d("onNotificationMessageArrived is called. " + message.toString());

        // Arrival, not click, is what reaches the registry, tagged 4, with getContent() as body and
        // getTitle() as head.
        EventRegistry.getInstance().dispatchMessage(4,
                message.getContent(),
                message.getTitle());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandResult) {
        Logger.d("onReceivePassThroughMessage is called. " + commandResult.toString());

        String command = commandResult.getCommand();
        List<String> arguments = commandResult.getCommandArguments();
        // The first two command arguments, or null when the list is null or too short. Most
        // commands use only the first.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Every branch acts only on result code 0, so any other code leaves the fields
            // unchanged.
            if (commandResult.getResultCode() == 0L) {
                mRegId = cmdArg1;


                // A blank id is stored but not registered.
                if (!StringUtils.isBlank(mRegId)) {
                    EventRegistry.getInstance().registerToken(mRegId, 4);

                }
            }
        } else if ("set-alias".equals(command)) {
            if (commandResult.getResultCode() == 0L) {
                mAlias = cmdArg1;

            }
        } else if ("unset-alias".equals(command)) {
            if (commandResult.getResultCode() == 0L) {
                mAlias = cmdArg1;

            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandResult.getResultCode() == 0L) {
                mTopic = cmdArg1;

            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandResult.getResultCode() == 0L) {
                mTopic = cmdArg1;

            }
        } else if ("accept-time".equals(command)) {
            if (commandResult.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandResult) {
        // Registration is handled in onCommandResult, which updates mRegId; this callback only
        // logs.
        Logger.d("onReceiveRegisterResult is called. " + commandResult.toString());

    }

}
