/*
 * Holds one push message as Gson reads it: a numeric type, a title, a description and a time kept
 * as text. It has getters only, so in this code only deserialization sets the fields.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送数据
 */
public class PushBean implements Serializable {
    /**
     * 401 repair to do, 404 repair done, 405 repair doing.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * Text time in DateUtils' format.
     */
    @SerializedName("time")
    private String time;

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
