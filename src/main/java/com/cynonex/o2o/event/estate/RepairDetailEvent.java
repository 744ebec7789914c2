/*
 * Asks for the details of a repair work order. The Request carries the repair id, which
 * RepairDetialRest sends as "id" to estate/repair/getDetail, and the answer wraps a RepairBean.
 * The public fromServer flag is false unless the three-argument factory sets it, and is left for
 * the event's handler to read. createResponse lets a handler attach an empty Response and fill it
 * afterwards.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 工单详情请求
 */

public class RepairDetailEvent extends BaseEvent<RepairDetailEvent.Request, RepairDetailEvent.Response> {
    public boolean fromServer = false;

    private RepairDetailEvent(long requestId, String repairId, boolean fromServer) {
        super(requestId);
        setRequest(new Request(repairId));
        this.fromServer = fromServer;
    }

    public static RepairDetailEvent create(long requestId, String repairId) {
        return create(requestId, repairId, false);
    }

    public static RepairDetailEvent create(long requestId, String repairId, boolean fromServer) {
        return new RepairDetailEvent(requestId, repairId, fromServer);
    }

    /**
     * Returns the instance it just set, so the caller fills the same object the event was given.
     */
    public Response createResponse() {
        Response response = new Response();
        setResponse(response);
        return response;
    }

    public interface RepairDetialRest {
        @POST("estate/repair/getDetail")
        Observable<Response> createRepairDetialRequst(@Body Request request);
    }

    public class Request {
        @SerializedName("id")
        private String repairId;

        public Request(String repairId) {
            this.repairId = repairId;
        }

        public String getRepairId() {
            return repairId;
        }
    }

    public class Response extends DataResponse<RepairBean> {

    }
}
