/*
 * Passes Huawei push callbacks into EventRegistry under tag 3. onPushMsg forwards the message
 * bytes as the body, and onToken registers the token when it is not blank. onEvent clears the
 * opened notification and dispatches nothing.
 */
package com.cynonex.o2o.estate.ui.push.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.common.StringUtils;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

/**
 * 华为推送接收器
 */
public class HuaweiReceiver extends PushEventReceiver {
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {

        // Opening a notification and tapping one of its buttons are handled the same way.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A notification id of 0 counts as absent, so nothing is cancelled.
            int notifyId = bundle.getInt("pushNotifyId", 0);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String title = bundle.getString("pushMsg");
            Logger.d("onEvent 推送消息:" + title);

        }

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The bytes are decoded with the platform default charset. The registry gets a null head
        // because only the body is passed.
        String content = new String(msg);
        Logger.d("onPushMsg 推送消息:" + content);
        Logger.d("bundler" + bundle.get("pushMsg"));

        EventRegistry.getInstance().dispatchMessage(3, content, null);

        return true;
    }

    /**
     * 获取token
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {

        if (!StringUtils.isBlank(token)) {
            EventRegistry.getInstance().registerToken(token, 3);

        }
        // belongId is logged whether or not the token was registered.
        String appid = bundle.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + appid;
        Logger.d("token:" + content);
    }

}
