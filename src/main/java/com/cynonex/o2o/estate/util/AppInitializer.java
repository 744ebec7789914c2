package com.cynonex.o2o.estate.util;

import android.content.Context;

import com.cynonex.o2o.common.StoragePaths;

import java.io.File;

/**
 * App-wide start-up work that runs first in MainApplication.onCreate: it creates the app's
 * folders on external storage (root, temp, snapshot, wave, apks, img, log), which later writers
 * (downloads, compressed photos, snapshots) expect to exist. Nothing is done while external
 * storage is not mounted; running it again does no harm.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    private AppInitializer() {
    }

    public void init(Context context) {
        if (!StoragePaths.isExternalStorageMounted()) {
            return;
        }
        String[] dirs = {StoragePaths.getAppRootDir(), StoragePaths.getTempDir(), StoragePaths.getSnapshotDir(),
                StoragePaths.getWaveDir(), StoragePaths.getApkDir(), StoragePaths.getImgDir(), StoragePaths.getLogDir()};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
