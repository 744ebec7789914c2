/*
 * Empty class with no fields; createEvent returns a new instance on each call.
 */
package com.cynonex.o2o.event.simpleEvent;

/**
 * 监视呼叫事件
 */
public class MonitorCallComingEvent {
    public static MonitorCallComingEvent createEvent() {
        MonitorCallComingEvent event = new MonitorCallComingEvent();
        return event;
    }
}
