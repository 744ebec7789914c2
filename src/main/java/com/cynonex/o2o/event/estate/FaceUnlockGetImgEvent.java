/*
 * Fetches the face images registered for the current community. The factory copies the community
 * id and SDK id from BusinessSession into a request. Rest sends them as query parameters of a GET
 * to the get-face endpoint and returns a DataResponse of FaceUnlockFaceBean.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.FaceUnlockFaceBean;
import com.cynonex.o2o.model.DataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FaceUnlockGetImgEvent extends BaseEvent<FaceUnlockGetImgEvent.Request,FaceUnlockGetImgEvent.Response> {
    public class Response extends DataResponse<FaceUnlockFaceBean>{

    }

    /**
     * Static, so the static factory can build it without an event instance.
     */
    public static class Request{
        private String communityId;
        private Integer sdkCommunitiesId;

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
    private FaceUnlockGetImgEvent(long eventId) {
        super(eventId);
    }

    public static FaceUnlockGetImgEvent createFaceUnlockGetImgEvent(long eventId){
        FaceUnlockGetImgEvent event = new FaceUnlockGetImgEvent(eventId);
        Request request = new Request();
        // With no community selected, both fields stay null; Retrofit leaves null @Query values
        // out of the URL, so the GET then carries neither parameter.
        if (BusinessSession.getInstance().getCommunity()!=null){
            request.setCommunityId(BusinessSession.getInstance().getCommunity().getId());
            request.setSdkCommunitiesId(BusinessSession.getInstance().getCommunity().getSdkCommunitiesId());
        }
        event.setRequest(request);
        return event;
    }

    public interface Rest{
        /**
         * Takes the id and SDK id as separate query arguments rather than the Request object, so
         * they must be read from the request with its getters.
         */
        @GET("device/face/getFace")
        Observable<FaceUnlockGetImgEvent.Response> createRequest(@Query("communityId") String communityId,@Query("sdkCommunitiesId") Integer sdkCommunitiesId);
    }
}
