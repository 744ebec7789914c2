/*
 * Carries one request/response exchange as a typed pair plus an outcome record. A subclass picks
 * the request type K and the response type V and fills them through the setters. Whoever handles
 * the event stores the outcome in the shared Result, and callers then test isSuccess. The event id
 * is fixed at construction and tells events apart. Result holds a numeric code and a message, and
 * its constants group the codes the rest of the program compares against.
 */
package com.cynonex.o2o.event;

public abstract class BaseEvent<K, V> {
    /**
     * Starts at 0, but the only constructor always overwrites it, so every event carries the id it
     * was built with.
     */
    private long eventId = 0;   //事件ID
    protected K request;
    protected V response;
    /**
     * Public and pre-built with code NONE (-1) and an empty message, so isSuccess is false until a
     * handler stores SUCCESS. Because the field is public it may also be replaced or set to null,
     * which isSuccess guards against.
     */
    public Result result = new BaseEvent.Result(Result.NONE,"");

    public BaseEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public Result getResult() {
        return result;
    }

    /**
     * True only when result is non-null and its code is exactly SUCCESS (0); NONE, any error code
     * or a null result all give false.
     */
    public boolean isSuccess() {
        return result != null && (result.getCode() == Result.SUCCESS);
    }

    public K request() {
        return request;
    }

    public V response() {
        return response;
    }

    public void setRequest(K request) {
        this.request = request;
    }

    public void setResponse(V response) {
        this.response = response;
    }

    /**
     * Changes only the code on the existing Result object and leaves the message alone: after
     * setResult(SUCCESS, "ok") and then setResult(UNKNOW_ERROR), the code is -2 but the message is
     * still "ok".
     */
    public void setResult(int code) {
        this.result.setCode(code);
    }

    /**
     * Mutates the existing Result in place rather than replacing it, so anyone already holding
     * that object from getResult sees the new code and message.
     */
    public void setResult(int code, String msg) {
        this.result.setCode(code);
        this.result.setMessage(msg);
    }

    /**
     * Mutable code-and-message pair. Codes are plain ints, so the groups below are told apart by
     * exact value only; no range check is made anywhere in this class.
     */
    public static class Result {
        //---------公共错误码----------
        public static final int NONE = -1;              //无状态
        public static final int SUCCESS = 0;            //成功
        public static final int AUTH_FAIL = 1;          //鉴权失败
        public static final int UNKNOW_ERROR = -2;      //未知错误
        public static final int SESSION_NO_ACTIVE = -3; //会话无效
        public static final int BATABASE_NO_DATA = -4;  //没有本地数据
        public static final int PARAMETER_ERROR = -5;   //参数错误
        public static final int EVAPI_REST_ERROR = -6;  //Rest API调用失败
        public static final int DOWNLOAD_FILE_ERROR = -7;  //文件下载失败
        //----------系统公共错误码：10000~10099----------------
        public static final int SYSTEM_ERROR = 10001;   //系统内部错误
        public static final int RESPONSE_TIMEOUT= 10002;//网络请求超时
        public static final int COMMUNITY_ERROR= 10003;//小区信息错误
        public static final int NO_DEV_OR_DEV_OFFLINE= 10010;//无设备或设备离线
        //----------基本服务错误码：20100~20199----------------
        public static final int USER_ALREADY_BINDED = 20102;//用户已经绑定设备
        public static final int USER_NOT_BINDED = 20103;//用户未绑定设备
        public static final int FILE_UPLOAD_FAIL = 20104;//文件上传失败
        public static final int INVITATION_UNEXPIRED = 20106;//邀请未过期

        //----------家居服务错误码：20300~20399----------------
        public static final int APARTMENT_DEL_ERROR = 20313;
        public static final int APARTMENT_DEVICE_ID_ERROR = 20314;

        //----------呼叫中心 错误码----------------
        public static final int MONITOR_VOIP_NO_READY = -111;//voip未启动
        public static final int MONITOR_MULTIPLE_CALL = -112;//多次呼叫
        public static final int MONITOR_VOIP_NO_CALL = -113;//没有呼叫中

