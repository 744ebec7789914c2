/*
 * Resets a forgotten password with a verification code, and its reply type carries the same
 * LoginResult payload as a login. The factory hashes the new password with Md5Utils.md5Short,
 * stores the phone, the code and the hash in a Request, and Rest posts it to
 * role/base/forgetPassword.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.common.Md5Utils;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountPwdResetAndLoginEvent extends BaseEvent<AccountPwdResetAndLoginEvent.Request, AccountPwdResetAndLoginEvent.Response> {
    private AccountPwdResetAndLoginEvent(long eventId) {
        super(eventId);
    }

    public static AccountPwdResetAndLoginEvent createSetPwd(long eventId, String phonenum, String newPwd, String mcode) {
        AccountPwdResetAndLoginEvent event = new AccountPwdResetAndLoginEvent(eventId);
        // Only the new password is hashed; the verification code is sent exactly as given.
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

    public class Request {
        /**
         * The JSON names differ from the field names: phonenum is sent as "phone", mcode as
         * "verifyCode" and newPwd as "password".
         */
        @SerializedName("phone")
        private String phonenum;

        @SerializedName("verifyCode")
        private String mcode;

        @SerializedName("password")
        private String newPwd;      //MD5加密过的新密码

        public String getMcode() {
            return mcode;
        }

        public String getNewPwd() {
            return newPwd;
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

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }
    }

    /**
     * Reuses AccountLoginEvent.LoginResult, so a successful reset delivers a token, user info and
     * employee records just as a login does.
     */
    public class Response extends DataResponse<AccountLoginEvent.LoginResult> {
    }

    public interface Rest {
        @POST("role/base/forgetPassword")       //忘记密码
        Observable<Response> createRequest(@Body Request request);
    }
}
