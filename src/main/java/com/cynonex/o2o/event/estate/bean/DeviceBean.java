package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 在线设备
 */

public class DeviceBean implements Serializable {
    @SerializedName("communityId")
    private String communityId;//	社区 id

    /**
     * JSON "deviceArea" fills deviceAddress.
     */
    @SerializedName("deviceArea")
    private String deviceAddress;//	设备安装位置

    @SerializedName("deviceCode")
    private String deviceCode;//	设备编号

    /**
     * A numeric id, unlike the String communityId above.
     */
    @SerializedName("id")
    private long id;//	设备 edm id

    @SerializedName("deviceName")
    private String deviceName;//	设备名称

    /**
     * Read from JSON "online". The getter is isOnline() and the setter is setOnline().
     */
    @SerializedName("online")
    private boolean isOnline;//	设备是否isOnline
    /**
     * This annotation still applies to thumbUrl; the blank line below does not detach it.
     */
    @SerializedName("thumbUrl")

    private String thumbUrl;//	设备缩略图

    /**
     * The VoIP account name, per the note.
     */
    @SerializedName("voipUserName")
    private String voipUserName;//	voip 帐号名称

    public String getCommunityId() {
        return communityId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVoipUserName() {
        return voipUserName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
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
        isOnline = online;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVoipUserName(String voipUserName) {
        this.voipUserName = voipUserName;
    }
}
