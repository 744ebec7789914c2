/*
 * Serializable Gson bean describing an app release, with text fields for its notes, times, URL and
 * paths plus a version code and force flag. Its SerializedName keys are camel case and take
 * precedence over the naming policy in JsonUtils.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * Missing in the JSON, it stays false.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;
    @SerializedName("notes")
    private String notes;
    @SerializedName("releaseTime")
    private String releaseTime;
    /**
     * Serialized like the other fields, so a value set here also appears in output JSON.
     */
    @SerializedName("saveFilePath")
    private String saveFilePath;
    @SerializedName("title")
    private String title;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("url")
    private String url;
    /**
     * An int that defaults to 0 when absent; DeviceUtils.getVersionCode also returns an int, -1 on
     * failure.
     */
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("versionName")
    private String versionName;

    public String getNotes() {
        return notes;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
