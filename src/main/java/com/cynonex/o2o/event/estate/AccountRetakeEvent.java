/*
 * Builds a request for role/base/updatePassword in one of two forms. createResetPwd uses the
 * signed-in account's phone number with the hashed old and new passwords. createSetPwd takes a
 * phone number and a verification code with the hashed new password and no old one. Both hash
 * passwords with Md5Utils.md5Short before storing them, and the reply is parsed into a Response
 * that has no fields.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.common.Md5Utils;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.event.BaseEvent;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountRetakeEvent extends BaseEvent<AccountRetakeEvent.Request,AccountRetakeEvent.Response> {
    private AccountRetakeEvent(long eventId) {
        super(eventId);
    }

    public static AccountRetakeEvent createResetPwd(long eventId, String newPwd, String oldPwd) {
        AccountRetakeEvent event = new AccountRetakeEvent(eventId);
        event.createResetPwdRequest(Md5Utils.md5Short(newPwd), Md5Utils.md5Short(oldPwd));
        return event;
    }

    /**
     * Without a current account in BusinessSession, no request is set and request() stays null.
     */
    private void createResetPwdRequest(String newPwd, String oldPwd) {
        Account account = BusinessSession.getInstance().getAccount();
        if (account != null) {
            Request request = new Request();
            request.setPhonenum(account.getPhonenum());
            request.setNewPwd(newPwd);
            request.setOldPwd(oldPwd);

            setRequest(request);
        }
    }

    /**
     * Here the verification code takes the place of the old password. oldPwd stays null and, with
     * Gson's default settings, is left out of the JSON body, while mcode is sent as given,
     * unhashed.
     */
    public static AccountRetakeEvent createSetPwd(long eventId, String phonenum, String newPwd, String mcode) {
        AccountRetakeEvent event = new AccountRetakeEvent(eventId);
        event.createSetPwdRequest(phonenum, Md5Utils.md5Short(newPwd), mcode);
        return event;
    }

    private void createSetPwdRequest(String phonenum, String newPwd, String mcode) {
        Request request = new Request();
        request.setPhonenum(phonenum);
        request.setNewPwd(newPwd);
        request.setMcode(mcode);
        setRequest(request);
    }

    public class Request{
        @SerializedName("phone")
        private String phonenum;

        @SerializedName("mcode")
        private String mcode;

        @SerializedName("newPassword")
        private String newPwd;      //MD5加密过的新密码

        @SerializedName("oldPassword")
        private String oldPwd;       //MD5加密过的原始密码，忘记密码不需要原始密码

        public String getMcode() {
            return mcode;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public String getOldPwd() {
            return oldPwd;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }

        public void setOldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }
    }

    public class Response {

    }

    /**
     * Same path and body shape as AccountPwdUpdateEvent.Rest; only the reply type differs, and
     * here it is a class with no fields.
     */
    public interface RetakeLoginRest {
        @POST("role/base/updatePassword")
        Observable<Response> createRequest(@Body Request request);
    }
}
