/*
 * A push about a repair order: the common push fields plus a nested detail object whose id names
 * the order. Both classes are Serializable like their base.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报修类推送数据
 */
public class RepairPushBean extends PushBean implements Serializable {

    public static class Detail implements Serializable {
        /**
         * 报修单 id
         */
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }
}
