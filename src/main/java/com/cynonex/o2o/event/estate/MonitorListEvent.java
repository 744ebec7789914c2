/*
 * Requests the video intercom device list for the current community. The constructor reads the
 * community from the BusinessSession singleton and copies its id and SDK community id into the
 * Request. MonitorListRest then sends both as query parameters to device/monitor/getList, and the
 * answer wraps a list of DeviceBean. The session must already hold a community when create is
 * called, or the query values stay empty.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.cynonex.o2o.model.DataResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class MonitorListEvent extends BaseEvent<MonitorListEvent.Request, MonitorListEvent.Response> {
    private MonitorListEvent(long requstId) {
        super(requstId);

        Request request = new Request();
        // With no community in the session, both fields stay null. Retrofit leaves null query
        // parameters out, so the GET then goes out without communityId and sdkCommunitiesId.
        if (BusinessSession.getInstance().getCommunity() != null) {
            request.setCommunityId(BusinessSession.getInstance().getCommunity().getId());
            request.setSdkCommunitiesId(BusinessSession.getInstance().getCommunity().getSdkCommunitiesId());
        }

        setRequest(request);
    }

    public static MonitorListEvent create(long requstId) {
        return new MonitorListEvent(requstId);
    }

    public interface MonitorListRest {
        @GET("device/monitor/getList")
        Observable<Response> createRequest(@Query("communityId") String communityId, @Query("sdkCommunitiesId") Integer sdkCommunitiesId);
    }

    public class Request {
        private String communityId;
        private Integer sdkCommunitiesId;

        public Request() {
        }

        public String getCommunityId() {
            return communityId;
        }

        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }
    }

    public class Response extends DataResponse<List<DeviceBean>> {

    }
}
