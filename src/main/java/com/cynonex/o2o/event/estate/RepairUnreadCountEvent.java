package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 维修未读数事件
 */

public class RepairUnreadCountEvent extends BaseEvent<RepairUnreadCountEvent.Request, RepairUnreadCountEvent.Response> {
    /**
     * state is passed through as given. No range is checked here.
     */
    public class Request {
        private int state;

        public Request(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public class Response {
        private int unreadCount = 0;

        /**
         * The field default of 0 is always replaced by the constructor argument.
         */
        public Response(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    private RepairUnreadCountEvent(long requestid, int state) {
        super(requestid);
        setRequest(new RepairUnreadCountEvent.Request(state));
    }

    /**
     * The constructor is private, so events are only built through this factory.
     */
    public static RepairUnreadCountEvent create(long requestid, int state) {
        return new RepairUnreadCountEvent(requestid, state);
    }

    public void createResponse(int unreadCount) {
        setResponse(new RepairUnreadCountEvent.Response(unreadCount));
    }
}
