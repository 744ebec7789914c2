package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 脸部识别脸模型
 */

public class FaceUnlockFaceBean {
    @SerializedName("remark")
    private String remark;

    /**
     * Declared as ArrayList, so the setter requires one. It is null when the JSON has no urlList.
     */
    @SerializedName("urlList")
    private ArrayList<String> urlList;

    public String getRemark() {
        return remark;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
