/*
 * Stores and reads app configuration and login-session values in one private SharedPreferences
 * file, reached through a lazily created singleton. Call init with a Context before any getter or
 * setter. Until then, the private typed readers and saveSettings throw ServiceException. Every
 * public accessor catches it and logs it, so getters return their local fallback and setters write
 * nothing. Setters go through saveSettings, which picks the editor put method from the value's
 * runtime type and commits each key on its own. setAppConfig stores the parts of an AppConfigBean
 * as JSON strings that the config getters later return unchanged.
 */
package com.cynonex.o2o.core.estate;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.common.JsonUtils;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.cynonex.o2o.exception.ServiceException;

/**
 * Business Prefences
 * 封装应用程序的配置信息
 */
public class BusinessPrefences {
    /** 配置文件名称 */
    private static final String PREF_NAME = "business.pref";
    /** 配置信息：app所链接的IP地址 */
    private static final String KEY_APP_IP = "serverIp";
    /** 配置信息：用户 账号 */
    private static final String KEY_SESSION_ACCID = "key.session.accid";
    /** 配置信息：用户 密码 */
    private static final String KEY_SESSION_PWD = "key.session.pwd";
    /** 配置信息：用户电话号码 */
    private static final String KEY_SESSION_PHONE = "key.session.phone";
    /** 配置信息：用户 Token */
    private static final String KEY_SESSION_TOKEN = "key.session.token";
    /** 配置信息：用户 签名类型 */
    private static final String KEY_SESSION_SIGN_TYPE = "key.session.sign.type";
    /** 配置信息：用户 签名值*/
    private static final String KEY_SESSION_SIGN_VALUE = "key.session.sign.value";
    /** 配置信息：app 推送相关的配置 */
    private static final String KEY_APP_CONFIG_PUSH = "key.config.push";
    /** 配置信息：app 七牛相关的配置 */
    private static final String KEY_APP_CONFIG_QINIU = "key.config.qiniu";
    /** 配置信息：app 友盟相关的配置 */
    private static final String KEY_APP_CONFIG_UMENG = "key.config.umeng";


    /**
     * prefrences 句柄
     */
    private SharedPreferences preferences = null;

    /**
     * instance
     */
    private static BusinessPrefences instance = null;

    /**
     * 获取 instance
     *
     * @return {@link BusinessPrefences}
     */
    public static BusinessPrefences getInstance() {
        // The instance is created without a Context, so preferences stays null until init runs,
        // and every accessor called before that takes its ServiceException path.
        if (null == instance) {
            instance = new BusinessPrefences();
        }
        return instance;
    }

    /**
     * 获取配置信息（布尔）
     *
     * @param name       键值
     * @param defaultVal 默认值， 当获取为错误时使用
     * @return boolean
     * @throws ServiceException 服务异常
     */
    private boolean getSettingsBoolean(String name, boolean defaultVal) throws ServiceException {
        // preferences is set only by init, so this guard turns a missed init into a
        // ServiceException that the public wrappers log, instead of a NullPointerException on the
        // next line.
        if (null == preferences) {
            throw new ServiceException("prefrence is not inited.");
        }

        // SharedPreferences returns defaultVal when the key is absent, and throws
        // ClassCastException if the key holds a value of another type, which this method does not
        // catch.
        return preferences.getBoolean(name, defaultVal);
    }

    private int getSettingsInt(String name, int defaultVal) throws ServiceException {
        if (null == preferences) {
            throw new ServiceException("prefrence is not inited.");
        }

        return preferences.getInt(name, defaultVal);
    }

    private long getSettingsLong(String name, Long defaultVal) throws ServiceException {
        if (null == preferences) {
            throw new ServiceException("prefrence is not inited.");
        }

        // defaultVal is a boxed Long that is unboxed for getLong; getSessionAccId passes -1L, so
        // an absent key reads as -1.
        return preferences.getLong(name, defaultVal);
    }

    private String getSettingsString(String name, String defaultVal) throws ServiceException {
        if (null == preferences) {
            throw new ServiceException("prefrence is not inited.");
        }

        // Every caller in this class passes "" as the default, so a key that was never saved reads
        // as an empty string, not null.
        return preferences.getString(name, defaultVal);
    }