        //----------家庭防护错误码：20100~20199----------------
        public static final int DEPLOY_DEFENCE_NOT_OPEN = 20107;//当前时间段内，防护是关闭状态
        public static final int ALARM_PASSWORD_ERROR = 20105;//报警采集密码错误
        public static final int DEPLOY_ALARMING = 20108;//报警中，不允许布防
        public static final int DEPLOY_PASSWORD_ERROR = 20109;//密码错误，不允许布防
        public static final int DEPLOY_TIMEOUT = 20110;//部署超时，请重新发送部署
        public static final int DEPLOY_UNKNOW_ERROR = 20111;//部署失败，未知错误

        //----------账号服务错误码：20200~20299----------------
        public static final int ACCOUNT_PHONENUM_ERROR = 20200;//手机号码格式错误
        public static final int ACCOUNT_REGISTERED = 20201;//账号已经存在
        public static final int ACCOUNT_REG_PARAM_ERROR = 20202;//注册参数错误
        public static final int ACCOUNT_LOGIN_NOACC = 20203;//手机号码未注册
        public static final int ACCOUNT_LOGIN_PWD_ERROR = 20204;//密码错误，不允许登录
        public static final int ACCOUNT_LOGIN_NO_BIND = 20205;//无绑定信息
        public static final int ACCOUNT_LOGOUT_FAIL = 20206;//注销失败
        public static final int ACCOUNT_UPDATE_REPEAT = 20207;//重复更新
        public static final int ACCOUNT_UPDATE_PARAM_ERROR = 20208;//更新参数错误
        public static final int ACCOUNT_RELATE_PARAM_ERROR = 20209;//绑定参数错误
        public static final int ACCOUNT_RELATE_TOKEN_ERROR = 20210;//验证码错误
        public static final int ACCOUNT_MCODE_INTERVAL_ERROR = 20211;//获取验证码时间间隔错误
        public static final int ACCOUNT_RETAKEPWD_MOCDE_ERROR = 20212;//收回密码验证码错误
        public static final int ACCOUNT_RETAKEPWD_OLDPWD_ERROR = 20213;//收回密码老密码错误
        public static final int ACCOUNT_PWD_RETRY_ERROR = 20214;//收回密码错误重试次数
        public static final int ACCOUNT_PWD_RETRY_INTERVAL_ERROR = 20215;//收回密码错误重试时间间隔

        //----------开门权限服务错误码：20400~20499----------------
        public static final int OPENLOCK_NOPERMIT = 20401;//当前时间段内，无开门权限
        public static final int OPENLOCK_TIMEOUT = 20402;//开门密码超时

        //----------常规操作请求服务错误码----------------
        public static final int NORMAL_NO_DATA = 2001;//当前系统对应业务表没有数据
        public static final int NORMAL_DATA_ERR = 2002;//常规数据错误（通用类）
        public static final int NORMAL_DATA_FORMAT_ERR = 2003;//常规数据格式错误（通用类）
        public static final int NORMAL_DATA_NO_NO_FIND = 2004;//常规数据未找到对应条目（通用类）
        public static final int NORMAL_ADD_FAIL_ALREADY_IN_DB = 2102;//增加条目失败，条目已存在
        public static final int NORMAL_DEL_FAIL_NO_IN_DB = 2103;//删除条目失败，条目在数据库中不存在
        public static final int NORMAL_UPDATE_FAIL_NEED_ID = 2104;//更新条目失败，缺少ID
        public static final int NORMAL_UPDATE_FAIL_NO_FIND_ID = 2105;//更新条目失败，ID项在数据库中不存在
        public static final int NORMAL_DB_OP_ERR = 2106;//常规数据操作在数据库层面错误（通用类）
        public static final int NORMAL_UPDATE_PERMITION_DENY = 2107;//常规数据更新权限错误（通用类）


        private int resultCode = NONE;
        private String resultMsg = "";

        public Result(int code, String msg){
            this.resultCode = code;
            this.resultMsg = msg;
        }

        public int getCode() {
            return resultCode;
        }

        public String getMessage() {
            return resultMsg;
        }

        public void setCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setMessage(String resultMsg) {
            this.resultMsg = resultMsg;
        }
    }
}
