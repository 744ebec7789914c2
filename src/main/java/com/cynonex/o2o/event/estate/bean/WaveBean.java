package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一键开门声波文件
 */
public class WaveBean {
    /**
     * 声波文件下载地址
     */
    @SerializedName("url")
    private String url;

    /**
     * Local copy of the downloaded file; set by the app, not by the server.
     */
    @SerializedName("filePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
