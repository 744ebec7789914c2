/*
 * Pairs a VoIP call with the video view it is shown in, as the request of an event with an empty
 * response; create passes both unchanged through the private constructor into the Request
 * constructor.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;

public class MonitorAcceptCallEvent  extends BaseEvent<MonitorAcceptCallEvent.Request, MonitorAcceptCallEvent.Response>{

    /**
     * Inner class, so it exists only through an event instance, which the private constructor
     * provides.
     */
    public class Request{
        private EVVoipCall mCall;
        private EVVideoView mView;

        public Request(EVVoipCall mCall, EVVideoView mView) {
            this.mCall = mCall;
            this.mView = mView;
        }

        /**
         * getCall and getmCall return the same field, as do setCall and setmCall, so either name
         * reads or replaces the one call.
         */
        public EVVoipCall getCall() {
            return mCall;
        }

        public EVVoipCall getmCall() {
            return mCall;
        }

        public EVVideoView getmView() {
            return mView;
        }

        public void setCall(EVVoipCall mCall) {
            this.mCall = mCall;
        }

        public void setmCall(EVVoipCall mCall) {
            this.mCall = mCall;
        }

        public void setmView(EVVideoView mView) {
            this.mView = mView;
        }
    }

    public class Response{
        public Response(){

        }
    }

    private MonitorAcceptCallEvent(long eventId, EVVoipCall call, EVVideoView videoView){
        super(eventId);
        setRequest(new Request(call,videoView));
    }

    public static MonitorAcceptCallEvent create(long eventId,EVVoipCall call,EVVideoView videoView){
        return new MonitorAcceptCallEvent(eventId,call,videoView);
    }
}
