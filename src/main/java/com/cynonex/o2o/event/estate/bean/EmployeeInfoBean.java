package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 员工信息模型
 */

public class EmployeeInfoBean {
    /**
     * JSON "post" fills position and "type" fills role. Both are nested objects and are null when
     * absent.
     */
    @SerializedName("post")
    private PositionBean position;

    @SerializedName("type")
    private RoleBean role;//	角色名称

    /**
     * The JSON key is lowercase "staffid".
     */
    @SerializedName("staffid")
    private String staffid;//	staffid id

    public PositionBean getPosition() {
        return position;
    }

    public RoleBean getRole() {
        return role;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }
}
