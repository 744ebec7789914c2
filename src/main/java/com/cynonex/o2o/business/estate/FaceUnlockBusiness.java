/*
 * Routes face-unlock events to their handlers. Three handlers send a REST request through
 * startRest and keep its Subscription so abort() can cancel it. The show-picture event is answered
 * at once, and the upload event hands a new image task to the shared uploader. Detection decodes,
 * shrinks and rotates an image file on an io thread, runs the Android face detector, and answers
 * on the main thread. The subscription field holds only the most recently started REST request.
 */
package com.cynonex.o2o.business.estate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.FaceDetector;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.BitmapUtils;
import com.cynonex.o2o.common.FileUploadHelper;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockDetectEvent;
import com.cynonex.o2o.event.estate.FaceUnlockGetImgEvent;
import com.cynonex.o2o.event.estate.FaceUnlockShowPicEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.event.estate.bean.FaceUnlockImgBean;
import com.cynonex.o2o.event.estate.bean.FileUploadBean;
import com.cynonex.o2o.upload.QiniuUploader;

import java.util.UUID;

public class FaceUnlockBusiness extends BaseBusiness {

    /**
     * Set only by the REST handlers; detection and upload leave it untouched, so abort() cannot
     * stop them.
     */
    private Subscription subscription = null;

    public FaceUnlockBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    public void abort() {
        // The null check covers events that never started a request, and isUnsubscribed avoids a
        // second unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {

        // These are separate ifs, not else-if, so every type check runs; an event of none of these
        // types gets no reply from this method.
        if (getEvent() instanceof FaceUnlockUploadImgEvent) {
            process((FaceUnlockUploadImgEvent) getEvent());
        }

        if (getEvent() instanceof FaceUnlockShowPicEvent) {
            process((FaceUnlockShowPicEvent) getEvent());
        }

        if (getEvent() instanceof FaceUnlockGetImgEvent) {
            process((FaceUnlockGetImgEvent) getEvent());
        }

        if (getEvent() instanceof FaceUnlockUpdateFaceEvent) {
            process((FaceUnlockUpdateFaceEvent) getEvent());
        }

        if (getEvent() instanceof FaceUnlockCreateFaceEvent) {
            process((FaceUnlockCreateFaceEvent) getEvent());
        }

        if (getEvent() instanceof FaceUnlockDetectEvent) {
            process((FaceUnlockDetectEvent) getEvent());
        }

    }

