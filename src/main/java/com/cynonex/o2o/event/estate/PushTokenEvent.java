/*
 * Uploads or refreshes the device's push registration with the server. Each factory picks a push
 * channel and passes the device details to the public constructor. The constructor copies them
 * into a Request and routes the token into the matching channel object, and Rest posts that
 * Request to push/client/update. The logout factory instead sends an almost empty Request with
 * isLogin false. Channel codes decide which object receives the token, while the system codes fill
 * androidSys.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.model.BaseResponse;
import com.cynonex.o2o.event.BaseEvent;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 上传或刷新token
 */
public class PushTokenEvent extends BaseEvent<PushTokenEvent.Request, PushTokenEvent.Response> {
    /**
     * Channel codes read by the constructor's switch. Any value other than MPUSH or HWPUSH, JPUSH
     * included, falls to the jPush branch.
     */
    public static final int JPUSH = 0;
    public static final int MPUSH = 1;
    public static final int HWPUSH = 2;

    public static final int SYSTEM_MI = 1;//系统编码, 0：安卓，1：小米，2：华为
    public static final int SYSTEM_HW = 2;//系统编码, 0：安卓，1：小米，2：华为

    /**
     * 注销
     */
    public static PushTokenEvent createLoginOut(long requestId) {
        // Every value is null and isLogin is false. With pushType null the switch is skipped, so
        // no token object is built, yet setDdPush still wraps the null cid in a DDPush.
        return new PushTokenEvent(requestId, null, null, null, null, null, null, null, null, null, false);
    }

    public static PushTokenEvent createJPushRequest(long requestId, String uuid, int os, int androidSys, String brand, String sysVersion, String mRomVersion, String cid, String regid) {
        // The caller's androidSys is passed through as given, whereas the MPUSH and HWPUSH
        // factories fix it.
        return new PushTokenEvent(requestId, uuid, os, androidSys, brand, sysVersion, mRomVersion, cid, JPUSH, regid, true);
    }

    public static PushTokenEvent createMPushRequest(long requestId, String uuid, int os, int androidSys, String brand, String sysVersion, String mRomVersion, String cid, String regid) {
        // The androidSys argument is not passed on; the system code is fixed at SYSTEM_MI (1), so
        // the server sees that code whatever the caller supplies.
        return new PushTokenEvent(requestId, uuid, os, SYSTEM_MI, brand, sysVersion, mRomVersion, cid, MPUSH, regid, true);
    }

    public static PushTokenEvent createHWPushRequest(long requestId, String uuid, int os, int androidSys, String brand, String sysVersion, String mRomVersion, String cid, String token) {
        // The system code is fixed at SYSTEM_HW (2) in the same way, and the token argument
        // becomes the pushToken that ends up in hwPush.
        return new PushTokenEvent(requestId, uuid, os, SYSTEM_HW, brand, sysVersion, mRomVersion, cid, HWPUSH, token, true);
    }

    /**
     * @param adSys 安卓系统：0打包，1小米，2华为
     */
    public PushTokenEvent(long requestId, String uuid, Integer os, Integer adSys, String brand, String sysVersion, String romVersion, String cId, Integer pushType, String pushToken, boolean isLogin) {
        // The boxed parameters accept null so the logout path can send nothing. setDdPush runs
        // unconditionally, so ddPush is always a DDPush object, even when cId is null.
        super(requestId);
        Request request = new Request();
        request.setUuid(uuid);
        request.setOs(os);
        request.setAndroidSys(adSys);
        request.setBrand(brand);
        request.setSysVersion(sysVersion);
        request.setRomVersion(romVersion);
        request.setDdPush(cId);
        request.setLogin(isLogin);
        // The null check guards the switch, because switching on a null Integer unboxes it and
        // throws NullPointerException. For example, pushType 1 stores the token in miPush, 2
        // stores it in hwPush, and 0 or any other value stores it in jPush, leaving the other two
        // null.
        if (pushType != null) {
            switch (pushType) {
                case MPUSH:
                    request.setMiPush(pushToken);
                    break;
                case HWPUSH:
                    request.setHwPush(pushToken);
                    break;
                default:
                    request.setjPush(pushToken);
                    break;
            }
        }
        setRequest(request);
    }

    public interface Rest {
        @POST("push/client/update")
        Observable<Response> createRequest(@Body Request reqBody);
    }

    /**
     * At most one of miPush, hwPush and jPush is set per event. Each wraps its single string in a
     * nested object holding regId, token or cid.
     */
    public class Request {
        private String uuid;
        private Integer os;//操作系统类型：0安卓，1、苹果，2其他
        private Integer androidSys;
        private String brand;
        private MiPush miPush;
        private HWPush hwPush;
        private JPush jPush;
        private DDPush ddPush;
        private String sysVersion;
        private String romVersion;
        /**
         * The field is named isLogin while its accessors are isLogin() and setLogin, so a
         * serializer that reads fields emits the key isLogin.
         */
        private boolean isLogin;

        public Integer getAndroidSys() {
            return androidSys;
        }

        public String getBrand() {
            return brand;
        }

        public DDPush getDdPush() {
            return ddPush;
        }

        public HWPush getHwPush() {
            return hwPush;
        }

        public MiPush getMiPush() {
            return miPush;
        }

        public Integer getOs() {
            return os;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public String getUuid() {
            return uuid;
        }

        public JPush getjPush() {
            return jPush;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setAndroidSys(Integer AndroidSys) {
            this.androidSys = AndroidSys;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDdPush(String ddPush) {
            this.ddPush = new DDPush(ddPush);
        }

        public void setHwPush(String hwPush) {
            this.hwPush = new HWPush(hwPush);
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public void setMiPush(String miPush) {
            this.miPush = new MiPush(miPush);
        }

        public void setOs(Integer os) {
            this.os = os;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setjPush(String jPush) {
            this.jPush = new JPush(jPush);
        }

        private class JPush {
            private String regId;//极光注册id

            public JPush(String regId) {
                this.regId = regId;
            }
        }

        private class MiPush {
            private String regId;//小米注册id

            public MiPush(String regId) {
                this.regId = regId;
            }
        }

        private class HWPush {
            private String token;

            public HWPush(String token) {
                this.token = token;
            }
        }

        private class DDPush {
            private String cid;

            public DDPush(String cid) {
                this.cid = cid;
            }
        }
    }

    public class Response extends BaseResponse {

    }
}
