/*
 * Image picker. initViews shows album images in a three-column grid and requests folders with an
 * AlbumEvent of id 65; albumEvent fills the folder popup and shows the first folder. Tapping an
 * image toggles its path in selectedImages, up to limitCount, and updateSelectionState refreshes
 * the send and preview buttons and the total size. A null item at position 0 opens the camera with
 * a path chosen in advance, and onActivityResult handles the photo. Operate types 1 and 2 return
 * one path string under "urls" as soon as it is picked; other types return the list.
 */
package com.cynonex.o2o.estate.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.picker.AlbumPickerPopup;
import com.cynonex.o2o.estate.util.FileSizeUtils;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.AlbumEvent;
import com.cynonex.o2o.event.estate.bean.AlbumBean;
import com.cynonex.o2o.event.estate.bean.AlbumFolder;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 从相册选择图片或拍照的Activity
 */
public class SelectImgActivity extends BaseTopbarActivity implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.folderTextView)
    TextView mFolderTextView;
    @Bind(R.id.sizeTextView)
    TextView mSizeTextView;
    @Bind(R.id.previewTextView)
    TextView mPreviewTextView;
    @Bind(R.id.selectImgActTViewSend)
    TextView mSendTextView;
    @Bind(R.id.selectImgActRView)
    RecyclerView mRViewAlbum;
    @Bind(R.id.bottomContainer)
    View mBottomContainer;


    private SelectImgAdapter imgAdapter;
    private AlbumPickerPopup folderPopup;
    private List<AlbumFolder> folderList;

    /**
     * Choosing a folder closes the popup, shows that folder's images in the grid and puts its name
     * on the folder button.
     */
    private AlbumPickerPopup.OnFolderSelectListener folderSelectListener = new AlbumPickerPopup.OnFolderSelectListener() {

        @Override
        public void onFolderSelected(AlbumFolder folder) {
            folderPopup.dismiss();

            imgAdapter.setNewData(folder.getImgList());
            mFolderTextView.setText(folder.getName());
        }
    };

    private ArrayList<String> selectedImages;

    /**
     * By default up to 9 images can be picked and operateType 0 returns a list; intent extras in
     * initData may replace both.
     */
    private int limitCount = 9;
    private int operateType = 0;
    /**
     * Set by openCamera before the camera starts, and read back in onActivityResult to find the
     * photo.
     */
    private String cameraImagePath = null;
    private String pendingImagePath = null;

    /**
     * 返回单张图片给调用方
     *
     * @param imgUrl 图片路径
     */
    private void returnSingleResult(String imgUrl) {
        // Only types 1 and 2 produce a result here; any other value does nothing and leaves the
        // activity open.
        switch (operateType) {
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("urls", imgUrl);
                Intent i = new Intent();
                i.putExtras(bundle);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    /**
     * 返回多张图片给调用方
     *
     * @param imageUrls
     */
    private void returnMultipleResults(ArrayList<String> imageUrls) {

        switch (operateType) {
            case 1:
                // Operate 1 returns the picked image as a single string; the list is then cleared.
                returnSingleResult(imageUrls.get(0));
                imageUrls.clear();
                break;
            case 2:
                returnSingleResult(imageUrls.get(0));
                break;
            // Any other type returns the whole list as a string ArrayList under "urls".
            default:
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls", imageUrls);
                Intent i = new Intent();
                i.putExtras(bundle);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    private String createImageFilePath() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so a name is IMG_ followed by the date and time to the
        // second, then .png. Two photos taken in the same second get the same path.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        return StoragePaths.getPhotoDir() + format.format(date) + ".png";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("limit_count")) {
            limitCount = getIntent().getIntExtra("limit_count", 9);
        }

        if (getIntent().hasExtra("operate")) {
            operateType = getIntent().getIntExtra("operate", 0);
        }
    }

    @Subscribe
    public void albumEvent(AlbumEvent event) {
        // Only the reply to request 65 from requestAlbum is used; failed replies are ignored.
        if (event.getEventId() == 65L && event.isSuccess()) {
            folderList = ((AlbumEvent.Response) event.response()).getFolderList();
            folderPopup.setItems(folderList);
            // With no folders the grid stays empty and the folder button keeps its text.
            if (folderList != null && folderList.size() > 0) {
                imgAdapter.setNewData(folderList.get(0).getImgList());
                mFolderTextView.setText(folderList.get(0).getName());
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.selectImgAct_title);
        mPreviewTextView.setEnabled(false);
        selectedImages = new ArrayList<>();
        // The same selectedImages list is passed to the adapter. The grid gets its images later
        // from albumEvent or a folder choice.
        imgAdapter = new SelectImgAdapter(null, selectedImages);
        mRViewAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        mRViewAlbum.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

        // Runs before any album data arrives, so the send and preview buttons start disabled.
        updateSelectionState();
        initFolderPopup();
        requestAlbum();
    }

    @OnClick(R.id.selectImgActTViewSend)
    public void finishSelectImg() {
        returnMultipleResults(selectedImages);
    }

    @Override
    public void initExtraViews() {
        super.initExtraViews();
        setBodyLayout(R.layout.select_image_activity);
        setRightLayout(R.layout.select_img_top_right);
    }

    public void updateSelectionState() {
        if (selectedImages == null || selectedImages.size() == 0) {
            mSendTextView.setText(getString(R.string.general_done));
            mSendTextView.setEnabled(false);
            mPreviewTextView.setEnabled(false);
        } else {
            // Example: 2 picked with the default limit shows the done string followed by (2/9).
            mSendTextView.setText(getString(R.string.general_done) + "(" + selectedImages.size() + "/" + limitCount + ")");
            mSendTextView.setEnabled(true);
            mPreviewTextView.setEnabled(true);
        }

        // The total size sums File.length of each selected path; a path that does not exist adds
        // 0.
        int size = selectedImages == null ? 0 : selectedImages.size();
        long length = 0;
        for (int i = 0; i < size; i++) {
            File file = new File(selectedImages.get(i));
            length += file.length();
        }
        // Types 1 and 2 hide the size and send views, since a tap already returns the result.
        switch (operateType) {
            case 1:
            case 2:
                mSizeTextView.setText(FileSizeUtils.formatFileSize(0L));
                mSizeTextView.setVisibility(View.INVISIBLE);
                mSendTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                mSizeTextView.setText(FileSizeUtils.formatFileSize(length));
                break;
        }
    }

    public void initFolderPopup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        // The popup is full width and 70% of screen height; on a 1920-pixel-high screen that is
        // 1344 pixels.
        folderPopup = new AlbumPickerPopup(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7), null,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.album_folder, null));

        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after showPopupWindow dimmed it to 0.3.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        folderPopup.setOnFolderSelectListener(folderSelectListener);
    }

    public void requestAlbum() {
        BusinessInterface.getInstance().request(AlbumEvent.create(65, getApplication()));
    }

    public void openCamera() {
        cameraImagePath = createImageFilePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // 这里设置了拍照之后保存的URI地址
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        // onActivityResult treats only request code 1 as a camera return.
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK skip all handling, including the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    //拍照返回
                    File f = new File(cameraImagePath);
                    // A missing file means no photo was saved, so the stored path is dropped.
                    // Otherwise, for every type but 1, the photo is added to the selection and the
                    // result is returned at once.
                    if (f == null || !f.exists()) {
                        cameraImagePath = null;
                    } else {
                        if (operateType != 1) {
                            selectedImages.add(cameraImagePath);
                            returnMultipleResults(selectedImages);
                        }
                    }
                }
                break;
                default: {
                    cameraImagePath = null;
                    pendingImagePath = null;
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        //点击图片，摄像头
        AlbumBean albumBean = (AlbumBean) imgAdapter.getItem(position);
        // A null item is treated as the camera cell only at position 0; a null item at any other
        // position is ignored.
        if (albumBean != null) {
            String url = albumBean.getUrl();


            // A new path is refused at the limit, but a selected one can still be removed. With
            // limit 9 and 9 chosen, a tenth shows the toast.
            if (!selectedImages.contains(url) && selectedImages.size() >= limitCount) {
                ToastHelper.showToast(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
                return;
            }

            if (selectedImages.contains(url)) {
                selectedImages.remove(url);
            } else {
                selectedImages.add(url);
            }
            // Types 1 and 2 finish right after the tap, returning the first selected path.
            switch (operateType) {
                case 1:
                case 2:
                    finishSelectImg();
                    break;

                default:
                    imgAdapter.notifyDataSetChanged();
                    updateSelectionState();
                    break;
            }
        } else if (position == 0) {
            //相机
            if (selectedImages == null || selectedImages.size() >= limitCount) {
                ToastHelper.showToast(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
                return;
            }
            openCamera();
        }
    }


    @OnClick(R.id.previewTextView)
    void preImags() {
        IntentUtils.showImagesWithType(this, selectedImages, 0, 5);
    }

    @OnClick(R.id.folderTextView)
    public void showPopupWindow() {
        folderPopup.setAnimationStyle(R.style.anim_popup_dir);

        // The popup opens anchored under mBottomContainer. The window is dimmed to 0.3 alpha until
        // the dismiss listener set in initFolderPopup restores it.
        folderPopup.showAsDropDown(mBottomContainer, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }
}
