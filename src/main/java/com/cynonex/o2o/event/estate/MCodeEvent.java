/*
 * Requests a verification code. The request holds a phone number, a type code and a code string,
 * serialized under the keys phone, type and code, and MCodeRest posts it as the body to the
 * send-verify-code endpoint, returning a BaseResponse. create is the only public way to build the
 * event.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MCodeEvent extends BaseEvent<MCodeEvent.MCodeRequest, MCodeEvent.MCodeResponse>{

    /**
     * The only type value defined here; create passes the literal 1, which equals this constant.
     */
    public static final int TYPE_FOGET_PWD = 1;

    public class MCodeRequest{
        /**
         * Maps the Java field phonenum to the JSON key phone; code has no getter, so it leaves the
         * object only when the request is serialized.
         */
        @SerializedName("phone")
        private String phonenum;
        @SerializedName("type")
        private int type;
        @SerializedName("code")
        private String code;

        public MCodeRequest(String phonenum, int type,String code) {
            this.phonenum = phonenum;
            this.type = type;
            this.code = code;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public int getType() {
            return type;
        }
    }
    public class MCodeResponse extends BaseResponse{

    }

    private MCodeEvent(long eventId, String phonenum, int type,String code){
        super(eventId);
        setRequest(new MCodeRequest(phonenum,type,code));
    }

    public static MCodeEvent create(long eventId,String phonenum,String code){

        // Always sends type 1, whatever the caller intends, so this factory cannot request any
        // other type.
        return new MCodeEvent(eventId,phonenum,1,code);
    }

    public interface MCodeRest{
        @POST("role/base/sendVerifyCode")
        Observable<MCodeResponse> createRequest(@Body MCodeRequest request);
    }

}
