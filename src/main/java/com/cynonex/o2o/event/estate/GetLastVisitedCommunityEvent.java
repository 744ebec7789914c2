/*
 * Event with an empty, never-set request and a response that holds a Community. create builds the
 * event without a response, and each createRespone call wraps the given community in a new
 * DataResponse and replaces any earlier response.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.DataResponse;

public class GetLastVisitedCommunityEvent extends BaseEvent<GetLastVisitedCommunityEvent.Request,GetLastVisitedCommunityEvent.Response> {
    public class Response extends DataResponse<Community>{

    }

    public class Request{

    }

    private GetLastVisitedCommunityEvent(long eventId){
        super(eventId);
    }

    public static GetLastVisitedCommunityEvent create(long eventId){
        return new GetLastVisitedCommunityEvent(eventId);
    }

    public void createRespone(Community community){
        Response response = new Response();
        response.setResult(community);
        setResponse(response);
    }
}
