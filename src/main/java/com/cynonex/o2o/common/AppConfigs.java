/*
 * Reads the QiNiu and push settings stored as JSON text in BusinessPrefences and turns each into
 * its AppConfigBean type with a default Gson, so JSON keys must match field names or their
 * annotations. Both loaders return null when the stored text is blank or fails to parse.
 */
package com.cynonex.o2o.common;

import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.google.gson.Gson;

/**
 * 应用配置信息
 */
public class AppConfigs {

    /**
     * 获取七牛云配置信息
     *
     * @return 七牛云配置信息
     */
    public static AppConfigBean.QiNiu loadQiNiuConfig() {
        String config = BusinessPrefences.getInstance().getQiNiuConfig();
        if (!StringUtils.isBlank(config)) {
            try {
                return new Gson().fromJson(config, AppConfigBean.QiNiu.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取推送配置信息
     *
     * @return 推送配置信息
     */
    public static AppConfigBean.Push loadPushConfig() {
        String config = BusinessPrefences.getInstance().getPushConfig();
        if (!StringUtils.isBlank(config)) {
            try {
                return new Gson().fromJson(config, AppConfigBean.Push.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
