package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.BaseListEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.model.DataResponse;
import com.cynonex.o2o.model.PageResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 代办列表
 */

public class RepairListEvent extends BaseListEvent<RepairListEvent.Response> {
    /**
     * Values sent as the "sort" query parameter. ORDER_BY_BEGIN_TIME sorts by "acceptTime".
     */
    public static final String ORDER_BY_BEGIN_TIME = "acceptTime";
    public static final String ORDER_BY_CREATE_TIME = "createTime";
    public static final String ORDER_BY_FINISH_TIME = "finishTime";
    public static final String ORDER_BY_UPDATE_TIME = "updateTime";

    /**
     * All three calls hit the same getList path and differ only in the query parameters they send.
     * owner true asks for the resident view; false asks for the staff view.
     */
    public interface RepairListRest {
        @GET("estate/repair/getList")
        Observable<RepairListEvent.Response> createListRequest(
                @Query("size") int size,
                @Query("page") int page,
                @Query("owner") boolean isOwner,
                @Query("communityId") String communityId);

        /**
         * curFlow is sent as "orderState" and orderBy as "sort".
         */
        @GET("estate/repair/getList")
        Observable<RepairListEvent.Response> createCurFlowListRequest(
                @Query("size") int size,
                @Query("page") int page,
                @Query("orderState") int curFlow,
                @Query("sort") String orderBy,
                @Query("owner") boolean isOwner,
                @Query("communityId") String communityId);

        /**
         * The time bounds are sent as startCreateTime and endCreateTime, in whatever long units
         * the caller passes.
         */
        @GET("estate/repair/getList")
        Observable<RepairListEvent.Response> createSearchListRequest(
                @Query("size") int size,
                @Query("page") int page,
                @Query("startCreateTime") long startCreateTime,
                @Query("endCreateTime") long endCreateTime,
                @Query("owner") boolean isOwner,
                @Query("communityId") String communityId);
    }

    /**
     * Query settings for one list page. owner starts false (staff view), and communityId stays
     * null until it is set.
     */
    public class Request extends BaseListEvent.Request {
        private Integer curFlow = null;
        private String orderBy = ORDER_BY_CREATE_TIME;
        private boolean owner = false;//默认为员工接口，true为住户接口

        private String communityId;

        /**
         * Every constructor calls setOrderBy, so passing null clears the createTime default
         * instead of keeping it. A null curFlow means no state filter.
         */
        public Request(Integer curFlow, int size, int page, long startTime, long endTime, String orderBy) {
            super(size, page, startTime, endTime);
            setCurFlow(curFlow);
            setOrderBy(orderBy);
        }

        public Request(Integer curFlow, int size, int page, long startTime, long endTime, boolean needTotal, String orderBy) {
            super(size, page, startTime, endTime, needTotal);
            setCurFlow(curFlow);
            setOrderBy(orderBy);
        }

        public Request(Integer curFlow, int size, int page, String orderBy) {
            super(size, page);
            setCurFlow(curFlow);
            setOrderBy(orderBy);
        }

        public Request(Integer curFlow, int size, int page, boolean needTotal, String orderBy) {
            super(size, page, needTotal);
            setCurFlow(curFlow);
            setOrderBy(orderBy);
        }

        public String getCommunityId() {
            return communityId;
        }

