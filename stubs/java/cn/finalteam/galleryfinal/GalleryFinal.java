/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal.GalleryFinal), which no reachable registry serves.
 * Only the members the app calls. The real library opens its own photo-picking screens; this stand-in has no UI:
 * it picks from a photo source. The default source takes the newest image files of the device's DCIM/Pictures
 * folders (newest first); a test or a debug build may set another source with setPhotoSource(...).
 * openCamera uses the same source (the newest image stands for the photo just taken).
 * Results are handed to the callback on the main thread, as the real library does after its screen closes.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    /** Where the stand-in takes its photos from. */
    public interface PhotoSource {
        /** Returns up to maxCount image paths, best first; camera tells whether a camera shot was asked for. */
        List<String> pick(int maxCount, boolean camera);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static PhotoSource photoSource = new FolderPhotoSource();

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static void setPhotoSource(PhotoSource source) {
        photoSource = source != null ? source : new FolderPhotoSource();
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        int max = config != null && config.getMaxSize() > 0 ? config.getMaxSize() : 9;
        deliver(requestCode, max, false, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, true, callback);
    }

    private static void deliver(final int requestCode, int max, boolean camera, final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (coreConfig == null) {
            post(new Runnable() {
                public void run() {
                    callback.onHanlderFailure(requestCode, "GalleryFinal not initialised");
                }
            });
            return;
        }
        final List<PhotoInfo> result = new ArrayList<>();
        List<String> paths = photoSource.pick(max, camera);
        if (paths != null) {
            for (String path : paths) {
                if (result.size() >= max) {
                    break;
                }
                PhotoInfo info = new PhotoInfo();
                info.setPhotoId(result.size());
                info.setPhotoPath(path);
                result.add(info);
            }
        }
        post(new Runnable() {
            public void run() {
                if (result.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "No photo found");
                } else {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Default source: image files of the public DCIM and Pictures folders, newest first. */
    static class FolderPhotoSource implements PhotoSource {
        @Override
        public List<String> pick(int maxCount, boolean camera) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
            Collections.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            List<String> paths = new ArrayList<>();
            for (File f : files) {
                if (paths.size() >= maxCount) {
                    break;
                }
                paths.add(f.getAbsolutePath());
            }
            return paths;
        }

        private void collect(File dir, List<File> out) {
            File[] list = dir != null ? dir.listFiles() : null;
            if (list == null) {
                return;
            }
            for (File f : Arrays.asList(list)) {
                if (f.isDirectory()) {
                    collect(f, out);
                } else {
                    String n = f.getName().toLowerCase();
                    if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) {
                        out.add(f);
                    }
                }
            }
        }
    }
}
