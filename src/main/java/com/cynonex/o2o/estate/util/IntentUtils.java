/*
 * Builds and launches the app's common navigation intents: installing a downloaded APK, going to
 * login or the main screen, opening the version update screen, opening a web address and showing
 * images. Most methods start the activity themselves; createInstallIntent only returns the intent.
 */
package com.cynonex.o2o.estate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.base.ActivityStack;
import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.homepage.setting.ApkUpdateActivity;
import com.cynonex.o2o.event.estate.bean.VersionBean;

import java.io.File;
import java.util.ArrayList;

public class IntentUtils {
    public static Intent createInstallIntent(String apkPath) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context such as
        // the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        return intent;
    }
    
    /**
     * Calls ActivityStack.finishAllExcept with the caller's class before starting login from the
     * caller; startMain follows the same order for the main screen.
     */
    public static void startLogin(Activity activity) {
        ActivityStack.getInstance().finishAllExcept(activity.getClass());
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
    
    public static void startApkUpdate(Context context, VersionBean versionInfo) {
        Intent intent = new Intent(context, ApkUpdateActivity.class);
        intent.putExtra("versionInfo", versionInfo);
        context.startActivity(intent);
    }
    
    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    
    public static void showImages(Context context, ArrayList<String> images, int index) {
        // A null or empty list starts nothing; the list and the start index travel as the extras
        // images and index.
        if (images != null && images.size() > 0) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }
    
    public static void showImagesWithType(Context context, ArrayList<String> images, int index, int type) {
        if (images != null && images.size() > 0) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("index", index);
            // Same as showImages, plus a type extra.
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }
    
    public static void startMain(Activity activity) {
        ActivityStack.getInstance().finishAllExcept(activity.getClass());
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
