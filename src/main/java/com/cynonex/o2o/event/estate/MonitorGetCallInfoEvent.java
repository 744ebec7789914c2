/*
 * An event with empty Request and Response types. The constructor sets no Request, so the event
 * carries nothing beyond its id.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 获取来电（门口机呼叫）信息
 */
public class MonitorGetCallInfoEvent extends BaseEvent<MonitorGetCallInfoEvent.Request, MonitorGetCallInfoEvent.Response> {

    public static class Request {
    }

    public static class Response {
    }

    private MonitorGetCallInfoEvent(long eventId) {
        super(eventId);
    }

    public static MonitorGetCallInfoEvent create(long eventId) {
        return new MonitorGetCallInfoEvent(eventId);
    }
}
