package com.cynonex.o2o.upload;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.event.estate.FaceUnlockShowPicEvent;
import com.cynonex.o2o.event.estate.FileUploadEvent;
import com.cynonex.o2o.event.estate.bean.FileUploadBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 七牛云上传：把文件按给定的文件名（key）传到存储，全部结束后回调一次
 */
public class QiniuUploader {
    /** Id of the FileUploadEvent that submit sends. */
    public static final long EVENT_FILE_UPLOAD = 5127L;
    /** Id of the FaceUnlockShowPicEvent sent when a face image is uploaded. */
    public static final long EVENT_FACE_SHOW_PIC = 5128L;

    private static QiniuUploader instance = null;

    private UploadManager uploadManager = null;
    private String upHost = null;

    /**
     * Results of one upload task. oneComplete runs once per file; complete runs once after the
     * last file: on success with the download addresses of all files (in upload order), on
     * failure with the keys that failed.
     */
    public interface UploadCallback {
        void oneComplete(ResponseInfo responseInfo, String key, String hash);

        void complete(boolean success, ArrayList<String> keys);
    }

    private QiniuUploader() {
    }

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    /**
     * The manager is rebuilt when the upload host changes (e.g. another server was chosen).
     */
    private synchronized UploadManager manager() {
        String host = QiniuConfig.getUpHost();
        if (uploadManager == null || (host != null && !host.equals(upHost))) {
            Configuration.Builder builder = new Configuration.Builder().useHttps(QiniuConfig.useHttps());
            if (host != null) {
                builder.zone(new FixedZone(new String[]{host}));
            }
            uploadManager = new UploadManager(builder.build());
            upHost = host;
        }
        return uploadManager;
    }

    /**
     * Queues the upload task through the business layer (FileUploadEvent).
     */
    public void submit(FileUploadBean fileUploadBean) {
        BusinessInterface.getInstance().request(FileUploadEvent.createRequest(EVENT_FILE_UPLOAD, fileUploadBean));
    }

    /**
     * Uploads every {"key","file"} entry of the task. Each file uploaded is given its "hash" in
     * its entry, which markUploaded reads.
     */
    public void uploadFiles(FileUploadBean fileUploadBean, String token, UploadCallback callback, UploadOptions options) {
        List<String> files = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Map<String, String>> entries = fileUploadBean.getFiles();
        if (entries != null) {
            for (Map<String, String> entry : entries) {
                files.add(entry.get("file"));
                keys.add(entry.get("key"));
            }
        }
        upload(files, keys, token, callback, options, entries);
    }

    /**
     * Uploads files.get(i) under keys.get(i).
     */
    public void uploadFilePaths(List<String> files, List<String> keys, String token, UploadCallback callback, UploadOptions options) {
        upload(files, keys, token, callback, options, null);
    }

    private void upload(List<String> files, final List<String> keys, String token, final UploadCallback callback,
                        UploadOptions options, final List<Map<String, String>> entries) {
        final int total = files.size();
        final ArrayList<String> failKeys = new ArrayList<>();
        final int[] finished = {0};

        if (total == 0) {
            callback.complete(true, new ArrayList<String>());
            return;
        }

        UploadManager manager = manager();
        for (int i = 0; i < total; i++) {
            final int index = i;
            manager.put(files.get(i), keys.get(i), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    String hash = response == null ? null : response.optString("hash", null);
                    boolean ok = info != null && info.isOK();
                    if (ok && entries != null) {
                        entries.get(index).put("hash", hash);
                    }
                    callback.oneComplete(info, keys.get(index), hash);

                    boolean last;
                    synchronized (failKeys) {
                        if (!ok) {
                            failKeys.add(keys.get(index));
                        }
                        finished[0]++;
                        last = finished[0] == total;
                    }
                    if (last) {
                        if (failKeys.isEmpty()) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (String k : keys) {
                                urls.add(QiniuConfig.buildUrl(k));
                            }
                            callback.complete(true, urls);
                        } else {
                            callback.complete(false, failKeys);
                        }
                    }
                }
            }, options);
        }
    }

    /**
     * Records the file of the entry uploaded with this hash as done (FileUploadBean's success
     * list, which the progress counts).
     */
    public static void markUploaded(FileUploadBean fileUploadBean, String hash) {
        List<Map<String, String>> entries = fileUploadBean.getFiles();
        List<String> successFiles = fileUploadBean.getSuccessFile();
        if (hash == null || entries == null) {
            return;
        }
        for (Map<String, String> entry : entries) {
            if (hash.equals(entry.get("hash")) && !successFiles.contains(entry.get("file"))) {
                successFiles.add(entry.get("file"));
                return;
            }
        }
    }

    /**
     * Tells the face screen the address of its uploaded image (FaceUnlockShowPicEvent).
     */
    public void showFaceUnlockPic(FileUploadBean fileUploadBean) {
        List<String> urls = fileUploadBean.getUrls();
        String url = (urls == null || urls.isEmpty()) ? null : urls.get(0);
        BusinessInterface.getInstance().request(FaceUnlockShowPicEvent.createEvent(EVENT_FACE_SHOW_PIC, url));
    }
}