    /**
     * 保存配置信息
     *
     * @param key 键值
     * @param val 数值
     * @throws ServiceException 服务异常
     */
    private void saveSettings(String key, Object val) throws ServiceException {
        if (null == preferences) {
            throw new ServiceException("prefrence is not inited.");
        }

        // Each call opens its own Editor and commits a single key, so setters called in sequence,
        // such as sign type then sign value, become separate commits rather than one atomic
        // change.
        SharedPreferences.Editor editor = preferences.edit();

        // The branch is chosen by runtime type. setSessionAccId's long and setSessionSignType's
        // int arrive autoboxed as Long and Integer and reach putLong and putInt. A null val, or
        // any type not listed, matches no branch and nothing is put, yet commit still runs.
        if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        } else if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        } else if (val instanceof String) {
            editor.putString(key, (String) val);
        } else if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        }

        // commit writes to disk synchronously on the calling thread; its boolean success result is
        // discarded here.
        editor.commit();
    }

    /**
     * Returns the JSON text that setAppConfig stored for the push part, or "" if none was saved or
     * init has not run.
     */
    public String getPushConfig() {
        String config = "";

        try {
            config = getSettingsString(KEY_APP_CONFIG_PUSH,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return config;
    }

    public String getQiNiuConfig() {
        String config = "";

        try {
            config = getSettingsString(KEY_APP_CONFIG_QINIU,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return config;
    }

    public String getServerIp() {
        String serverIP = "";
        try {
            serverIP = getSettingsString(KEY_APP_IP,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return serverIP;
    }

    /**
     * -1 is both the fallback when init has not run and the absent-key default, so callers see -1
     * whenever no account id is stored.
     */
    public long getSessionAccId() {
        long accId = -1;
        try {
            accId = getSettingsLong(KEY_SESSION_ACCID,-1L);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return accId;
    }

    public String getSessionPassword() {
        String pwd = "";

        try {
            pwd = getSettingsString(KEY_SESSION_PWD,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return pwd;
    }

    public String getSessionPhonenum() {
        String phone = "";
        try {
            phone = getSettingsString(KEY_SESSION_PHONE,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return phone;
    }

    /**
     * The two fallbacks differ: -1 comes back only when init has not run, while an initialised
     * store with no saved sign type yields 0, the default passed to getSettingsInt.
     */
    public int getSessionSignType() {
        int type = -1;

        try {
            type = getSettingsInt(KEY_SESSION_SIGN_TYPE,0);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return type;
    }

    public String getSessionSignValue() {
        String sign = "";

        try {
            sign = getSettingsString(KEY_SESSION_SIGN_VALUE,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }

        return sign;
    }

    public String getSessionToken() {
        String token = "";

        try {
            token = getSettingsString(KEY_SESSION_TOKEN,"");
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
        return token;
    }

    /**
     * BusinessService.onCreate calls this with the application context. MODE_PRIVATE limits the
     * file to this app, and calling init again reopens the same named file.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each non-null part is written as JSON under its own key. A null part leaves the earlier
     * stored value in place, and a null bean writes nothing. If preferences is not initialised,
     * the first save throws and the remaining parts are skipped.
     */
    public void setAppConfig(AppConfigBean bean) {
        if(null!=bean) {
            try {
                if(null != bean.getPush()) {
                    saveSettings(KEY_APP_CONFIG_PUSH, JsonUtils.toJson(bean.getPush()));
                }

                if(null != bean.getQiNiu()) {
                    saveSettings(KEY_APP_CONFIG_QINIU, JsonUtils.toJson(bean.getQiNiu()));
                }

                if(null != bean.getUmeng()) {
                    saveSettings(KEY_APP_CONFIG_UMENG, JsonUtils.toJson(bean.getUmeng()));
                }
            } catch (ServiceException e) {
                Logger.t("business").e(e.getMessage());
            }
        }
    }

    public void setServerIP(String ip) {
        try {
            saveSettings(KEY_APP_IP, ip);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }

    /**
     * Unlike the other setters, this failure is logged through Logger.e without the "business"
     * tag.
     */
    public void setSessionAccId(long accId) {
        try {
            saveSettings(KEY_SESSION_ACCID, accId);
        } catch (ServiceException e) {
            Logger.e(e.getMessage());
        }
    }

    public void setSessionPassword(String pwd) {
        try {
            saveSettings(KEY_SESSION_PWD, pwd);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }

    public void setSessionPhonenum(String phonenum) {
        try {
            saveSettings(KEY_SESSION_PHONE, phonenum);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }

    public void setSessionSignType(int type) {
        try {
            saveSettings(KEY_SESSION_SIGN_TYPE, type);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }

    public void setSessionSignValue(String signValue) {
        try {
            saveSettings(KEY_SESSION_SIGN_VALUE, signValue);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }

    public void setSessionToken(String token) {
        try {
            saveSettings(KEY_SESSION_TOKEN, token);
        } catch (ServiceException e) {
            Logger.t("business").e(e.getMessage());
        }
    }
}
