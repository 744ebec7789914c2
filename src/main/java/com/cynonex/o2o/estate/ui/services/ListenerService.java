/*
 * Started service that listens on BusinessBus for two events. An incoming monitor call opens
 * MonitorDeviceActivity, and DownLoadEvent updates drive a single download notification. It
 * registers in onCreate and unregisters in onDestroy, so events arrive only while it runs. A
 * download event must pass the filter in handleDownloadEvent, and then updateDownloadNotification
 * picks the preparing, progress, success or error view. All four post under
 * R.id.notification_apk_down, so each replaces the last. Tapping the error view sends an
 * APK_DOWN_TRY_AGAIN broadcast carrying the version, which CustomBroadcastReceiver answers by
 * restarting the download.
 */
package com.cynonex.o2o.estate.ui.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.estate.ui.base.ActivityStack;
import com.cynonex.o2o.estate.ui.homepage.monitor.MonitorDeviceActivity;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.DownLoadEvent;
import com.cynonex.o2o.event.estate.bean.VersionBean;
import com.cynonex.o2o.event.simpleEvent.MonitorCallComingEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * 事件服务监听器
 */
public class ListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("coustom listener calling service start");
        // Registration must happen before any @Subscribe method can be called. onDestroy undoes it
        // so the bus keeps no reference to a stopped service.
        BusinessBus.getInstance().registerResponse(this);

    }

    @Override
    public void onDestroy() {
        Logger.d("coustom listener calling service onDestroy");
        BusinessBus.getInstance().unregisterResponse(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * A door station calls (VoipManager posts this): the monitor screen opens on the ringing call.
     */
    @Subscribe
    public void callComingEvent(MonitorCallComingEvent event) {
        // NEW_TASK is required because the activity is started from a service context, which has
        // no task.
        startActivity(new Intent(this, MonitorDeviceActivity.class).putExtra(MonitorDeviceActivity.EXTRA_INCOMING, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * 常规通知栏
     */
    private Notification buildNotification(String title, boolean autoclean, boolean sound, boolean stick) {
        // autoclean maps to auto-cancel on tap, stick to an ongoing notification the user cannot
        // swipe away, and sound to the default sound. Each download state passes its own
        // combination.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplication());
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(autoclean)
                .setOngoing(stick)
                .setWhen(System.currentTimeMillis());
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder.build();
    }



    //__________________________ DOWN NOTIFICATION______________________________//




    private void handleDownloadEvent(DownLoadEvent event) {
        // Only events that ask for a notification and carry id 1541 are shown. Other download
        // events are ignored here.
        if (!event.isShowNotification() || event.getEventId() != 1541L) {
            return;
        }
        updateDownloadNotification(event);
    }

    /**
     * 创建准备，0%下载提醒
     */
    private void showPreparingNotification(String title) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Ongoing and with sound, announcing the download once at 0 percent.
        Notification notification = buildNotification(title, false, true, true);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificaitonTitle, title);
        contentView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_prepare_notification));
        notification.contentView = contentView;

        manager.notify(R.id.notification_apk_down, notification);

    }

    /**
     * 下载进度刷新讯息
     */
    private void showProgressNotification(String title, int progress, String savePath, boolean openIfComplete) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Silent, unlike the other states, because it is posted again on every progress update.
        Notification notification = buildNotification(title, false, false, true);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        // Max is 100 to match the percentage computed in updateDownloadNotification.
        contentView.setProgressBar(R.id.notificaitonProgress, 100, progress, false);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificaitonTitle, title);
        contentView.setTextViewText(R.id.notificaitonMsg, progress + "%");
        notification.contentView = contentView;

        // If an activity is on top, the installer is launched at once and the notification is
        // removed. Otherwise the notification stays, and tapping it opens the installer.
        if (openIfComplete) {
            PendingIntent contentIntent = PendingIntent.getActivity(ListenerService.this, R.string.app_name, IntentUtils.createInstallIntent(savePath), PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
            Activity activity = ActivityStack.getInstance().getTopActivity();

            if (activity != null) {
                manager.cancel(R.id.notification_apk_down);
                activity.startActivity(IntentUtils.createInstallIntent(savePath));
            }else {
                notification.contentIntent = contentIntent;
                manager.notify(R.id.notification_apk_down, notification);
            }
        } else {
            manager.notify(R.id.notification_apk_down, notification);
        }
    }


    /**
     * 下载失败通知
     */
    private void showErrorNotification(String title, VersionBean versionBean) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Auto-cancel and not ongoing, so the failure can be dismissed or tapped to retry.
        Notification notification = buildNotification(title, true, true, false);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        contentView.setViewVisibility(R.id.notificaitonProgress, View.INVISIBLE);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificaitonTitle, title);
        contentView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_error_notification));
        notification.contentView = contentView;
        // Tapping sends this broadcast with the version so CustomBroadcastReceiver can rebuild the
        // download request.
        Intent intent = new Intent("APK_DOWN_TRY_AGAIN");
        intent.putExtra("versionInfo", versionBean);
        // Extras are not part of PendingIntent identity, so FLAG_UPDATE_CURRENT is needed for an
        // existing matching PendingIntent to take this versionInfo in place of its earlier one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(ListenerService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        manager.notify(R.id.notification_apk_down, notification);
    }

    /**
     * 下载完成提醒
     */
    private void showSuccessNotification(String title, String savePath) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Ongoing but auto-cancelled, so it stays until tapped, which opens the installer for
        // savePath.
        Notification notification = buildNotification(title, true, true, true);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        contentView.setViewVisibility(R.id.notificaitonProgress, View.INVISIBLE);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificaitonTitle, title);
        contentView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_sucess_notification));
        notification.contentView = contentView;



        PendingIntent contentIntent = PendingIntent.getActivity(ListenerService.this, R.string.app_name, IntentUtils.createInstallIntent(savePath), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        // Same choice as the completed progress case: install directly over a visible activity, or
        // else leave a notification whose tap installs.
        Activity activity = ActivityStack.getInstance().getTopActivity();

        if (activity != null){
            manager.cancel(R.id.notification_apk_down);
            activity.startActivity(IntentUtils.createInstallIntent(savePath));
            manager.cancel(R.id.notification_apk_down);

        }
        else {
            notification.contentIntent = contentIntent;
            manager.notify(R.id.notification_apk_down, notification);
        }

    }

    /**
     * 进度条通知栏提醒
     */
    private void updateDownloadNotification(DownLoadEvent event) {

        int downloadProgress = 0;
        // This default is used unless the request object is a VersionBean with a non-blank title.
        String title = "新版本";

        if (event.request() != null && event.request().getObj() != null && event.request().getObj() instanceof VersionBean) {
            VersionBean versionBean = (VersionBean) event.request().getObj();
            title = StringUtils.isBlank(versionBean.getTitle()) ? "新版本" : versionBean.getTitle();
        }

        // 成功
        if (event.isSuccess() && event.response() != null) {
            // Preparing and downloading are checked separately and both post under one id. A
            // response in both states therefore ends up showing the progress view.
            if (event.response().isPreper()) {
                showPreparingNotification(title);
            }
            //刷新下载和结束状态的通知
            if (event.response().isDowning()) {
                // Percentage of bytes received, or 0 when the total is 0. For example, 2,500 of
                // 10,000 gives 250,000 / 10,000 = 25.
                downloadProgress = event.response().getTotleLength() == 0 ? 0
                        : (int) ((event.response().getCurdown() * 100) / event.response().getTotleLength());
                showProgressNotification(title, downloadProgress, event.request().getSavePath(), false);
            } else if (event.response().isFinish()) {
                showSuccessNotification(title, event.request().getSavePath());
            }

        } else { // 失败
            // Code -13 also triggers a toast through showToastIfForeground. The error notification
            // with its retry action is shown for every failure.
            if (event.getResult() != null && event.getResult().getCode() == -13) {
                ToastHelper.showToastIfForeground(this, R.string.downLoad_error_url);
            }
            // The request object becomes the retry payload for the broadcast built in
            // showErrorNotification.
            showErrorNotification(title, (VersionBean) event.request().getObj());
        }
    }



    //_________________subscribe__________________//

    @Subscribe
    public void downloadEvent(DownLoadEvent event) {
        // Called by the bus for each DownLoadEvent posted while this service is registered.
        handleDownloadEvent(event);
    }

}
