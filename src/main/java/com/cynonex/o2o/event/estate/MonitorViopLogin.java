/*
 * Event for the VoIP login, whose Response wraps a VoipBean; it is built directly through its
 * public constructor and sets no request.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.VoipBean;
import com.cynonex.o2o.model.DataResponse;

public class MonitorViopLogin extends BaseEvent<MonitorViopLogin.Request, MonitorViopLogin.Response> {
    public MonitorViopLogin(long eventId) {
        super(eventId);
    }

    public class Request {
    }

    public class Response extends DataResponse<VoipBean> {

    }
}
