/*
 * Video intercom hands-free toggle: the factory stores the boolean in a Request that is read
 * through isSpeaker, and the Response has no data.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 可视对讲，免提
 */

public class MonitorSpeakerEvent extends BaseEvent<MonitorSpeakerEvent.Request, MonitorSpeakerEvent.Response> {
    /**
     * The argument named terminate becomes the speaker flag, so passing true asks for the speaker
     * to be on.
     */
    private MonitorSpeakerEvent(long requestId, boolean terminate) {
        super(requestId);
        setRequest(new Request(terminate));
    }

    public static MonitorSpeakerEvent create(long requestId, boolean terminate) {
        return new MonitorSpeakerEvent(requestId, terminate);
    }

    public class Request {
        private boolean speaker;

        public Request(boolean speaker) {
            this.speaker = speaker;
        }

        public boolean isSpeaker() {
            return speaker;
        }
    }

    public class Response {

    }
}
