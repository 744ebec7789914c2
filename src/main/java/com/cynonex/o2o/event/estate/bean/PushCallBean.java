package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 呼叫类推送数据
 */

public class PushCallBean extends PushBean implements Serializable {
    /**
     * Static, so a Detail can be created without an enclosing PushCallBean. It is also
     * Serializable, so the whole push can be serialized.
     */
    public static class Detail implements Serializable {
        @SerializedName("area")
        private String area;

        @SerializedName("city")
        private String city;

        @SerializedName("community")
        private String community;

        /**
         * An int here, while DeviceBean keeps communityId as a String. Convert one side before
         * comparing the two.
         */
        @SerializedName("communityId")
        private int communityId;

        @SerializedName("deviceCode")
        private String deviceCode;

        @SerializedName("thumbUrl")
        private String thumbUrl;

        /**
         * Kept as the raw string. No parsing is done here.
         */
        @SerializedName("time")
        private String time;

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public int getCommunityId() {
            return communityId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTime() {
            return time;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Null when the push carries no "detail" object.
     */
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
