/*
 * Video intercom mute toggle: the factory stores the boolean in a Request that is read back
 * through isMute, and the Response carries no data.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 可视对讲，静音
 */

public class MonitorMicroEvent extends BaseEvent<MonitorMicroEvent.Request, MonitorMicroEvent.Response> {
    /**
     * The argument named terminate is stored as the mute flag, so passing true asks for mute.
     */
    private MonitorMicroEvent(long requestId, boolean terminate) {
        super(requestId);
        setRequest(new Request(terminate));
    }

    public static MonitorMicroEvent create(long requestId, boolean terminate) {
        return new MonitorMicroEvent(requestId, terminate);
    }

    public class Request {
        private boolean mute;

        public Request(boolean mute) {
            this.mute = mute;
        }

        public boolean isMute() {
            return mute;
        }
    }

    public class Response {

    }
}
