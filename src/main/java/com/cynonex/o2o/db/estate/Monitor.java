/*
 * Holds one row of the monitor table as plain fields with getters and setters; MonitorDao builds
 * it from a cursor, refills it in place, and writes it back column by column.
 */
package com.cynonex.o2o.db.estate;

/**
 * Monitor device table entity.
 */
public class Monitor {
    /**
     * Row of the "monitor" table, one per door station of the community list. The id is the
     * server's device id; deviceArea is the building the device belongs to.
     */
    private long id;
    private String communityId;
    private String deviceCode;
    private String deviceName;
    private String deviceArea;
    /**
     * A primitive, so it is never null; MonitorDao always writes it, as 1 or 0.
     */
    private boolean online;
    private String thumbUrl;
    private String voipUserName;

    /**
     * Leaves id at 0, online false and the strings null; a Monitor inserted without setting id is
     * stored under ID 0.
     */
    public Monitor() {
    }

    public Monitor(long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order MonitorDao.readEntity reads, id first and
     * voipUserName last.
     */
    public Monitor(long id, String communityId, String deviceCode, String deviceName, String deviceArea, boolean online, String thumbUrl, String voipUserName) {
        this.id = id;
        this.communityId = communityId;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.deviceArea = deviceArea;
        this.online = online;
        this.thumbUrl = thumbUrl;
        this.voipUserName = voipUserName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getDeviceArea() {
        return deviceArea;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getId() {
        return id;
    }

    /**
     * Named getOnline rather than isOnline; MonitorDao calls it by this name.
     */
    public boolean getOnline() {
        return online;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVoipUserName() {
        return voipUserName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDeviceArea(String deviceArea) {
        this.deviceArea = deviceArea;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVoipUserName(String voipUserName) {
        this.voipUserName = voipUserName;
    }

}