        public Integer getCurFlow() {
            return curFlow;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public boolean isOwner() {
            return owner;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCurFlow(Integer curFlow) {
            this.curFlow = curFlow;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }
    }

    public class Response extends DataResponse<PageResult<RepairBean>> {
    }

    /**
     * Both constructors take communityId from the current BusinessSession. With no community in
     * the session it stays null.
     */
    private RepairListEvent(long requestId, Integer curFlow, int size, int page, long startCreateTime, long endCreateTime, boolean needTotal, String orderBy, boolean owner) {
        super(requestId);
        RepairListEvent.Request request = new RepairListEvent.Request(curFlow, size, page, startCreateTime, endCreateTime, needTotal, orderBy);
        request.setOwner(owner);
        if (BusinessSession.getInstance().getCommunity() != null) {
            request.setCommunityId(BusinessSession.getInstance().getCommunity().getId());
        }
        setRequest(request);
    }

    private RepairListEvent(long requestId, Integer curFlow, int size, int page, boolean needTotal, String orderBy, boolean owner) {
        super(requestId);
        RepairListEvent.Request request = new RepairListEvent.Request(curFlow, size, page, needTotal, orderBy);
        request.setOwner(owner);
        if (BusinessSession.getInstance().getCommunity() != null) {
            request.setCommunityId(BusinessSession.getInstance().getCommunity().getId());
        }
        setRequest(request);
    }

    /**
     * Used by the factories that need no time range. Searches go straight to the time-range
     * constructor.
     */
    private static RepairListEvent create(long requestId, Integer curFlow, int size, int page, boolean needTotal, String orderBy, boolean owner) {
        return new RepairListEvent(requestId, curFlow, size, page, needTotal, orderBy, owner);
    }

    /**
     * 已受理维修列表
     *
     * @param requestid 请求id
     * @param startPage 查询的起始页码
     * @return 事件对象
     */
    public static RepairListEvent createAcceptListEvent(long requestid, int startPage) {
        // State 1, page size 50, total count requested, sorted by accept time, resident view.
        return create(requestid,
                1,//已受理
                50,//分页大小
                startPage,//起始页码
                true,//是否需要总数
                ORDER_BY_BEGIN_TIME,//受理时间
                true);//住户接口
    }

    /**
     * 已完成维修列表
     *
     * @param requestid 请求id
     * @param startPage 查询的起始页码
     * @return 事件对象
     */
    public static RepairListEvent createFinishListEvent(long requestid, int startPage) {
        // State 2, sorted by finish time, otherwise the same as the accepted list.
        return create(requestid,
                2,//已完成
                50,//分页大小
                startPage,//起始页码
                true,//是否需要总数
                ORDER_BY_FINISH_TIME,//完成时间
                true);//住户接口
    }

    /**
     * Wraps one fetched page. Cursor and size are read from this event's own request, so the page
     * data matches what was asked for.
     */
    public void createResponse(List<RepairBean> results, int totalCount) {
        RepairListEvent.Response response = new RepairListEvent.Response();
        response.setResult(new PageResult<RepairBean>(results,
                request().getCursor(),
                request().getSize(),
                totalCount));
        setResponse(response);
    }

    /**
     * 搜索维修列表
     *
     * @param requestid        请求id
     * @param startPage        查询的起始页码
     * @param startCreateTime  搜索开始时间
     * @param endTime          搜索结束时间
     * @param needTotal 是否需要根据总数来计算页数
     * @return 事件对象
     */
    public static RepairListEvent createSearchListEvent(long requestid, int startPage, long startCreateTime, long endTime, boolean needTotal) {
        // A null state means all states. Staff view, sorted by create time, and the caller decides
        // whether a total is needed.
        return new RepairListEvent(requestid,
                null,//全部
                50,//分页大小
                startPage,//起始页码
                startCreateTime,//查询起始时间
                endTime,//查询结束时间
                needTotal,//是否需要总数
                ORDER_BY_CREATE_TIME,//创建时间
                false);//员工接口
    }

    /**
     * 待受理维修列表
     *
     * @param requestid 请求id
     * @param startPage 查询的起始页码
     * @return 事件对象
     */
    public static RepairListEvent createUntreatedListEvent(long requestid, int startPage) {
        // State 0, sorted by create time, staff view.
        return create(requestid,
                0,//待受理
                50,//分页大小
                startPage,//起始页码
                true,//是否需要总数
                ORDER_BY_CREATE_TIME,//创建时间
                false);//员工接口
    }
}