    public void process(final FaceUnlockCreateFaceEvent event) {
        // Both callbacks only return constants and read nothing; what happens with the reply or an
        // error is left to startRest.
        RestCallback<FaceUnlockCreateFaceEvent.Response> callback = new RestCallback<FaceUnlockCreateFaceEvent.Response>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(FaceUnlockCreateFaceEvent.Response response) {
                return true;
            }
        };
        // The whole event request object is sent, and the returned Subscription replaces any
        // earlier one in the field.
        subscription = startRest(getRetrofit().create(FaceUnlockCreateFaceEvent.Rest.class).createRequest(event.request()), callback);
    }

    public void process(final FaceUnlockDetectEvent event) {
        Observable.create(new Observable.OnSubscribe<FaceUnlockDetectEvent.Response>() {
            @Override
            public void call(Subscriber<? super FaceUnlockDetectEvent.Response> subscriber) {
                // 从文件加载bitmap
                String filePath = event.request().getImgUrl();
                // Three slots are allocated, but the detector below is built with a maximum of one
                // face, so at most face[0] is filled and the rest stay null.
                FaceDetector.Face[] face = new FaceDetector.Face[3];
                // Created before the try so that a failure still delivers a response, with none of
                // its fields set.
                FaceUnlockDetectEvent.Response response = new FaceUnlockDetectEvent.Response();
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // 使用RGB_565格式运行时内存更少，不需要透明度的情况下可以降低内存占用
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    // If the file cannot be decoded, decodeFile returns null and the getWidth call
                    // below throws, which the catch turns into an empty response.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
                    int width = bitmap.getWidth();
                    // 图片宽度超过1000时按比例缩小
                    float baseW = 1000f;
                    // Example: a 4000-pixel-wide photo gives baseScale 1000 / 4000 = 0.25 for
                    // scaleBitmap; widths of 1000 or less are left as they are.
                    if (width > baseW) {
                        float baseScale = baseW / width;
                        bitmap = BitmapUtils.scaleBitmap(bitmap, baseScale);
                    }
                    int degree = 0;
                    // Orientation comes from the file's EXIF data because the decoded bitmap
                    // carries none; any value other than the three rotations, including the -1
                    // default for a missing tag, leaves degree at 0.
                    ExifInterface exif = new ExifInterface(filePath);
                    if (exif != null) {
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        if (orientation != -1) {
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                            }
                        }
                    }
                    if (degree != 0) {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(degree);
                        // A 90 or 270 degree turn swaps width and height, which is why the
                        // detector below is sized from this bitmap rather than from the decoded
                        // one.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // The detector's size must match the bitmap given to findFaces, and findFaces
                    // works on RGB_565 bitmaps, the format the decode options ask for.
                    FaceDetector faceDetect = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
                    int faceSize = faceDetect.findFaces(bitmap, face);
                    response.setFaceNum(faceSize);
                    response.setFaces(face);
                    response.setBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onNext is emitted once and onCompleted never; this subscription is not stored,
                // so abort() does not cancel detection.
                subscriber.onNext(response);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FaceUnlockDetectEvent.Response>() {
                    @Override
                    public void call(FaceUnlockDetectEvent.Response s) {
                        // Runs on the main thread because of observeOn; the bitmap in the response
                        // is the one detection ran on, after any scaling and rotation.
                        event.setResponse(s);
                        responseSuccess();
                    }
                });
    }

    public void process(final FaceUnlockGetImgEvent event) {
        RestCallback<FaceUnlockGetImgEvent.Response> callback = new RestCallback<FaceUnlockGetImgEvent.Response>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(FaceUnlockGetImgEvent.Response response) {
                return true;
            }
        };
        // This endpoint takes the community id and the SDK community id as separate arguments
        // instead of the whole request object.
        subscription = startRest(getRetrofit().create(FaceUnlockGetImgEvent.Rest.class).createRequest(
                event.request().getCommunityId(),
                event.request().getSdkCommunitiesId()
        ), callback);
    }

    public void process(FaceUnlockShowPicEvent event) {
        // No work is done; the event is answered with success at once.
        responseSuccess();
    }

    public void process(final FaceUnlockUpdateFaceEvent event) {
        RestCallback<FaceUnlockUpdateFaceEvent.Response> callback = new RestCallback<FaceUnlockUpdateFaceEvent.Response>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(FaceUnlockUpdateFaceEvent.Response response) {
                return true;
            }
        };
        // Same pattern as face creation, but with the update endpoint and response type.
        subscription = startRest(getRetrofit().create(FaceUnlockUpdateFaceEvent.Rest.class).createRequest(event.request()), callback);
    }

    public void process(FaceUnlockUploadImgEvent event) {
        FaceUnlockImgBean faceUnlockImgBean = new FaceUnlockImgBean();
        faceUnlockImgBean.setImg(event.request().getImg());
        // Status is set to 1 and each call gets a fresh random task id, so two uploads of the same
        // image become separate tasks.
        faceUnlockImgBean.setStatus(1);
        faceUnlockImgBean.setTaskId(UUID.randomUUID().toString());
        FileUploadBean uploadBean = FileUploadHelper.buildFaceUnlockUpload(faceUnlockImgBean);
        QiniuUploader uploader = QiniuUploader.getInstance();
        uploader.submit(uploadBean);
        // Success is reported as soon as the task is submitted to the shared uploader, without
        // waiting for it, so success here does not mean the file has been stored.
        responseSuccess();
    }

}
