/*
 * Ends a video intercom call. The Request holds the EVVoipCall to close, and setCall can swap that
 * call before the event is handled. The Response carries no data, so completing the event is its
 * only result.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.voip.sdk.EVVoipCall;

/**
 * 可视对讲，关闭通话
 */

public class MonitorTerminateEvent extends BaseEvent<MonitorTerminateEvent.Request, MonitorTerminateEvent.Response> {
    private MonitorTerminateEvent(long requestId, EVVoipCall call) {
        super(requestId);
        setRequest(new Request(call));
    }

    public static MonitorTerminateEvent create(long requestId, EVVoipCall call) {
        return new MonitorTerminateEvent(requestId, call);
    }

    public class Request {
        private EVVoipCall call;

        public Request(EVVoipCall call) {
            this.call = call;
        }

        public EVVoipCall getCall() {
            return call;
        }

        public void setCall(EVVoipCall call) {
            this.call = call;
        }
    }

    public class Response {

    }
}
