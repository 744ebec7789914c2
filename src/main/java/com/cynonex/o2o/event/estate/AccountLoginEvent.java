/*
 * Describes an employee login. A factory builds the request, either empty for auto-login or with a
 * phone number and a password that is run through Md5Utils.md5Short before being stored. The
 * LoginRest interface turns that request into a JSON POST, and the reply is parsed into
 * LoginResponse. LoginResult carries the payload of that reply: the token, the user info and the
 * employee records.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.common.Md5Utils;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.AccountBean;
import com.cynonex.o2o.event.estate.bean.EmployeeInfoBean;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountLoginEvent extends BaseEvent<AccountLoginEvent.LoginRequest, AccountLoginEvent.LoginResponse> {
    private AccountLoginEvent(long eventId) {
        super(eventId);
        setRequest(new LoginRequest());
    }

    /**
     * Only this constructor passes a password, and it does so through the LoginRequest constructor
     * that hashes it.
     */
    private AccountLoginEvent(long eventId, String phonenum, String password) {
        super(eventId);
        setRequest(new LoginRequest(phonenum,password));
    }

    /**
     * The auto-login request leaves phone and password null, so with Gson's default settings
     * neither is written into the body.
     */
    public static AccountLoginEvent createAutoLogin(long eventId) {
        return new AccountLoginEvent(eventId);
    }

    public static AccountLoginEvent createLogin(long eventId, String phonenum, String password) {
        return new AccountLoginEvent(eventId, phonenum, password);
    }

    public void createResponse(Account acc) {
        setResponse(new LoginResponse());
    }

    public class LoginRequest {
        /**
         * Gson writes and reads this field under the JSON name "phone".
         */
        @SerializedName("phone")
        private String phonenum;
        @SerializedName("password")
        private String password;

        public LoginRequest() {

        }

        /**
         * Stores md5Short(pwd), not pwd, so getPassword returns the hashed form. setPassword below
         * stores its argument unchanged, so anything passed there must already be hashed.
         */
        public LoginRequest(String phonenum, String pwd) {
            this.phonenum = phonenum;
            this.password = Md5Utils.md5Short(pwd);
        }


        public String getPassword() {
            return password;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }
    }

    public class LoginResult {

        @SerializedName("employeeInfos")
        private List<EmployeeInfoBean> employeeInfos;


        @SerializedName("token")
        private String token;

        @SerializedName("userInfo")
        private AccountBean userInfo;

        public List<EmployeeInfoBean> getEmployeeInfos() {
            return employeeInfos;
        }

        public String getToken() {
            return token;
        }

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public void setEmployeeInfos(List<EmployeeInfoBean> employeeInfos) {
            this.employeeInfos = employeeInfos;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserInfo(AccountBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Wraps LoginResult in the common DataResponse envelope so the reply body is parsed straight
     * into this type.
     */
    public class LoginResponse extends DataResponse<LoginResult> {

        public LoginResponse() {
        }
    }

    /**
     * Both calls send the same LoginRequest body; the normal login goes to role/employee/login and
     * the auto-login goes to estate/auto_login.
     */
    public interface LoginRest {
        @POST("role/employee/login")
        Observable<LoginResponse> createLoginRequest(@Body LoginRequest request);

        @POST("estate/auto_login")
        Observable<LoginResponse> createAutoLoginRequest(@Body LoginRequest request);
    }

}
