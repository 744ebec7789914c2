/*
 * Started service that turns PushEvent bus events into system notifications. It registers on
 * BusinessBus in onCreate and unregisters in onDestroy. pushEvent parses the push string into a
 * PushBean. showPushNotification then posts it, with a tap intent and a description that
 * PushIntentHelper builds from the same string.
 */
package com.cynonex.o2o.estate.ui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.common.JsonUtils;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.estate.util.PushIntentHelper;
import com.cynonex.o2o.event.estate.PushEvent;
import com.cynonex.o2o.event.estate.bean.PushBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * 通知服务监听器
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("push listener  service start");
        BusinessBus.getInstance().registerResponse(this);
    }

    @Override
    public void onDestroy() {
        BusinessBus.getInstance().unregisterResponse(this);
        super.onDestroy();
    }

    /**
     * 弹出普通的通知栏
     */
    private void showPushNotification(Context context, String tag, int tagId, int notificationTagId, String title, String summary, String time, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        CharSequence appName = context.getResources().getString(R.string.app_name);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // A blank time falls back to now; otherwise DateUtils.parseTime supplies the displayed
        // timestamp.
        builder.setLargeIcon(bm).setSmallIcon(R.mipmap.ic_logo_small)
                .setContentTitle(title).setContentText(summary)
                .setTicker(title)
                .setAutoCancel(true)
                .setWhen(StringUtils.isBlank(time) ? System.currentTimeMillis() : DateUtils.parseTime(time))
                .setDefaults(Notification.DEFAULT_SOUND);

        // Uptime in milliseconds, truncated to int, gives each notification its own request code.
        // This stops FLAG_UPDATE_CURRENT below from replacing the intent held by an earlier
        // notification.
        int requestCode = (int) SystemClock.uptimeMillis();
        // A null intent leaves the notification with no tap action.
        if (intent != null) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
        }

        // Tag and id together identify the notification. The same push string with the same type
        // replaces the earlier one. A different string of the same type shows a second
        // notification, for example two type-5 pushes with different JSON.
        nm.notify(tag, tagId, builder.build());

    }


    //__________________subscribe___________________//


    /**
     * 事件通知
     */
    @Subscribe
    public void pushEvent(PushEvent event) {
        //反序列化
        PushBean pushBean = JsonUtils.fromJson(event.request().getPushStr(), PushBean.class);
        // When parsing yields null, nothing is posted.
        if (pushBean != null) {
            showPushNotification(getApplicationContext(), event.request().getPushStr(), pushBean.getType(), pushBean.getType(), pushBean.getTitle(), PushIntentHelper.buildDescription(PushService.this, event.request().getPushStr()), pushBean.getTime(), PushIntentHelper.buildIntent(PushService.this, event.request().getPushStr()));

        }
    }
}
