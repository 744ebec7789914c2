/*
 * Sends the user's answer to an image captcha to the server. create wraps the code in a Request,
 * MCodeRest posts that Request as the JSON body, and the reply is a plain BaseResponse that
 * carries no payload.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the server whether an image captcha answer is right.
 */
public class ImgCodeCheckEvent extends BaseEvent<ImgCodeCheckEvent.Request, ImgCodeCheckEvent.Response> {

    public class Request {
        /**
         * Gson writes this as the "code" key of the posted body.
         */
        @SerializedName("code")
        private String code;

        public Request(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public class Response extends BaseResponse {

    }

    private ImgCodeCheckEvent(long eventId, String code) {
        super(eventId);
        setRequest(new Request(code));
    }

    public static ImgCodeCheckEvent create(long eventId, String code) {
        return new ImgCodeCheckEvent(eventId, code);
    }

    public interface MCodeRest {
        @POST("custom/verify/checkPic")
        Observable<Response> createRequest(@Body Request request);
    }
}
