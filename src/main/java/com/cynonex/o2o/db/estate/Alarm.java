/*
 * Plain data holder for one alarm record, with getters and setters for each field. Every field
 * uses a reference type, so any of them can be null to mean unset. The fourteen-argument
 * constructor takes the fields in declaration order. Callers that unbox alarmTime, alarmTypeId or
 * isRead must first handle null.
 */
package com.cynonex.o2o.db.estate;

/**
 * Alarm information table.
 */
public class Alarm {
    /**
     * String key, unlike the long id of Account; only this constructor argument is available to
     * the single-argument constructor.
     */
    private String id;
    /**
     * Numeric, while processTime below is a String, so the two time fields cannot be compared
     * without conversion.
     */
    private Long alarmTime;
    /**
     * Kept separate from the alarmType text; both are set independently and nothing here keeps
     * them consistent.
     */
    private Integer alarmTypeId;
    private String alarmType;
    private String deviceType;
    private String alarmArea;
    private String alarmPosition;
    private String thumbUrl;
    private String processor;
    private String processStatus;
    private String processTime;
    private String processResult;
    /**
     * Boxed, so getIsRead can return null; testing it with an if on a null value throws
     * NullPointerException on unboxing.
     */
    private Boolean isRead;
    /**
     * Stored as a String, which matches the String id of Community rather than its String code
     * key.
     */
    private String communityId;

    public Alarm() {
    }

    /**
     * Sets only the id and leaves every other field null, including isRead.
     */
    public Alarm(String id) {
        this.id = id;
    }

    /**
     * The arguments are assigned in the same order as the field declarations, from id through
     * communityId.
     */
    public Alarm(String id, Long alarmTime, Integer alarmTypeId, String alarmType, String deviceType, String alarmArea, String alarmPosition, String thumbUrl, String processor, String processStatus, String processTime, String processResult, Boolean isRead, String communityId) {
        this.id = id;
        this.alarmTime = alarmTime;
        this.alarmTypeId = alarmTypeId;
        this.alarmType = alarmType;
        this.deviceType = deviceType;
        this.alarmArea = alarmArea;
        this.alarmPosition = alarmPosition;
        this.thumbUrl = thumbUrl;
        this.processor = processor;
        this.processStatus = processStatus;
        this.processTime = processTime;
        this.processResult = processResult;
        this.isRead = isRead;
        this.communityId = communityId;
    }

    public String getAlarmArea() {
        return alarmArea;
    }

    public String getAlarmPosition() {
        return alarmPosition;
    }

    public Long getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public Integer getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Boolean getIsRead() {
        return isRead;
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

    public void setAlarmArea(String alarmArea) {
        this.alarmArea = alarmArea;
    }

    public void setAlarmPosition(String alarmPosition) {
        this.alarmPosition = alarmPosition;
    }

    public void setAlarmTime(Long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeId(Integer alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null, which puts the flag back to unset rather than false.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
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

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

}
