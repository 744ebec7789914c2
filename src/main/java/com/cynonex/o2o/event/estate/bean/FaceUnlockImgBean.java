/*
 * Adds to the upload bean the local path of a face image, which Gson writes and reads under the
 * key "img".
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸图片上传模型
 */
public class FaceUnlockImgBean extends BaseUploadBean {
    /**
     * 本地图片路径
     */
    @SerializedName("img")
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
