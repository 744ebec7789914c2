/*
 * A role with its id and name, filled by Gson from keys of the same names; getters only.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 角色模型
 */
public class RoleBean {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;//	角色名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
