package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 职位模型
 */

public class PositionBean {
    /**
     * A nested department, which in turn holds a community. Any level may be null.
     */
    @SerializedName("department")
    private DepartmentBean department;//	部门

    @SerializedName("name")
    private String name;//	职位名称

    public DepartmentBean getDepartment() {
        return department;
    }

    public String getName() {
        return name;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }

    public void setName(String name) {
        this.name = name;
    }
}
