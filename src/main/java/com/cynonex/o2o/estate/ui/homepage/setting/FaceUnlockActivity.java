/*
 * Lets the user view and replace the face photo used for face unlock, reaching the backend only
 * through BusinessInterface requests whose results come back as Otto events. On start it requests
 * the stored face (id 5123) and shows its first URL or the empty state. A photo from the camera or
 * the album is sent for face detection (id 5126, type 1 or 2). When a face is detected, its bitmap
 * is saved as a JPEG, displayed and uploaded (id 5122). When a FaceUnlockShowPicEvent returns an
 * image path, the path is shown and registered with a create (5125) or update (5124) request,
 * chosen by whether faceBean already holds a URL, and faceBean is refreshed from the reply.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.InitializableActivity;
import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.ResultCallback;
import com.cynonex.o2o.estate.util.DialogFactory;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockDetectEvent;
import com.cynonex.o2o.event.estate.FaceUnlockGetImgEvent;
import com.cynonex.o2o.event.estate.FaceUnlockShowPicEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.event.estate.bean.FaceUnlockFaceBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FaceUnlockActivity extends InitializableActivity {

    /**
     * Held so the anonymous callbacks can pass the activity to dialogs and loading helpers.
     */
    private Context context = this;
    /**
     * Last face record from the server, null until a fetch or create succeeds. It decides between
     * create and update, and the view falls back to it when an upload fails.
     */
    private FaceUnlockFaceBean faceBean;
    @Bind(R.id.faceUnlockTopBar)
    View faceUnlockTopBar;
    @Bind(R.id.face_unlock_has_img_container)
    View hasImgContainer;
    @Bind(R.id.face_unlock_no_img_container)
    View noImgContainer;
    @Bind(R.id.face_unlock_face_img)
    ImageView faceImg;

    @Override
    public int getLayoutId() {
        return R.layout.face_unlock_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        requestFaceImage();
    }

    /**
     * 请求人脸识别图片
     */
    public void requestFaceImage() {
        // getFaceEvent checks id 5123 again and accepts only this screen's reply.
        FaceUnlockGetImgEvent event = FaceUnlockGetImgEvent.createFaceUnlockGetImgEvent(5123L);
        BusinessInterface.getInstance().request(event);

    }

    @Subscribe
    public void getFaceEvent(FaceUnlockGetImgEvent event) {
        // A failure, another id or an empty URL list falls through to the empty state, and only
        // the first URL is ever shown; getUrlList() must not return null.
        if (event.response() != null && event.response().isSuccess()) {
            if (event.getEventId() == 5123L) {
                faceBean = event.response().getResult();
                if (!faceBean.getUrlList().isEmpty()) {
                    showFaceImage(faceBean.getUrlList().get(0));
                    return;
                }
            }
        }
        noImgContainer.setVisibility(View.VISIBLE);
        hasImgContainer.setVisibility(View.GONE);
    }

    /**
     * Same steps as displayFaceImage; this one is fed server URLs, the other local file paths.
     */
    public void showFaceImage(String url) {
        noImgContainer.setVisibility(View.GONE);
        hasImgContainer.setVisibility(View.VISIBLE);
        ImageDisplayHelper.displayByType(faceImg, url, 20);
    }


    @OnClick(R.id.faceUnlockBackImageView)
    public void back() {
        finish();
    }

    /**
     * 上传图片
     *
     * @param imageUri 图片uri
     */
    public void uploadImage(String imageUri) {
        // Called only from faceDetectEvent, after the detected face has been written to disk.
        FaceUnlockUploadImgEvent event = FaceUnlockUploadImgEvent.createEvent(5122L, imageUri);
        BusinessInterface.getInstance().request(event);
    }

    @Subscribe
    public void showPicEvent(FaceUnlockShowPicEvent event) {
        // On success the returned path replaces the shown image and is registered as the face; on
        // failure only a toast appears and faceBean stays unchanged.
        if (event.isSuccess() && event.response() != null) {
            String path = event.response().getImg();
            showFaceImage(path);
            createOrUpdateFace(path);
        } else {
            ToastHelper.showToast(this, "图片上传失败");
        }
    }

    /**
     * 显示图片
     *
     * @param imagePath 缓存图片路径
     */
    public void displayFaceImage(String imagePath) {
        noImgContainer.setVisibility(View.GONE);
        hasImgContainer.setVisibility(View.VISIBLE);
        ImageDisplayHelper.displayByType(faceImg, imagePath, 20);
    }

    /**
     * 更新或创建人脸
     *
     * @param imagePath 图片缓存路径
     */
    public void createOrUpdateFace(String imagePath) {
        // Both create and update take a one-element list holding the new image path.
        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(imagePath);
        // Loading slot 2 is dismissed by createFaceEvent or updateFaceEvent, whatever their
        // outcome.
        LoadingDialogHelper.showLoading(context, 2, "正在上传图片");
        // Example: with no record or an empty URL list a create (5125) is sent; once a record
        // holds a URL, an update (5124) is sent instead.
        if (faceBean == null || faceBean.getUrlList().isEmpty()) {
            FaceUnlockCreateFaceEvent event = FaceUnlockCreateFaceEvent.createFaceUnlockCreateFaceEvent(5125L, imageUrlList);
            BusinessInterface.getInstance().request(event);
        } else {
            FaceUnlockUpdateFaceEvent event = FaceUnlockUpdateFaceEvent.createFaceUnlockUpdateFaceEvent(5124L, imageUrlList);
            BusinessInterface.getInstance().request(event);

        }
    }

    /**
     * 检测到合格的图片后，接收Response，将其保存到本地
     *
     * @param event 检测结果
     */
    @Subscribe
    public void faceDetectEvent(FaceUnlockDetectEvent event) {
        if (event.isSuccess() && event.response() != null) {
            Bitmap bitmap = event.response().getBitmap();
            // A random UUID name gives each capture its own file, so the exists/delete step
            // matters only on a name clash.
            File file = new File(StoragePaths.getImgDir(), UUID.randomUUID().toString() + ".jpg");
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // JPEG quality is 90, and the finally block closes the stream even if compress or
                // flush throws.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                // Write errors are only logged; the path is still displayed and uploaded below,
                // whatever happened.
                Logger.d(e.getMessage());
                e.printStackTrace();
            }
            displayFaceImage(file.getAbsolutePath());
            uploadImage(file.getAbsolutePath());
        } else {
            // Closes the detection loading (slot 1) shown by openAlbum/takePhoto and offers a
            // retry that matches the photo source recorded in the request.
            LoadingDialogHelper.dismissLoading(1);
            showDetectFailDialog(event.request().getType());
        }
    }

    /**
     * 展示检测失败Dialog
     */
    public void showDetectFailDialog(int detectType) {
        // Type 1 comes from takePhoto and retries the camera; type 2 comes from openAlbum and
        // reopens the gallery. Any other type shows nothing, and the single-argument result does
        // nothing here.
        if (detectType == 1) {
            final ConfirmDialog confirmDialog = DialogFactory.createConfirmDialog(
                    context, "检测不到人脸，请重拍", "");
            confirmDialog.setCancelable(true);
            confirmDialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onResult(Object result1, Object result2) {
                    takePhoto();
                }
            });
            confirmDialog.show();
            confirmDialog.setCancelText("取消");
            confirmDialog.setOkText("确认");
            confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        }
        if (detectType == 2) {
            final ConfirmDialog confirmDialog = DialogFactory.createConfirmDialog(
                    context, "检测不到人脸，请重新选择", "");
            confirmDialog.setCancelable(true);
            confirmDialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onResult(Object result1, Object result2) {
                    openAlbum();
                }
            });
            confirmDialog.show();
            confirmDialog.setCancelText("取消");
            confirmDialog.setOkText("确认");
            confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions needs this result to rerun the @AfterPermissionGranted method with the
        // matching code: 1 reruns openAlbum, 2 reruns takePhoto.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 打开相册
     */
    @AfterPermissionGranted(1)
    @OnClick(R.id.face_unlock_open_album)
    public void openAlbum() {
        // CAMERA is requested as well because the gallery is built with its camera option enabled.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Single-pick gallery with request code 1; failures are ignored and show no loading.
            GalleryFinal.openGallerySingle(1, new FunctionConfig.Builder().setEnableCamera(true).build(), new GalleryFinal.OnHanlderResultCallback() {

                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // Only one photo can be picked, so only the first result is read; type 2 marks
                    // the album as the source for showDetectFailDialog.
                    String path = resultList.get(0).getPhotoPath();
                    FaceUnlockDetectEvent event = FaceUnlockDetectEvent.createEvent(5126L, path, 2);
                    BusinessInterface.getInstance().request(event);
                    LoadingDialogHelper.showLoading(context, 1, "正在检测人脸，请稍候");
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "需要相机及储存权限", 1, perms);
        }
    }

    /**
     * 打开相机
     */
    @AfterPermissionGranted(2)
    @OnClick(R.id.face_unlock_open_camera)
    public void takePhoto() {
        // Same permission set as openAlbum, but request code 2, so a granted request reruns this
        // method.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            GalleryFinal.openCamera(1, new FunctionConfig.Builder().setEnableCamera(true).build(), new GalleryFinal.OnHanlderResultCallback() {

                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    String path = resultList.get(0).getPhotoPath();
                    // Type 1 marks the camera as the source.
                    FaceUnlockDetectEvent event = FaceUnlockDetectEvent.createEvent(5126L, path, 1);
                    BusinessInterface.getInstance().request(event);
                    LoadingDialogHelper.showLoading(context, 1, "正在检测人脸，请稍候");
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "需要相机及储存权限", 2, perms);
        }
    }

    /**
     * 人脸识别创建更新事件回调
     *
     * @param event 响应
     */
    @Subscribe
    public void createFaceEvent(FaceUnlockCreateFaceEvent event) {
        // The loading from createOrUpdateFace closes first, on success or failure.
        LoadingDialogHelper.dismissLoading(2);
        if (event.response() != null && event.response().isSuccess()) {
            // Only a reply carrying this screen's create id updates faceBean; a successful reply
            // with another id is ignored.
            if (event.getEventId() == 5125L) {
                faceBean = event.response().getResult();
                ToastHelper.showToast(this, "上传成功");
            }
        } else {
            ToastHelper.showToast(this, "上传失败");
            // On failure the view goes back to the previous server record: its first URL, or the
            // empty state when there is none.
            if (faceBean == null || faceBean.getUrlList().isEmpty()) {
                noImgContainer.setVisibility(View.VISIBLE);
                hasImgContainer.setVisibility(View.GONE);
            } else {
                showFaceImage(faceBean.getUrlList().get(0));
            }
        }
    }

    /**
     * 人脸识别创建更新事件回调
     *
     * @param event 响应
     */
    @Subscribe
    public void updateFaceEvent(FaceUnlockUpdateFaceEvent event) {
        // Mirrors createFaceEvent for update replies with id 5124.
        LoadingDialogHelper.dismissLoading(2);
        if (event.response() != null && event.response().isSuccess()) {
            if (event.getEventId() == 5124L) {
                faceBean = event.response().getResult();
                ToastHelper.showToast(this, "更新成功");
            }
        } else {
            ToastHelper.showToast(this, "更新失败");
            if (faceBean == null || faceBean.getUrlList().isEmpty()) {
                noImgContainer.setVisibility(View.VISIBLE);
                hasImgContainer.setVisibility(View.GONE);
            } else {
                showFaceImage(faceBean.getUrlList().get(0));
            }
        }
    }


}
