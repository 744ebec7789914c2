/*
 * Describes the call that loads the communities the employee manages. Request has no fields of its
 * own beyond what ServerSource gives it. Response is a DataResponse whose result is a PageResult
 * of Communitity rows, and Rest is the Retrofit GET that returns it as an RxJava Observable. The
 * constructor sets a fresh Request, and isFromServer reads the flag back from it, so a handler can
 * tell a server fetch from a local one.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.DataResponse;
import com.cynonex.o2o.model.PageResult;
import com.cynonex.o2o.model.ServerSource;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 员工所管理的小区列表
 */
public class CommunityListEvent extends BaseEvent<CommunityListEvent.Request, CommunityListEvent.Response> {

    /**
     * Whether the answer comes from the server is the flag inherited from ServerSource, read
     * through isFromServer.
     */
    public static class Request extends ServerSource {
    }

    public static class Response extends DataResponse<PageResult<Communitity>> {
    }

    /**
     * One community of the list.
     */
    public static class Communitity {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("code")
        private String code;

        /**
         * Boxed types here and below stay null when the JSON lacks the key, where a primitive
         * would read as 0.
         */
        @SerializedName("vid")
        private Long vid;

        @SerializedName("lat")
        private Float lat;

        @SerializedName("lon")
        private Float lon;

        @SerializedName("sdkCommunitiesId")
        private Integer sdkCommunitiesId;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public Float getLat() {
            return lat;
        }

        public Float getLon() {
            return lon;
        }

        public String getName() {
            return name;
        }

        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        public Long getVid() {
            return vid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(Float lat) {
            this.lat = lat;
        }

        public void setLon(Float lon) {
            this.lon = lon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }

        public void setVid(Long vid) {
            this.vid = vid;
        }
    }

    /**
     * all=true asks for every community of the employee in one page.
     */
    public interface Rest {
        /**
         * The path is relative, so it is resolved against the base URL of the Retrofit instance
         * that creates this interface.
         */
        @GET("role/employee/community/getList")
        Observable<Response> createCommunityListRequest(@Query("all") boolean all);
    }

    private CommunityListEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    /**
     * The list is fetched from the server; the stored list answers only a local request.
     */
    public static CommunityListEvent createCommunityListEvent(long eventId) {
        return new CommunityListEvent(eventId);
    }

    /**
     * Reads the flag from the Request the event holds, which the constructor sets to a new one
     * carrying ServerSource's default.
     */
    public boolean isFromServer() {
        return request().isFromServer();
    }
}
