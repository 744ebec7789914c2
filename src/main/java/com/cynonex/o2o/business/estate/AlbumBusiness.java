/*
 * Builds a picture album for an AlbumEvent: getAllPictures queries MediaStore for JPEG and PNG
 * images, and processAlbumInfo groups them by parent directory into folders behind a leading
 * all-pictures folder. The response object is attached to the event before it is filled and sent
 * with responseSuccess(). abort() does nothing, as no request is held that could be cancelled.
 */
package com.cynonex.o2o.business.estate;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.AlbumEvent;
import com.cynonex.o2o.event.estate.bean.AlbumBean;
import com.cynonex.o2o.event.estate.bean.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片列表业务
 */
public class AlbumBusiness extends BaseBusiness {
    public AlbumBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    public void abort() {

    }

    @Override
    protected void process() {
        if (getEvent() instanceof AlbumEvent) {
            processAlbumInfo((AlbumEvent) getEvent());
        }
    }

    public void processAlbumInfo(AlbumEvent event) {
        Context context = event.request().getContext();
        ContentResolver mContentResolver = context.getContentResolver();

        // Without a resolver the event gets error code 2 and no response object is attached.
        if (mContentResolver == null) {
            responseError(2, "无权限");
            return;
        }

        ArrayList<AlbumBean> beans = getAllPictures(context);

        // The map keys folders by absolute path, so two directories that share a name stay apart;
        // the list keeps the order in which each folder first appears.
        Map<String, AlbumFolder> folders = new HashMap<>();
        List<AlbumFolder> folderList = new ArrayList<>();

        AlbumEvent.Response response = new AlbumEvent.Response();
        event.setResponse(response);
        response.setFolderList(folderList);
        AlbumFolder allTotal = new AlbumFolder();
        allTotal.setName("所有图片");
        // The all-pictures folder is always first in the list and receives every image that has a
        // parent directory.
        folders.put("所有图片", allTotal);
        folderList.add(allTotal);
        for (AlbumBean bean : beans) {
            File file = new File(bean.getUrl());
            File folder = file.getParentFile();
            // A path with no parent, e.g. a bare "a.jpg", is left out of every folder, the
            // all-pictures folder included.
            if (folder != null) {
                allTotal.getImgList().add(bean);
                String parent = folder.getAbsolutePath();
                if (folders.containsKey(parent)) {
                    folders.get(parent).getImgList().add(bean);
                } else {
                    AlbumFolder albumFolder = new AlbumFolder();
                    albumFolder.setName(folder.getName());
                    albumFolder.getImgList().add(bean);
                    folders.put(parent, albumFolder);
                    folderList.add(albumFolder);
                }
            }
        }
        responseSuccess();
    }

    public static ArrayList<AlbumBean> getAllPictures(Context mContext) {
        ArrayList<AlbumBean> images = new ArrayList<>();

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();

        Map<String, AlbumBean> imageList = new HashMap<String, AlbumBean>();

        // Two placeholders select JPEG or PNG, and the sort column has no direction, so rows come
        // oldest-modified first.
        Cursor cursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        // Each row becomes one AlbumBean built from the file path in the DATA column, kept in
        // cursor order.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            AlbumBean imageInfo = new AlbumBean(path);
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            imageList.put(id, imageInfo);
            images.add(imageInfo);
        }
        cursor.close();
        return images;
    }
}
