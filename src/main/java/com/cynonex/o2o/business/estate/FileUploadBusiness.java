/*
 * Uploads the files of a face-unlock upload bean through the shared Qiniu uploader, using an
 * upload token fetched at the start of the call. The per-file callback records the returned hash
 * for each accepted file, and the progress handler passes per-key percentages to FileUploadHelper.
 * The final callback either shows the uploaded picture and reports success, or reports error -6.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.FileUploadHelper;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.FileUploadEvent;
import com.cynonex.o2o.upload.QiniuConfig;
import com.cynonex.o2o.upload.QiniuUploader;

import java.util.ArrayList;

public class FileUploadBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public FileUploadBusiness(BaseEvent event) {
        super(event);
    }

    private void processFileUpload(final FileUploadEvent event) {
        QiniuUploader.UploadCallback callback = new QiniuUploader.UploadCallback() {
            @Override
            public void complete(boolean isSuccess, ArrayList<String> failKeyList) {
                // An empty list (a task without files) logs no key.
                Logger.t(failKeyList.isEmpty() ? null : failKeyList.get(0));
                if (isSuccess) {
                    // The picture is shown only when the whole task succeeded, and before success
                    // is reported.
                    QiniuUploader.getInstance().showFaceUnlockPic(event.request().getFileUploadBean());
                    responseSuccess();
                } else {
                    // The failed keys are not passed on with the error; only the first of them is
                    // logged above.
                    responseError(-6, "file upload error");
                }
            }

            @Override
            public void oneComplete(ResponseInfo responseInfo, String key, String hash) {
                Logger.t(key);
                // Only an OK reply records the hash against the bean; failed files stay unmarked.
                if (responseInfo.isOK()) {
                    QiniuUploader.markUploaded(event.request().getFileUploadBean(), hash);
                }
            }
        };

        // Only the progress handler is supplied; the other option slots are null or false.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                FileUploadHelper.calcUploadProgress(event.request().getFileUploadBean(), key, percent);
            }
        },null);
        // A token is fetched on each call and passed to the uploader together with the bean, the
        // callback and the options.
        String token = QiniuConfig.getUploadToken();
        QiniuUploader.getInstance().uploadFiles(event.request().getFileUploadBean(), token, callback, uploadOptions);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {

        if (getEvent() instanceof FileUploadEvent) {
            processFileUpload((FileUploadEvent) getEvent());
        }
    }

}
