package com.cynonex.o2o.core;

import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.core.estate.BusinessService;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.ApiEndpoint;

/**
 * 中间层接口：UI 通过它发送请求、注册响应。
 */
public class BusinessInterface {

    private static BusinessInterface instance = null;

    private BusinessInterface() {
    }

    public static synchronized BusinessInterface getInstance() {
        if (null == instance) {
            instance = new BusinessInterface();
        }
        return instance;
    }

    /**
     * Sets the server address (the one chosen on the login screen and stored, else baseUrl) and
     * starts the business service.
     *
     * @param appTag  application tag
     * @param baseUrl default server address, ending in '/'
     */
    public void init(Context context, boolean debug, boolean logEnabled, String appTag, String baseUrl) {
        Context appContext = context.getApplicationContext();
        // The first screen reads the stored session before the service has started.
        BusinessPrefences.getInstance().init(appContext);

        String serverIp = BusinessPrefences.getInstance().getServerIp();
        ApiEndpoint.setBaseUrl(StringUtils.isBlank(serverIp) ? baseUrl : serverIp);

        appContext.startService(new Intent(appContext, BusinessService.class));
    }

    public void request(BaseEvent event) {
        BusinessBus.getInstance().postRequest(event);
    }

    public void registerResponse(Object receiver) {
        BusinessBus.getInstance().registerResponse(receiver);
    }

    public void unregisterResponse(Object receiver) {
        BusinessBus.getInstance().unregisterResponse(receiver);
    }

    public void postResponse(Object response) {
        BusinessBus.getInstance().postResponse(response);
    }

    public BaseEvent getEvent(long eventId) {
        return BusinessManager.getInstance().getEvent(eventId);
    }
}
