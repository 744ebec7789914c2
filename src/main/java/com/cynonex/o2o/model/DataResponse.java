package com.cynonex.o2o.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries a payload besides ret, code and desc; the payload is the JSON "result"
 * object.
 */
public class DataResponse<T> extends BaseResponse {

    @SerializedName("result")
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
