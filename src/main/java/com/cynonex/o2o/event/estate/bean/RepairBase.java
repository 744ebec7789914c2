package com.cynonex.o2o.event.estate.bean;

import com.cynonex.o2o.event.estate.RepairTypeEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * o2o维修原子类
 */

public class RepairBase implements Serializable {
    /**
     * createTime	    报修时间
     * name              接单人
     * phone	        电话
     * repairAddr	    报修地址
     * repairDetail	    报修详情
     * repairId	        报修订单 id
     * repairPics       报修图片
     * repairState	    报修状态
     * repairType	    报修类型
     */

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    /**
     * The JSON keys differ from the field names: "address", "createInfo", "id", "createPics",
     * "curFlow" and "type" fill the fields below.
     */
    @SerializedName("address")
    private String repairAddr;

    @SerializedName("createInfo")
    private String repairDetail;

    @SerializedName("id")
    private String repairId;

    @SerializedName("sn")
    private String sn;

    @SerializedName("createPics")
    private List<String> repairPics;

    /**
     * The raw state code read from "curFlow". No range is checked here.
     */
    @SerializedName("curFlow")
    private int repairState;

    /**
     * A nested RepairTypeEvent item, parsed as an object rather than a code.
     */
    @SerializedName("type")
    private RepairTypeEvent.RepairTypeItem repairType;

    /**
     * Both time fields are kept as unparsed strings.
     */
    @SerializedName("updateTime")
    private String updateTime;


    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRepairAddr() {
        return repairAddr;
    }

    public String getRepairDetail() {
        return repairDetail;
    }

    public String getRepairId() {
        return repairId;
    }

    public List<String> getRepairPics() {
        return repairPics;
    }

    public int getRepairState() {
        return repairState;
    }

    public RepairTypeEvent.RepairTypeItem getRepairType() {
        return repairType;
    }

    public String getSn() {
        return sn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRepairAddr(String repairAddr) {
        this.repairAddr = repairAddr;
    }

    public void setRepairDetail(String repairDetail) {
        this.repairDetail = repairDetail;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public void setRepairPics(List<String> repairPics) {
        this.repairPics = repairPics;
    }

    public void setRepairState(int repairState) {
        this.repairState = repairState;
    }

    public void setRepairType(RepairTypeEvent.RepairTypeItem repairType) {
        this.repairType = repairType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Equality uses repairId only, so two snapshots of one order with different state or text
     * count as equal, for example in List.contains or List.remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairBase that = (RepairBase) o;

        return repairId.equals(that.repairId);

    }

    @Override
    public int hashCode() {
        return repairId != null ? repairId.hashCode() : 0;
    }


}
