/*
 * Builds upload task beans and turns the upload fraction of one file into an overall percentage
 * for its task.
 */
package com.cynonex.o2o.common;

import com.cynonex.o2o.event.estate.bean.FaceUnlockImgBean;
import com.cynonex.o2o.event.estate.bean.FileUploadBean;
import com.cynonex.o2o.upload.QiniuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件帮助类
 */
public class FileUploadHelper {

    /**
     * Finds the path of the entry whose key equals fileKey, adds the sizes of files in the success
     * list to incre times this file's length, and divides by the task size. With 300 bytes done,
     * incre 0.5 on a 400-byte file and 1,000 in total, (300 + 200) / 1000 * 100 gives 50.
     */
    public static int calcUploadProgress(FileUploadBean fileUpload, String fileKey, double incre) {
        String filePath = null;
        List<Map<String, String>> files = fileUpload.getFiles();
        List<String> successFiles = fileUpload.getSuccessFile();
        for (Map<String, String> file : files) {
            if (file.get("key").equals(fileKey)) {
                filePath = file.get("file");
                break;
            }
        }
        // 计算当前文件以前上传成功的文件所占的大小
        Long successSize = FileUtils.computeTotalSize(successFiles);
        // 计算当前任务的总大小
        Long totalSize = fileUpload.getSize();
        long currentFileLength = FileUtils.getFileLength(filePath);
        double increSize = incre * currentFileLength;
        double currentSize = successSize + increSize;
        return (int) (((long) currentSize / (totalSize * 1.0)) * 100);
    }

    public static FileUploadBean buildFaceUnlockUpload(FaceUnlockImgBean img) {
        FileUploadBean fileUpload = new FileUploadBean();
        // 设置上传对象
        fileUpload.setObjStr(JsonUtils.toJson(img));
        fileUpload.setObj(img);
        // 设置任务ID
        fileUpload.setTaskId(img.getTaskId());
        // 组装上传信息
        List<String> keys = new ArrayList<String>();
        Map<String, String> key = new HashMap<String, String>();
        List<Map<String, String>> files = new ArrayList<Map<String, String>>();

        // One new key serves as the stored file key and, through buildUrl, as the listed URL, so
        // urls and files stay in the same order.
        String img_key = QiniuConfig.newFaceImgKey();

        key.put("key", img_key);
        key.put("file", img.getImg());
        keys.add(QiniuConfig.buildUrl(img_key));
        files.add(key);
        fileUpload.setUrls(keys);
        fileUpload.setFiles(files);
        fileUpload.setType(4);
        // The task size is this one image's length, which calcUploadProgress later uses as its
        // total.
        fileUpload.setSize(FileUtils.getFileLength(img.getImg()));
        return fileUpload;
    }

}
