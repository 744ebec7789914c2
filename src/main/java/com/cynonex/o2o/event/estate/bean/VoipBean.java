/*
 * Holds a SIP account as the server sends it: user name, password, domain and port. The port is a
 * primitive int, so a missing key reads as 0.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * VoIP（SIP）账号信息
 */
public class VoipBean {
    @SerializedName("userName")
    private String userName;

    @SerializedName("password")
    private String password;

    @SerializedName("domain")
    private String domain;

    @SerializedName("port")
    private int port;

    public String getDomain() {
        return domain;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }
}
