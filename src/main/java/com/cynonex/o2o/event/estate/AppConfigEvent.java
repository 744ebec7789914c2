/*
 * Defines an event whose request is empty and never set, plus a Retrofit GET to the estate
 * app-info endpoint that takes no arguments and parses the reply into a DataResponse of
 * AppConfigBean.
 */
package com.cynonex.o2o.event.estate;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.cynonex.o2o.model.DataResponse;

import retrofit2.http.GET;

public class AppConfigEvent extends BaseEvent<AppConfigEvent.Request,AppConfigEvent.Response> {

    public class Request{
        
    }
    public class Response extends DataResponse<AppConfigBean>{

    }

    private AppConfigEvent(long event){
        super(event);
    }
    
    public static AppConfigEvent createEvent(long event){
        return new AppConfigEvent(event);
    }



    public interface Rest{
        @GET("appInfo/estate/androidInfo")
        Observable<Response> createRequest();
    }
}
