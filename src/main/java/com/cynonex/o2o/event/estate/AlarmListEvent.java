/*
 * Builds the request for one page of alarm records for the current community, and wraps pages
 * built locally as the response. The constructor fills the request from the factory arguments and
 * from the session's community. createResponse later reads the page number and page size back from
 * that request. Rest holds the two server calls for the same record path.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.cynonex.o2o.model.DataResponse;
import com.cynonex.o2o.model.PageResult;
import com.cynonex.o2o.model.ServerSource;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 报警列表
 */
public class AlarmListEvent extends BaseEvent<AlarmListEvent.Request, AlarmListEvent.Response> {
    /**
     * Rows per page for every Request, which offers no setter for it.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Both calls hit the same getRecord path: by time range (in seconds) or by page.
     */
    public interface Rest {
        @GET("device/alarm/getRecord")
        Observable<Response> createRequest(@Query("startTime") long startTime,
                                           @Query("endTime") long endTime,
                                           @Query("communityId") String communityId,
                                           @Query("sdkCommunitiesId") Integer sdkCommunitiesId);

        /**
         * Java picks the overload from argument types. createRequest(20, 0, id, sdkId) with int
         * values reaches this paged version, while long values reach the time-range one.
         */
        @GET("device/alarm/getRecord")
        Observable<Response> createRequest(@Query("size") int pageSize,
                                           @Query("page") int curPage,
                                           @Query("communityId") String communityId,
                                           @Query("sdkCommunitiesId") Integer sdkCommunitiesId);
    }

    /**
     * Page (zero-based), page size and time range in milliseconds; -1 means no bound.
     */
    public class Request extends ServerSource {
        private int curPage;
        private int pageSize = PAGE_SIZE;
        /**
         * Both bounds stay -1 when the page-only factory is used.
         */
        private long startTime = -1;
        private long endTime = -1;
        private String communityId;
        private Integer sdkCommunitiesId;

        /**
         * pageSize keeps PAGE_SIZE, and the community fields stay null until their setters run.
         */
        public Request(int curPage, long startTime, long endTime) {
            this.curPage = curPage;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getCommunityId() {
            return communityId;
        }

        public int getCurPage() {
            return curPage;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPageSize() {
            return pageSize;
        }

        public Integer getSdkCommunitiesId() {
            return sdkCommunitiesId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
            this.sdkCommunitiesId = sdkCommunitiesId;
        }
    }

    /**
     * Its result is a PageResult of AlarmBean items, set either by the server or by
     * createResponse.
     */
    public class Response extends DataResponse<PageResult<AlarmBean>> {
    }

    /**
     * The community is read from the session when the event is built.
     */
    private AlarmListEvent(long eventId, int curPage, long startTime, long endTime, boolean fromServer) {
        super(eventId);
        Request request = new Request(curPage, startTime, endTime);
        request.setFromServer(fromServer);
        // With no community in the session, communityId and sdkCommunitiesId stay null.
        Community community = BusinessSession.getInstance().getCommunity();
        if (community != null) {
            request.setCommunityId(community.getId());
            request.setSdkCommunitiesId(community.getSdkCommunitiesId());
        }
        setRequest(request);
    }

    public static AlarmListEvent createListEvent(long eventId, int curPage) {
        // Page-only form, with no time bounds and fromServer set to true.
        return new AlarmListEvent(eventId, curPage, -1, -1, true);
    }

    public static AlarmListEvent createListEvent(long eventId, int curPage, long startTime, long endTime, boolean fromServer) {
        return new AlarmListEvent(eventId, curPage, startTime, endTime, fromServer);
    }

    /**
     * Wraps one page built locally; totalCount is the number of alarms stored for the community.
     */
    public void createResponse(List<AlarmBean> results, int totalCount) {
        // For example, an event built for page 2 stores results with page 2, size 20 and the given
        // totalCount, say 45. The page number comes from the request, not from the results.
        Response response = new Response();
        response.setResult(new PageResult<AlarmBean>(results, request().getCurPage(),
                request().getPageSize(), totalCount));
        setResponse(response);
    }
}
