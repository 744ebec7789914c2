/*
 * A community with its id and name, read by Gson from the JSON keys of the same names; both are
 * read-only here.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 小区模型（部门所属小区）
 */
public class CommunityBean {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;//	小区名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
