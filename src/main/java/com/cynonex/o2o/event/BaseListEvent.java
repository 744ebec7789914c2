/*
 * Specializes BaseEvent for paged list queries. The request side is always the inner Request,
 * which holds page size, cursor, an optional time window and a server flag, and only the response
 * type T is left to subclasses. Each constructor builds that Request at once, so request() is
 * never null for a list event, and any argument not given keeps the Request default.
 */
package com.cynonex.o2o.event;

public abstract class BaseListEvent<T> extends BaseEvent<BaseListEvent.Request, T> {
    public BaseListEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public BaseListEvent(long eventId, int size, int cursor) {
        super(eventId);
        setRequest(new Request(size, cursor));
    }

    public BaseListEvent(long eventId, int size, int cursor, long startTime, long endTime) {
        super(eventId);
        setRequest(new Request(size, cursor, startTime, endTime));
    }

    public BaseListEvent(long eventId, int size, int cursor, long startTime, long endTime, boolean fromeServer) {
        super(eventId);
        setRequest(new Request(size, cursor, startTime, endTime, fromeServer));
    }

    public BaseListEvent(long eventId, int size, int cursor, boolean fromeServer) {
        super(eventId);
        setRequest(new Request(size, cursor, fromeServer));
    }

    public BaseListEvent(long eventId, boolean fromeServer) {
        super(eventId);
        setRequest(new Request(fromeServer));
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing event, and the
     * constructors above create it on that event. Its fields are transient, so a serializer that
     * honours the keyword leaves them out; they are read through the getters.
     */
    public class Request {
        /**
         * Defaults when not given: fetch from the server (true), 50 items per page, start at
         * cursor 0, and no time bounds (-1 at both ends).
         */
        private transient boolean fromeServer = true;
        private transient int size = 50;
        private transient int cursor = 0;
        private transient long startTime = -1;
        private transient long endTime = -1;

        public Request() {
        }

        public Request(boolean fromeServer) {
            this.fromeServer = fromeServer;
        }

        public Request(int size, int cursor) {
            this.size = size;
            this.cursor = cursor;
        }

        public Request(int size, int cursor, long startTime, long endTime) {
            this.size = size;
            this.cursor = cursor;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Request(int size, int cursor, long startTime, long endTime, boolean fromeServer) {
            this.size = size;
            this.cursor = cursor;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fromeServer = fromeServer;
        }

        public Request(int size, int cursor, boolean fromeServer) {
            this.size = size;
            this.cursor = cursor;
            this.fromeServer = fromeServer;
        }

        public int getCursor() {
            return cursor;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getSize() {
            return size;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isFromeServer() {
            return fromeServer;
        }
    }
}
