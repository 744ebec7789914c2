/*
 * Reads device facts from Build, TelephonyManager, PackageManager and Settings.Secure. The
 * manufacturer checks match a lower-cased substring, and getDeviceUuid combines telephony and
 * settings IDs into one MD5 hash through Md5Utils.
 */
package com.cynonex.o2o.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * 获取生产厂商
     *
     * @return 生产厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 是否是华为设备
     *
     * @return true : 华为设备
     */
    public static boolean isHuawei() {
        // A substring test, so any manufacturer string containing huawei in any letter case
        // matches.
        String manufacturer = getManufacturer().toLowerCase();
        if (manufacturer.contains("huawei")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是小米设备
     *
     * @return true : 小米设备
     */
    public static boolean isXiaomi() {
        String manufacturer = getManufacturer().toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备imei
     *
     * @param context 上下文
     * @return imei
     */
    public static String getImei(Context context) {
        // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission and can return
        // null.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
    }

    /**
     * 获取 versionCode
     *
     * @param context 上下文
     * @return versionCode
     */
    public static int getVersionCode(Context context) {
        // Stays -1 if the package manager cannot find this app's own package.
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取设备UUID
     *
     * @param context 上下文
     * @return UUID
     */
    public static String getDeviceUuid(Context context) {
        String rawId = "YOUR_DEVICE_ID_SALT";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // String concatenation appends a null ID as the text null, so a hash is still computed
        // when an ID is unavailable.
        rawId += tm.getDeviceId();
        rawId += "" + tm.getSimSerialNumber();
        rawId += "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The result is 32 upper-case hex characters, or null if Md5Utils fails.
        return Md5Utils.md5(rawId);
    }
}
