/*
 * Restarts an APK download when the APK_DOWN_TRY_AGAIN broadcast arrives. The download error
 * notification in ListenerService sends that broadcast with a versionInfo extra.
 */
package com.cynonex.o2o.estate.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.event.estate.DownLoadEvent;
import com.cynonex.o2o.event.estate.bean.VersionBean;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StreamUtils;

public class CustomBroadcastReceiver extends BroadcastReceiver {


    private void retryDownload(Intent intent) {
        // Without versionInfo, nothing is retried.
        if (intent.hasExtra("versionInfo")) {
            startDownload((VersionBean) intent.getSerializableExtra("versionInfo"));
        }
        return;
    }

    /**
     * 开始下载版本
     */
    private void startDownload(VersionBean versionInfo) {
        // The file name is taken from the path suffix of the URL and placed in the APK directory.
        String path = StoragePaths.getApkDir() + StreamUtils.getPathSuffix(versionInfo.getUrl());
        // Force updates use the dialog variant of the event. Both variants use id 1541, the id
        // ListenerService requires before it shows download notifications.
        if (versionInfo.isForceUpdate()) {
            BusinessInterface.getInstance().request(DownLoadEvent.createDownLoadFroDialogEvent(1541L, versionInfo.getUrl(), path, true, versionInfo));
        } else {
            BusinessInterface.getInstance().request(DownLoadEvent.createDownLoadEvent(1541L, versionInfo.getUrl(), path, true, versionInfo));
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "APK_DOWN_TRY_AGAIN":
                retryDownload(intent);
                break;
            default:
                break;
        }
    }
}
