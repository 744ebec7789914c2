/*
 * Empty class with no fields; createEvent returns a new instance on each call.
 */
package com.cynonex.o2o.event.simpleEvent;

/**
 * 监视推送信息事件
 */
public class MonitorCallInfoComingEvent {
    public static MonitorCallInfoComingEvent createEvent() {
        MonitorCallInfoComingEvent event = new MonitorCallInfoComingEvent();
        return event;
    }
}
