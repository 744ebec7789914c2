/*
 * Carries a deal-method code in the request and the unread alarm count in the response. create
 * sets only the request, so the response stays unset until createResponse is called with the
 * count.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

public class AlarmUnreadCountEvent extends BaseEvent<AlarmUnreadCountEvent.Request,AlarmUnreadCountEvent.Response>{
    public class Request{
        private int dealMethod;
        public Request(int dealMethod){
            this.dealMethod = dealMethod;
        }
        public int getDealMethod(){
            return dealMethod;
        }
    }

    public class Response{
        /**
         * The zero initializer never survives, because the only constructor assigns the count.
         */
        private  int unreadCount = 0;

        public Response(int unreadCount){
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount(){
            return unreadCount;
        }

    }

    private AlarmUnreadCountEvent(long eventId,int dealMethod){
        super(eventId);
        setRequest(new Request(dealMethod));
    }

    public static AlarmUnreadCountEvent create(long eventId,int dealMethod){
        return new AlarmUnreadCountEvent(eventId,dealMethod);
    }

    public void createResponse(int unreadCount){
        setResponse(new Response(unreadCount));
    }
}
