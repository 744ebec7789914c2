/*
 * Holds one alarm record as the server sends it. Gson fills the annotated fields from the JSON
 * keys named in their annotations, with the type nested as an id/name pair in Type. The read flag
 * has no annotation and is kept by the app. The class and Type are Serializable, so a whole record
 * can be put through Java serialization.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报警模型
 */
public class AlarmBean implements Serializable {
    @SerializedName("id")
    private String id;

    /**
     * Text time in DateUtils' format, e.g. 2024-05-01T10:20:30.000+0800.
     */
    @SerializedName("alarmTime")
    private String alarmTime;

    /**
     * The JSON value under this key must be an object with id and name, which Gson maps onto Type
     * rather than a plain string.
     */
    @SerializedName("alarmType")
    private Type alarmType;//	报警类型

    @SerializedName("deviceType")
    private String deviceType;//	设备类型

    @SerializedName("alarmArea")
    private String alarmArea;//	报警区域

    @SerializedName("alarmPosition")
    private String alarmPosition;//	报警位置

    @SerializedName("thumbUrl")
    private String thumbUrl;//	缩略图

    @SerializedName("processor")
    private String processor;//	处理人

    /**
     * Status, time and result are all kept as text; nothing here parses them.
     */
    @SerializedName("processStatus")
    private String processStatus;//	处理状态

    @SerializedName("processTime")
    private String processTime;//	处理时间

    @SerializedName("processResult")
    private String processResult;//	处理结果

    /**
     * Local read mark; the server does not send it.
     */
    private boolean read;

    public String getAlarmArea() {
        return alarmArea;
    }

    public String getAlarmPosition() {
        return alarmPosition;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public Type getAlarmType() {
        return alarmType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getProcessResult() {
        return processResult;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getProcessor() {
        return processor;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Gson still maps a JSON key named read onto this field, since without an annotation it uses
     * the field name; without that key the field stays false until setRead is called.
     */
    public boolean isRead() {
        return read;
    }

    public void setAlarmArea(String alarmArea) {
        this.alarmArea = alarmArea;
    }

    public void setAlarmPosition(String alarmPosition) {
        this.alarmPosition = alarmPosition;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(Type alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * 报警类型：id 和名称
     */
    public static class Type implements Serializable {
        /**
         * A primitive int, so a missing JSON id reads as 0, the same value the constructor gives a
         * null id.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        /**
         * A null id (a stored row without a type id) becomes 0.
         */
        public Type(Integer id, String name) {
            // Unboxing a null Integer would throw NullPointerException, so null is tested first:
            // Type(null, "x") gets id 0, while Type(3, "x") keeps 3.
            this.id = id == null ? 0 : id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
