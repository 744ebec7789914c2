/*
 * Sends the video intercom door-unlock command. The factory stores the device code and community
 * id in a Request. UnlockRest posts that object as the body of device/unlock/command and gets back
 * a plain BaseResponse.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.model.BaseResponse;
import com.cynonex.o2o.event.BaseEvent;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 可视对讲，开锁
 */

public class MonitorUnlockEvent extends BaseEvent<MonitorUnlockEvent.Request, MonitorUnlockEvent.Response> {
    private MonitorUnlockEvent(long requestId, String deviceCode, String communityId) {
        super(requestId);
        setRequest(new Request(deviceCode, communityId));
    }

    public static MonitorUnlockEvent create(long requestId, String deviceCode, String communityId) {
        return new MonitorUnlockEvent(requestId, deviceCode, communityId);
    }

    public interface UnlockRest {
        @POST("device/unlock/command")
        Observable<Response> createRequest(@Body Request reqBody);
    }

    /**
     * The Request has no getters, so its two fields are read only by whatever serializes the POST
     * body.
     */
    public class Request {
        private String deviceCode;
        private String communityId;

        public Request(String deviceCode, String communityId) {
            this.deviceCode = deviceCode;
            this.communityId = communityId;
        }
    }

    public class Response extends BaseResponse {

    }
}
