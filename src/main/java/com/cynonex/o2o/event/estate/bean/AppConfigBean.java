/*
 * Holds the app configuration the server sends, split into three parts read by Gson. The parts are
 * the push server address, port and app id; the Qiniu upload token, upload host and download
 * domain; and the Umeng app key. Each part is a nested class with getters only, so in this code
 * only deserialization sets their values.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 应用配置：推送、七牛云存储、友盟
 */
public class AppConfigBean {
    @SerializedName("push")
    private Push push;

    @SerializedName("qiNiu")
    private QiNiu qiNiu;

    @SerializedName("umeng")
    private Umeng umeng;

    public Push getPush() {
        return push;
    }

    public QiNiu getQiNiu() {
        return qiNiu;
    }

    public Umeng getUmeng() {
        return umeng;
    }

    /**
     * DDPush server. Every field is pinned, so the stored JSON reads back the same under JsonUtils
     * and a plain Gson.
     */
    public static class Push {
        @SerializedName("serverAddress")
        private String serverAddress;

        /**
         * A missing port or app id reads as 0, since these are primitive ints.
         */
        @SerializedName("serverPort")
        private int serverPort;

        @SerializedName("appId")
        private int appId;

        public int getAppId() {
            return appId;
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public int getServerPort() {
            return serverPort;
        }
    }

    /**
     * 七牛云存储：上传凭证、上传地址（host:port）和文件访问地址前缀
     */
    public static class QiNiu {
        @SerializedName("token")
        private String token;

        @SerializedName("upHost")
        private String upHost;

        @SerializedName("domain")
        private String domain;

        public String getDomain() {
            return domain;
        }

        public String getToken() {
            return token;
        }

        public String getUpHost() {
            return upHost;
        }
    }

    public static class Umeng {
        /**
         * Null when the umeng object in the JSON lacks an appKey key.
         */
        @SerializedName("appKey")
        private String appKey;

        public String getAppKey() {
            return appKey;
        }
    }
}
