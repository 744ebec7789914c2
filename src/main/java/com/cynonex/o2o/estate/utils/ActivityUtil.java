/*
 * Starts the app's screens from anywhere in the code. It builds an install intent for a local APK,
 * opens login or main after clearing other activities, launches the image picker for a result, and
 * opens the APK update and image viewer screens. Each screen receives its input through
 * string-keyed intent extras, so the keys used here must match what each target activity reads.
 */
package com.cynonex.o2o.estate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.base.ActivityManager;
import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.common.SelectImgActivity;
import com.cynonex.o2o.estate.ui.homepage.setting.ApkUpdateActivity;
import com.cynonex.o2o.event.estate.bean.VersionBean;

import java.io.File;
import java.util.ArrayList;

public class ActivityUtil {

    /**
     * Wraps the path with Uri.fromFile and gives it the package-archive MIME type. The new-task
     * flag lets a non-Activity context start the intent.
     */
    public static Intent createInstallIntent(String apkPath) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(android.content.Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        return i;
    }

    public static void restartToLogin(Activity activity) {
        // This runs before LoginActivity starts, with the caller's class passed to
        // finishAllExcept. goToMain keeps the same order for MainActivity.
        ActivityManager.getInstance().finishAllExcept(activity.getClass());
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
    }

    /**
     * 选择图片
     */
    public static void startSelectImg(Activity activity, int requestCode, int limitCount) {
        // Defaults operate to 0.
        startSelectImg(activity, requestCode, limitCount, 0);
    }

    public static void startSelectImg(Activity activity, int requestCode, int limitCount,
            int operate) {
        Intent intent = new Intent(activity, SelectImgActivity.class);
        intent.putExtra("limit_count", limitCount);
        intent.putExtra("operate", operate);
        // The picked images come back through the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动apk更新
     */
    public static void startApkUpdate(Context context ,VersionBean versionBean ){
        Intent intent = new Intent(context,ApkUpdateActivity.class);
        // VersionBean is passed as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("versionInfo",versionBean);
        context.startActivity(intent);
    }

    public static void showImages(Context context, ArrayList<String> imagePaths) {
        showImages(context, imagePaths, 0);

    }

    public static void showImages(Context context, ArrayList<String> imagePaths, int index) {

        // A null or empty list opens nothing. The index is passed as given under "index", and the
        // two-argument overload sends 0.
        if (imagePaths != null && imagePaths.size() > 0) {
            Intent i = new Intent(context, ImageShowActivity.class);
            i.putExtra("images", imagePaths);
            i.putExtra("index", index);
            context.startActivity(i);
        }
    }

    public static void goToMain(Activity activity) {
        ActivityManager.getInstance().finishAllExcept(activity.getClass());
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }

}
