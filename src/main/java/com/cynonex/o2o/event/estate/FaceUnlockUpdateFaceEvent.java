/*
 * Builds the request that replaces the stored face images. The factory stores the new URL list and
 * copies the current community's id and SDK id from BusinessSession. Rest posts the request as the
 * JSON body to the face-update endpoint and returns a DataResponse of FaceUnlockFaceBean. The
 * fields and factory mirror the create-face event; only the endpoint differs.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.FaceUnlockFaceBean;
import com.cynonex.o2o.model.DataResponse;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FaceUnlockUpdateFaceEvent extends BaseEvent<FaceUnlockUpdateFaceEvent.Request,FaceUnlockUpdateFaceEvent.Response> {
    /**
     * Static, so the static factory can create it without an event instance.
     */
    public static class Request{
        private String communityId;
        private ArrayList<String> urlList;
        private Integer sdkCommunitiesId;
        public String getCommunityId() {
            return communityId;
        }

        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        public ArrayList<String> getUrlList() {
            return urlList;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }

        public void setUrlList(ArrayList<String> urlList) {
            this.urlList = urlList;
        }
    }
    public class Response extends DataResponse<FaceUnlockFaceBean>{

    }
    private FaceUnlockUpdateFaceEvent(long eventId) {
        super(eventId);
    }

    /**
     * The urls list is kept by reference, so changes the caller makes afterwards appear in the
     * request that is sent.
     */
    public static FaceUnlockUpdateFaceEvent createFaceUnlockUpdateFaceEvent(long eventId, ArrayList<String> urls){
        FaceUnlockUpdateFaceEvent event = new FaceUnlockUpdateFaceEvent(eventId);
        Request request = new Request();
        request.setUrlList(urls);
        // If the session has no community, the two community fields remain null and only the URL
        // list is set; getCommunity is called up to three times instead of once.
        if (BusinessSession.getInstance().getCommunity()!=null){
            request.setCommunityId(BusinessSession.getInstance().getCommunity().getId());
            request.setSdkCommunitiesId(BusinessSession.getInstance().getCommunity().getSdkCommunitiesId());
        }
        event.setRequest(request);
        return event;
    }
    public interface Rest{
        @POST("device/face/update")
        Observable<FaceUnlockUpdateFaceEvent.Response> createRequest(@Body FaceUnlockUpdateFaceEvent.Request request);
    }
}
