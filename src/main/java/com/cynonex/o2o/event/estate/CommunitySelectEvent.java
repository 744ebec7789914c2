/*
 * Carries a chosen community as the request of an event that has an empty response. The request
 * subclasses Community and keeps its own id, name, code, vid and SDK community id, which create
 * passes unchanged through the private constructor into the Request constructor.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.event.BaseEvent;
import com.google.gson.annotations.SerializedName;

public class CommunitySelectEvent extends BaseEvent<CommunitySelectEvent.Request,CommunitySelectEvent.Response>{
    public class Response {

    }

    public class Request extends Community{
        @SerializedName("communityId")
        private String communityId;
        @SerializedName("communityName")
        private String communityName;
        @SerializedName("communityCode")
        private String communityCode;
        @SerializedName("vid")
        private Long vid;

        private Integer sdkCommunitiesId;

        public Request(String communityId, String communityName, String communityCode,Long vid,Integer sdkCommunitiesId) {
            this.communityId = communityId;
            this.communityName = communityName;
            this.communityCode = communityCode;
            this.vid = vid;
            this.sdkCommunitiesId = sdkCommunitiesId;
        }

        public String getCommunityCode() {
            return communityCode;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        @Override
        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        /**
         * Community declares a primitive long return type, so the Long field is unboxed here; vid
         * must be non-null when this is called, or a NullPointerException is thrown.
         */
        @Override
        public long getVid() {
            return vid;
        }

        public void setCommunityCode(String communityCode) {
            this.communityCode = communityCode;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        /**
         * Writes this request's own field, so it stays paired with getSdkCommunitiesId above.
         */
        @Override
        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }

        public void setVid(Long vid) {
            this.vid = vid;
        }
    }

    private CommunitySelectEvent(long eventId,String communityId,String communityName,String communityCode,Long vid,Integer sdkCommunitiesId){
        super(eventId);
        setRequest(new Request(communityId,communityName,communityCode,vid,sdkCommunitiesId));
    }

    public static CommunitySelectEvent create(long eventId,String communityId,String communityName,String communityCode,Long vid,Integer sdkCommunitiesId){
        return new CommunitySelectEvent(eventId,communityId,communityName,communityCode,vid,sdkCommunitiesId);
    }
}
