/*
 * Holds one row of the repair table as plain fields with getters and setters; RepairDao builds it
 * from a cursor, refills it in place, and writes it back column by column.
 */
package com.cynonex.o2o.db.estate;

/**
 * Repair order table entity.
 */
public class Repair {
    /**
     * Flat row of one repair order: the base, the workman's part and the comment of a RepairBean.
     * Times are epoch milliseconds; picture lists are stored as one comma-joined string.
     */
    private String id;
    /**
     * Nullable like every field here except state; a null value is stored as SQL NULL.
     */
    private String serial;
    private String addr;
    private String phone;
    /**
     * Boxed Long, so null is kept apart from 0 and stored as NULL.
     */
    private Long submitTime;
    /**
     * Boxed Integer; null means no type was set, which is not the same as type 0.
     */
    private Integer type;
    private String typeName;
    private String typeDetail;
    private String pics;
    /**
     * The only primitive field besides none other: it can never be null, starts at 0, and is
     * always written to the NOT NULL STATE column.
     */
    private int state;
    private String communityId;
    private String workmanName;
    private String workmanPhone;
    private String dealDetail;
    private Long doneTime;
    private String donePics;
    private Long acceptTime;
    /**
     * Boxed Integer, so a repair with no rating keeps null rather than 0.
     */
    private Integer star;
    private String comment;
    private String commentPics;
    /**
     * Three states: null, true or false; RepairDao stores them as NULL, 1 or 0 and reads them back
     * the same way.
     */
    private Boolean isRead;

    /**
     * Leaves id null; a Repair must get an id before RepairDao can bind it, since the key column
     * is required.
     */
    public Repair() {
    }

    /**
     * Sets only the id; every other field stays null or 0 until assigned.
     */
    public Repair(String id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order RepairDao.readEntity reads, id first and isRead
     * last.
     */
    public Repair(String id, String serial, String addr, String phone, Long submitTime, Integer type, String typeName, String typeDetail, String pics, int state, String communityId, String workmanName, String workmanPhone, String dealDetail, Long doneTime, String donePics, Long acceptTime, Integer star, String comment, String commentPics, Boolean isRead) {
        this.id = id;
        this.serial = serial;
        this.addr = addr;
        this.phone = phone;
        this.submitTime = submitTime;
        this.type = type;
        this.typeName = typeName;
        this.typeDetail = typeDetail;
        this.pics = pics;
        this.state = state;
        this.communityId = communityId;
        this.workmanName = workmanName;
        this.workmanPhone = workmanPhone;
        this.dealDetail = dealDetail;
        this.doneTime = doneTime;
        this.donePics = donePics;
        this.acceptTime = acceptTime;
        this.star = star;
        this.comment = comment;
        this.commentPics = commentPics;
        this.isRead = isRead;
    }

    public Long getAcceptTime() {
        return acceptTime;
    }

    public String getAddr() {
        return addr;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public String getDonePics() {
        return donePics;
    }

    public Long getDoneTime() {
        return doneTime;
    }

    /**
     * This text id is the table's primary key and the key RepairDao works with; SQLite never
     * assigns it.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value; unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public String getPhone() {
        return phone;
    }

    public String getPics() {
        return pics;
    }

    public String getSerial() {
        return serial;
    }

    public Integer getStar() {
        return star;
    }

    /**
     * Returns 0 for a Repair whose state was never set.
     */
    public int getState() {
        return state;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWorkmanName() {
        return workmanName;
    }

    public String getWorkmanPhone() {
        return workmanPhone;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public void setDonePics(String donePics) {
        this.donePics = donePics;
    }

    public void setDoneTime(Long doneTime) {
        this.doneTime = doneTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Passing null clears the flag to the unknown state rather than to false.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    /**
     * A primitive int, so there is no way to clear it; 0 is the lowest stored value only if
     * callers keep it so.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWorkmanName(String workmanName) {
        this.workmanName = workmanName;
    }

    public void setWorkmanPhone(String workmanPhone) {
        this.workmanPhone = workmanPhone;
    }

}
