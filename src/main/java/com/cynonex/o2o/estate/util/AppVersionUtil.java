package com.cynonex.o2o.estate.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version (the settings screen's version row).
 */
public class AppVersionUtil {

    /**
     * The app's versionName, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
