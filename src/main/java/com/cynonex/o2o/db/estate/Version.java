/*
 * Holds one row of the "version" table as plain mutable fields, with getters and setters that only
 * read and write them; VersionDao builds it with the all-field constructor when reading and calls
 * the getters when writing, and keys each row by versionCode.
 */
package com.cynonex.o2o.db.estate;

/**
 * App version table entity.
 */
public class Version {
    /**
     * One APK version seen by the update check, keyed by its version code. insertTime is the time
     * the version was last checked, written with DateUtils.formatTime.
     */
    private int versionCode;
    /**
     * The String fields may be null; VersionDao leaves a null field unbound, so it is stored as
     * SQL NULL and read back as null.
     */
    private String versionName;
    private String url;
    private String title;
    private String notes;
    /**
     * Stored as INTEGER 1 or 0 in a NOT NULL column, so it is always written even when never set.
     */
    private boolean forceUpdate;
    private String releaseTime;
    private String updateTime;
    private String saveFile;
    private String insertTime;

    public Version() {
    }

    /**
     * Only the key is set; the strings stay null and forceUpdate stays false until the setters
     * run.
     */
    public Version(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * The argument order matches column indexes 0 to 9 in VersionDao, whose readEntity passes
     * cursor values by position, so reordering the parameters would silently swap columns.
     */
    public Version(int versionCode, String versionName, String url, String title, String notes, boolean forceUpdate, String releaseTime, String updateTime, String saveFile, String insertTime) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.title = title;
        this.notes = notes;
        this.forceUpdate = forceUpdate;
        this.releaseTime = releaseTime;
        this.updateTime = updateTime;
        this.saveFile = saveFile;
        this.insertTime = insertTime;
    }

    /**
     * VersionDao.bindValues reads the flag through this name, getForceUpdate rather than
     * isForceUpdate.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getNotes() {
        return notes;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSaveFile() {
        return saveFile;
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

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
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

    /**
     * VersionDao.updateKeyAfterInsert also calls this with the rowid returned by an insert.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
