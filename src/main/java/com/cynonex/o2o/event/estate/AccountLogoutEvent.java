/*
 * Describes a logout call. The event starts with no request, so createRequest must be called with
 * the phone number before the request goes through LogoutRest. The reply is parsed into a Response
 * that has no fields, so only whether the call succeeds matters.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountLogoutEvent  extends BaseEvent<AccountLogoutEvent.Request,AccountLogoutEvent.Response> {
    private AccountLogoutEvent(long eventId) {
        super(eventId);
    }
    public static AccountLogoutEvent create(long eventId) {
        return new AccountLogoutEvent(eventId);
    }
    public void createRequest(String phonenum) {
        setRequest(new Request(phonenum));
    }

    public class Request{
        /**
         * Sent under the JSON name "phone".
         */
        @SerializedName("phone")
        private String phonenum;

        public Request(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getPhonenum() {
            return phonenum;
        }
    }

    public class Response {

    }

    public interface LogoutRest{
        @POST("estate/logout")
        Observable<Response> createRequest(@Body Request request);
    }

}
