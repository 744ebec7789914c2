/*
 * Marks an alarm as handled. The factory takes the alarm id and a note and builds the request, and
 * AlarmDealRest posts it to estate/alarmdeal. The reply is parsed as an AlarmBean through
 * Response.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AlarmDealEvent extends BaseEvent<AlarmDealEvent.Request, AlarmDealEvent.Response> {
   public static final int STATE_NONE =  0;   //未处理
   public static final int STATE_DONE =  1;  //已处理
   public static final int STATE_IGNORE =  2; //已忽略


    private AlarmDealEvent(long eventId,String alarmId,String dealNote) {
        super(eventId);
        // The deal method passed here is always 1, the same value as STATE_DONE.
        Request request = new Request(alarmId,1,dealNote);
        setRequest(request);
    }

    public static AlarmDealEvent create(long eventId,String alarmId,String dealNote) {
        return new AlarmDealEvent(eventId,alarmId, dealNote);
    }


    public class Request{
        /**
         * Sent under the JSON names "alarm_id", "dealmethod" and "dealnote".
         */
        @SerializedName("alarm_id")
        private String alarmId;

        @SerializedName("dealmethod")
        private int dealMethod;

        @SerializedName("dealnote")
        private String dealNote;

        public Request(String alarmId, int dealMethod, String dealNote) {
            this.alarmId = alarmId;
            this.dealMethod = dealMethod;
            this.dealNote = dealNote;
        }
    }

    public class Response extends AlarmBean {

    }

    public interface AlarmDealRest {
        @POST("estate/alarmdeal")
        Observable<Response> createRequest(@Body Request request);
    }


}
