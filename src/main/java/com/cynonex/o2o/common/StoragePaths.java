/*
 * Builds path strings under an Estate folder in external storage, each ending in a separator.
 * getAppRootDir returns null when external storage is not mounted; the photo and image getters
 * also create their folder with mkdirs.
 */
package com.cynonex.o2o.common;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getAppRootDir() {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory()
                .getPath() + File.separator + "Estate" + File.separator : null;
    }

    /**
     * 获取快照存储路径
     *
     * @return 快照存储路径
     */
    public static String getSnapshotDir() {
        // Appends to the root, so snapshot files live in Estate/snapshot/ under the external
        // storage directory.
        return getAppRootDir() + "snapshot/";
    }

    /**
     * 获取对讲存储路径
     *
     * @return 对讲存储路径
     */
    public static String getWaveDir() {
        return getAppRootDir() + "wave/";
    }

    /**
     * 获取日志存储路径
     *
     * @return 日志存储目录
     */
    public static String getLogDir() {
        return getAppRootDir() + "estate-log/";
    }

    /**
     * 获取apk存储路径
     *
     * @return apk存储路径
     */
    public static String getApkDir() {
        return getAppRootDir() + "apks/";
    }

    /**
     * 获取相册图片存储文件夹,没有则创建
     *
     * @return 相册图片存储文件夹
     */
    public static String getPhotoDir() {
        try {
            // mkdirs also creates the missing snapshot parent; failures and exceptions are
            // ignored, and the path is returned whether or not the folder exists.
            File file = new File(getSnapshotDir() + "photo/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return getSnapshotDir() + "photo/";
    }

    /**
     * 获取临时文件存储路径
     *
     * @return 临时文件存储路径
     */
    public static String getTempDir() {
        return getAppRootDir() + "temp/";
    }

    /**
     * 获取图片存储文件夹,没有则创建
     *
     * @return 图片存储文件夹
     */
    public static String getImgDir() {
        try {
            File file = new File(getAppRootDir() + "img/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return getAppRootDir() + "img/";
    }
}
