/*
 * Wraps one or more alarm ids in an event whose request holds those ids and whose response carries
 * no data; each static create method calls the matching private constructor, which puts the ids
 * into a new request.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class AlarmReadEvent extends BaseEvent<AlarmReadEvent.Request,AlarmReadEvent.Response>{

    public class Request{
        /**
         * Starts as an empty list so both constructors can add to it; the list constructor copies
         * the caller's elements, so later changes to the caller's list do not reach the request,
         * though getAlarmIds hands out this list itself.
         */
        private List<String> alarmIds = new ArrayList<>();
        public Request(String alarmId){
            alarmIds.add(alarmId);
        }
        public Request(List<String> alarmIds){
            this.alarmIds.addAll(alarmIds);
        }
        public List<String> getAlarmIds(){
            return alarmIds;
        }
    }

    public class Response{

    }

    private AlarmReadEvent(long eventId,String alarmId){
        super(eventId);
        setRequest(new Request(alarmId));
    }

    private AlarmReadEvent(long eventId,List<String> alarmId){
        super(eventId);
        setRequest(new Request(alarmId));
    }

    public static AlarmReadEvent create(long eventId,String alarmId){
        return new AlarmReadEvent(eventId, alarmId);
    }

    public static AlarmReadEvent create(long eventId,List<String> alarmId){
        return new AlarmReadEvent(eventId,alarmId);
    }
}
