/*
 * Places a centre call on the video intercom. The Request holds the dialled number, kept as
 * deviceId, together with the VoIP call parameters. Once the SDK yields an EVVoipCall,
 * setResponse(EVVoipCall) wraps it in a Response, so later steps can reach the live call through
 * getmCall.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;

/**
 * 可视对讲，中心呼叫
 */

public class MonitorNewoutEvent extends BaseEvent<MonitorNewoutEvent.Request, MonitorNewoutEvent.Response> {
    private MonitorNewoutEvent(long requestId, String phoneNumber, EVVoipCallParams mCallParams) {
        super(requestId);
        setRequest(new Request(phoneNumber, mCallParams));
    }

    public static MonitorNewoutEvent create(long requestId, String phoneNumber, EVVoipCallParams mCallParams) {
        return new MonitorNewoutEvent(requestId, phoneNumber, mCallParams);
    }

    public void setResponse(EVVoipCall mCall) {
        // Neither setResponse call below recurses: the argument is a Response, not an EVVoipCall,
        // so Java resolves to the inherited setter for the response type.
        Response response = new Response(mCall);
        setResponse(response);
        super.setResponse(response);
    }

    public class Response {
        private EVVoipCall mCall;

        public Response(EVVoipCall mCall) {
            this.mCall = mCall;
        }

        public EVVoipCall getmCall() {
            return mCall;
        }
    }

    public class Request {
        private String deviceId;
        private EVVoipCallParams params;

        public Request(String mDeviceId, EVVoipCallParams mCallParams) {
            this.deviceId = mDeviceId;
            this.params = mCallParams;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public EVVoipCallParams getParams() {
            return params;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setParams(EVVoipCallParams params) {
            this.params = params;
        }
    }

}
