package com.cynonex.o2o.event.estate.bean;

/**
 * 上传模型基类
 */

public class BaseUploadBean {
    /**
     * 上传进度
     */
    private int percent;
    /**
     * 上传过程中状态
     */
    private transient int status = 0;

    /**
     * 任务id
     */
    private String taskId;

    public int getPercent() {
        return percent;
    }

    /**
     * status is transient, so Gson and Java serialization skip it. It lives only in memory.
     */
    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
