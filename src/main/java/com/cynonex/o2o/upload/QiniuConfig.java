package com.cynonex.o2o.upload;

import com.cynonex.o2o.common.AppConfigs;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.cynonex.o2o.model.ApiEndpoint;

import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * 七牛云存储配置：上传凭证、上传地址和文件名，取自服务器下发的应用配置（AppConfigEvent 的 qiNiu 部分）
 */
public class QiniuConfig {

    private static final String KEY_ORDER_COMMENT = "estate/repair/";
    private static final String KEY_FACE_IMG = "estate/face/";

    private static AppConfigBean.QiNiu config() {
        return AppConfigs.loadQiNiuConfig();
    }

    /**
     * Null while no app config has been received.
     */
    public static String getUploadToken() {
        AppConfigBean.QiNiu config = config();
        return config == null ? null : config.getToken();
    }

    /**
     * Upload host (host or host:port). Without one in the app config, files go to the host of
     * the app server itself.
     */
    public static String getUpHost() {
        AppConfigBean.QiNiu config = config();
        if (config != null && !StringUtils.isBlank(config.getUpHost())) {
            return config.getUpHost();
        }
        HttpUrl url = HttpUrl.parse(ApiEndpoint.baseUrl);
        return url == null ? null : url.host() + ":" + url.port();
    }

    /**
     * True when the app server is reached over https, so uploads use it too.
     */
    public static boolean useHttps() {
        return ApiEndpoint.baseUrl.startsWith("https");
    }

    /** 报修完成图片的文件名 */
    public static String newOrderCommentKey() {
        return KEY_ORDER_COMMENT + UUID.randomUUID().toString() + ".jpg";
    }

    /** 人脸图片的文件名 */
    public static String newFaceImgKey() {
        return KEY_FACE_IMG + UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * Download address of an uploaded file: the configured domain followed by the key, or the
     * upload host when no domain is configured.
     */
    public static String buildUrl(String key) {
        AppConfigBean.QiNiu config = config();
        String domain = config == null ? null : config.getDomain();
        if (StringUtils.isBlank(domain)) {
            domain = (useHttps() ? "https://" : "http://") + getUpHost();
        }
        if (!domain.endsWith("/")) {
            domain += "/";
        }
        return domain + key;
    }
}
