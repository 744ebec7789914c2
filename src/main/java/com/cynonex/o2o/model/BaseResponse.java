/*
 * Common JSON envelope read by Gson: ret is the result code, and code and desc carry an error code
 * and message.
 */
package com.cynonex.o2o.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_SUCCESS = 0;
    
    @SerializedName("desc")
    private String errorMsg;

    @SerializedName("code")
    private String errorCode;

    @SerializedName("ret")
    private int ret;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
    
    public int getRet() {
        return ret;
    }
    
    /**
     * Only ret 0 counts as success. A body without a ret field leaves it at 0, so it also reads as
     * success.
     */
    public boolean isSuccess() {
        return ret == RESULT_SUCCESS;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public void setRet(int ret) {
        this.ret = ret;
    }
}
