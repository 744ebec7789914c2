/*
 * Fetches the user's VoIP account information for the video intercom: the event carries no request
 * data, and Rest issues a parameterless GET whose response wraps a VoipBean.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.VoipBean;
import com.cynonex.o2o.model.DataResponse;

import retrofit2.http.GET;

/**
 * 可视对讲，获取voip账号信息
 */

public class MonitorViopInfoEvent extends BaseEvent<MonitorViopInfoEvent.Request, MonitorViopInfoEvent.Response> {
    /**
     * No request is set here, since the GET in Rest takes no arguments.
     */
    private MonitorViopInfoEvent(long requestId) {
        super(requestId);
    }

    public static MonitorViopInfoEvent createRequest(long requestId) {
        return new MonitorViopInfoEvent(requestId);
    }


    public interface Rest {
        @GET("device/user/getVoipInfo")
        Observable<Response> createRequest();
    }

    public class Request {

    }

    public class Response extends DataResponse<VoipBean> {

    }
}
