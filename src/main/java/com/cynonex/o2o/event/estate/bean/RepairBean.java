package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * o2o 维修item类
 */

public class RepairBean implements Serializable {

    @SerializedName("base")
    private RepairBase repairBase;

    @SerializedName("orders")
    private RepairOrder repairOrders;

    @SerializedName("comment")
    private RepairComment repairComment;

    /**
     * Transient, so it is never read from JSON and starts false after parsing. It is only set
     * locally.
     */
    private transient boolean isRead = false;//是否已读

    /**
     * 判断itemId是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Delegates to RepairBase, so two beans are equal when their repairIds match, or when
        // neither has a base. Orders, comment and the read flag are ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairBean bean = (RepairBean) o;

        return repairBase != null ? repairBase.equals(bean.repairBase) : bean.repairBase == null;

    }

    @Override
    public int hashCode() {
        return repairBase != null ? repairBase.hashCode() : 0;
    }

    public RepairBase getRepairBase() {
        return repairBase;
    }

    public RepairComment getRepairComment() {
        return repairComment;
    }

    public RepairOrder getRepairOrders() {
        return repairOrders;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRepairBase(RepairBase repairBase) {
        this.repairBase = repairBase;
    }

    public void setRepairComment(RepairComment repairComment) {
        this.repairComment = repairComment;
    }

    public void setRepairOrders(RepairOrder repairOrders) {
        this.repairOrders = repairOrders;
    }
}
