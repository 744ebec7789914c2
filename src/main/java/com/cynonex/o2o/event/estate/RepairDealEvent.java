/*
 * Changes the state of a repair work order. The accept, finish and cancel factories each build a
 * Request holding the repair id and a target state, and the finish path also attaches images and a
 * description of the work. RepairDealRest has one POST endpoint per action, each answering with a
 * RepairBean. isImageUpload is a separate flag that callers set and read, and it starts false.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 处理完成的请求
 */

public class RepairDealEvent extends BaseEvent<RepairDealEvent.Request, RepairDealEvent.Response> {
    /**
     * State codes kept in the Request: cancel uses STATE_NONE, accept uses STATE_DOING and finish
     * uses STATE_DONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOING = 1;
    public static final int STATE_DONE = 2;

    /**
     * Initialised at declaration, which Java runs right after super(requestId) and before the
     * constructor body, so the setters below always find it non-null. This same object is the one
     * handed to setRequest.
     */
    private Request request = new Request();
    private boolean isImageUpload = false;

    /**
     * 维修处理中状态更改
     */
    private RepairDealEvent(long requestId, String repairId, int doingFlag) {
        super(requestId);
        request.setRepairId(repairId);
        request.setRepairState(doingFlag);

        setRequest(request);
    }

    /**
     * 维修完成申请
     */
    private RepairDealEvent(long requestId, String repairId, String repairDetail, int doneFlag) {
        super(requestId);
        request.setRepairId(repairId);
        request.setRepairState(doneFlag);

        setRequest(request);
    }

    /**
     * Built through the state constructor with STATE_DONE, after which images and the detail are
     * added. For example, createDoneEvent(id, "r1", "fixed", imgs) ends with id "r1", acceptPics
     * imgs, acceptInfo "fixed" and state 2.
     */
    public static RepairDealEvent createDoneEvent(long requestId, String repairId, String repairDetail, List<String> images) {
        RepairDealEvent dealEvent = new RepairDealEvent(requestId, repairId, STATE_DONE);
        dealEvent.request().setImgs(images);
        dealEvent.setDealDetail(repairDetail);

        return dealEvent;
    }

    private void setDealDetail(String repairDetail) {
        request.setRepairDealDetail(repairDetail);
    }

    public static RepairDealEvent createAcceptedEvent(long requestId, String repairId) {
        return new RepairDealEvent(requestId, repairId, STATE_DOING);
    }

    public static RepairDealEvent createCancelEvent(long requestId, String repairId) {
        return new RepairDealEvent(requestId, repairId, STATE_NONE);
    }

    public boolean isImageUpload() {
        return isImageUpload;
    }

    public void setImageUpload(boolean imageUpload) {
        isImageUpload = imageUpload;
    }

    public interface RepairDealRest {
        @POST("estate/repair/finish")
        Observable<Response> createFinishRequest(@Body Request request);

        @POST("estate/repair/accept")
        Observable<Response> createAcceptRequest(@Body Request request);

        @POST("estate/repair/cancel")
        Observable<Response> createCancelRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("id")
        private String repairId;//维修ID
        @SerializedName("acceptPics")
        private List<String> imgs;//照片列表
        @SerializedName("acceptInfo")
        private String repairDealDetail;//维修完成时的维修内容
        /**
         * Marked transient, so Gson leaves the state out of the body. It stays on the client,
         * readable through getRepairState by code that handles the event.
         */
        private transient int repairState;
        /**
         * None of these factories sets workmanName or workmanPhone, so both stay null unless a
         * caller sets them.
         */
        @SerializedName("name")
        private String workmanName;
        @SerializedName("phone")
        private String workmanPhone;

        public List<String> getImgs() {
            return imgs;
        }

        public String getRepairDealDetail() {
            return repairDealDetail;
        }

        public String getRepairId() {
            return repairId;
        }

        public int getRepairState() {
            return repairState;
        }

        public String getWorkmanName() {
            return workmanName;
        }

        public String getWorkmanPhone() {
            return workmanPhone;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setRepairDealDetail(String repairDetail) {
            this.repairDealDetail = repairDetail;
        }

        public void setRepairId(String repairId) {
            this.repairId = repairId;
        }

        public void setRepairState(int repairState) {
            this.repairState = repairState;
        }

        public void setWorkmanName(String workmanName) {
            this.workmanName = workmanName;
        }

        public void setWorkmanPhone(String workmanPhone) {
            this.workmanPhone = workmanPhone;
        }
    }

    /**
     * Response is a static nested class here, so it can be created without an event instance,
     * unlike the inner Request.
     */
    public static class Response extends DataResponse<RepairBean> {

    }
}
