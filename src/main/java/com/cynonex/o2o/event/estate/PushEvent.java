/*
 * Wraps an incoming push or instant message string in a Request for whoever handles the event; the
 * Response carries nothing.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 消息推送事件，即时消息和推送消息
 */

public class PushEvent extends BaseEvent<PushEvent.Request, PushEvent.Response> {
    private PushEvent(long requestId, String pushStr) {
        super(requestId);

        setRequest(new Request(pushStr));
    }

    public static PushEvent create(long requestId, String pushStr) {
        return new PushEvent(requestId, pushStr);
    }

    public class Request {
        /**
         * The constructor leaves id at 0, so it holds the push's ID only after setId has been
         * called.
         */
        private long id;//推送传入的ID
        private String pushStr;

        public Request(String pushStr) {
            this.pushStr = pushStr;
        }

        public long getId() {
            return id;
        }

        public String getPushStr() {
            return pushStr;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPushStr(String pushStr) {
            this.pushStr = pushStr;
        }
    }

    public class Response {

    }
}
