package com.cynonex.o2o.event.estate.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件上传模块
 */

public class FileUploadBean<T> extends BaseUploadBean {

    /**
     * 上传完成后 结果中存储id和url
     */

    private List<Map<String, String>> files;


    /**
     * urls 地址
     */
    private List<String> urls;

    /**
     * 上传类型
     */
    private int type;

    /***
     * 成功后的文件  一般显示缩略图
     */
    private List<String> successFile;

    /***
     * houseId
     */
    private String houseId;

    /***
     * obj object value
     */
    private T obj;

    /***
     * objStr object key
     */
    private String objStr;

    /***
     * 文件大小
     */
    private long size;


    /**
     * Per the field note, each map holds the id and url of one finished file. It is null until
     * set.
     */
    public List<Map<String, String>> getFiles() {
        return files;
    }

    public String getHouseId() {
        return houseId;
    }

    public T getObj() {
        return obj;
    }

    /**
     * objStr is the key that pairs with obj, per the field notes.
     */
    public String getObjStr() {
        return objStr;
    }

    public long getSize() {
        return size;
    }

    /**
     * Never returns null. A missing list, including one cleared by setSuccessFile(null), is
     * replaced with an empty list that is then kept.
     */
    public List<String> getSuccessFile() {

        if (successFile == null) {//防止有些情况下没有bean
            successFile = new ArrayList<>();
        }
        return successFile;
    }

    public int getType() {
        return type;
    }

    /**
     * Unlike getSuccessFile, this may return null.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setFiles(List<Map<String, String>> files) {
        this.files = files;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public void setObjStr(String objStr) {
        this.objStr = objStr;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSuccessFile(List<String> successFile) {
        this.successFile = successFile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
