/*
 * Changes the password of the signed-in account. The factory hashes both the new and the old
 * password with Md5Utils.md5Short and takes the phone number from BusinessSession's current
 * account. Rest then posts the request to role/base/updatePassword. The reply is a plain
 * BaseResponse with no payload of its own.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.common.Md5Utils;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountPwdUpdateEvent extends BaseEvent<AccountPwdUpdateEvent.Request, AccountPwdUpdateEvent.Response> {
    private AccountPwdUpdateEvent(long eventId) {
        super(eventId);
    }

    public static AccountPwdUpdateEvent createResetPwd(long eventId, String newPwd, String oldPwd) {
        AccountPwdUpdateEvent event = new AccountPwdUpdateEvent(eventId);
        event.createResetPwdRequest(Md5Utils.md5Short(newPwd), Md5Utils.md5Short(oldPwd));
        return event;
    }

    /**
     * Requires a current account in BusinessSession. When there is none, no request is set and
     * request() stays null, so a caller must check for that before sending.
     */
    private void createResetPwdRequest(String newPwd, String oldPwd) {
        Account account = BusinessSession.getInstance().getAccount();
        if (account != null) {
            Request request = new Request();
            request.setPhonenum(account.getPhonenum());
            // mcode stays null on this path; only the phone number and the two hashes are filled.
            request.setNewPwd(newPwd);
            request.setOldPwd(oldPwd);

            setRequest(request);
        }
    }

    private void createSetPwdRequest(String phonenum, String newPwd, String mcode) {
        Request request = new Request();
        request.setPhonenum(phonenum);
        request.setNewPwd(newPwd);
        request.setMcode(mcode);
        setRequest(request);
    }

    /**
     * Its JSON names are "phone", "mcode", "newPassword" and "oldPassword". This is the same field
     * set, with the same names, as AccountRetakeEvent's request, which posts to the same path.
     */
    public class Request {
        @SerializedName("phone")
        private String phonenum;

        @SerializedName("mcode")
        private String mcode;

        @SerializedName("newPassword")
        private String newPwd;      //MD5加密过的新密码

        @SerializedName("oldPassword")
        private String oldPwd;       //MD5加密过的原始密码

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

    public class Response extends BaseResponse {
    }

    public interface Rest {
        @POST("role/base/updatePassword")       //修改密码
        Observable<Response> createRequest(@Body Request request);
    }
}
