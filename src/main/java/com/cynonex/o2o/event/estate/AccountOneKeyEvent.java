/*
 * Requests a one-key wave for either the owner or a visitor. A factory picks the type, the
 * constructor copies the current community from BusinessSession into the request, and Rest posts
 * it to device/wave/create. Both the server reply and a WaveBean the caller passes to
 * createResponse arrive as a Response wrapping that bean.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.WaveBean;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AccountOneKeyEvent extends BaseEvent<AccountOneKeyEvent.Request,AccountOneKeyEvent.Response> {
    public static final String OWNER = "owner";//业主
    public static final String VISTER = "visitor";//访客


    private AccountOneKeyEvent(long eventId,String type ,String cachePath) {
        super(eventId);
        Request request = new Request(type,cachePath);
        // With no current community, communityId and sdkCommunitiesId stay null. Otherwise the
        // community id is always copied, but the SDK id only when it is non-null. Gson by default
        // leaves null fields out of the JSON body.
        if (BusinessSession.getInstance().getCommunity() != null) {
            Community community = BusinessSession.getInstance().getCommunity();
            request.setCommunityId(community.getId());

            if (community.getSdkCommunitiesId() != null) {
                request.setSdkCommunitiesId(community.getSdkCommunitiesId());
            }
        }
        setRequest(request);
    }

    public static AccountOneKeyEvent getOwnerWave(long eventId,String cachePath) {
        return new AccountOneKeyEvent(eventId, OWNER,cachePath);
    }

    public static AccountOneKeyEvent getVisitorWave(long eventId,String cachePathj) {
        return new AccountOneKeyEvent(eventId, VISTER,cachePathj);
    }

    public void createResponse(WaveBean bean) {
        setResponse(new Response(bean));
    }


    public class Request{
        @SerializedName("type")
        private String type;
        private String communityId; //小区标识

        private Integer sdkCommunitiesId;//SDK小区标识
        /**
         * Transient, so Gson leaves this path out of the request body; it is kept on the event for
         * local use through getCachePath.
         */
        private transient String cachePath;


        public Request(String type, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public String getCachePath() {
            return cachePath;
        }

        public String getCommunityId() {
            return communityId;
        }

        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        /**
         * Null-safe: a null type gives false, and only the exact string "owner" gives true, so a
         * visitor request gives false.
         */
        public boolean isOwner(){
            return type == null ? false : type.equals(OWNER);
        }
        public void setCachePath(String cachePath) {
            this.cachePath = cachePath;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }
    }

    public class Response extends DataResponse<WaveBean> {

        /**
         * Lets a WaveBean obtained without a server call be delivered in the same Response type
         * that Rest returns, with ret set to 0.
         */
        public Response(WaveBean bean) {
            setResult(bean);
            setRet(0);
        }
    }

    public interface Rest{
        @POST("device/wave/create")
        Observable<Response> createRequest(@Body Request request);
    }

}
