/*
 * Serializable Gson bean holding text fields, a picture list and a commented flag. Its
 * SerializedName keys are camel case and take precedence over the underscore naming policy of
 * JsonUtils.
 */
package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairOrder implements Serializable {

    @SerializedName("acceptInfo")
    private String acceptInfo;
    /**
     * Declared as ArrayList, so the setter takes that type, while the getter returns the same list
     * object as a List.
     */
    @SerializedName("acceptPics")
    private ArrayList<String> acceptPics;
    /**
     * Times are kept as unparsed strings.
     */
    @SerializedName("beginTime")
    private String beginTime;
    /**
     * A missing key leaves false, the primitive default.
     */
    @SerializedName("commented")
    private boolean commented;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;

    /**
     * 问题详情
     * @return 问题详情
     */
    public String getAcceptInfo() {
        return acceptInfo;
    }

    /**
     * 完成照片
     * @return 照片集合
     */
    public List<String> getAcceptPics() {
        return acceptPics;
    }

    /**
     * 预约单开始时间
     * @return 时间字符串
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * 订单完成时间
     * @return 时间字符串
     */
    public String getFinishTime() {
        return finishTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setAcceptInfo(String acceptInfo) {
        this.acceptInfo = acceptInfo;
    }

    public void setAcceptPics(ArrayList<String> acceptPics) {
        this.acceptPics = acceptPics;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
