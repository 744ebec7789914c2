package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 账户对象
 */

public class AccountBean {
    @SerializedName("email")
    private String email;//	邮箱

    /**
     * Per the note, 1 is male and 2 is female. If the field is absent, it stays 0.
     */
    @SerializedName("gender")
    private int gender;//	1 男， 2 女

    /**
     * JSON "headUrl" fills avatar and "phone" fills phoneNum. Renaming the fields does not change
     * the wire names.
     */
    @SerializedName("headUrl")
    private String avatar;//	头像地址

    @SerializedName("nick")
    private String nick;//	昵称

    @SerializedName("phone")
    private String phoneNum;//	电话

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
