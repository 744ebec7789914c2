package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 设置接口
 */

public class SettingEvent extends BaseEvent<SettingEvent.Request, SettingEvent.Response> {
    public class Request {
    }

    public class Response {
    }

    /**
     * Sets no request. Request and Response carry no fields.
     */
    public SettingEvent(long requestId) {
        super(requestId);
    }
}
