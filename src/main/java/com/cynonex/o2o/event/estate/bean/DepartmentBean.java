package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 部门模型
 */

public class DepartmentBean {
    /**
     * A nested community object. It is null when the JSON omits it.
     */
    @SerializedName("community")
    private CommunityBean community;//	小区

    @SerializedName("name")
    private String name;//	部门名称

    public CommunityBean getCommunity() {
        return community;
    }

    public String getName() {
        return name;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public void setName(String name) {
        this.name = name;
    }
}
