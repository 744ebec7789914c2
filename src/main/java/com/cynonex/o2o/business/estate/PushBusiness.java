/*
 * Handles two push events: a REST call that registers a push token, and local storage of a raw
 * push payload. process() picks the path by event type. The token call keeps its RxJava
 * Subscription so abort() can cancel it. A successful token reply copies the request's login flag
 * into the shared EventRegistry. The payload path runs synchronously.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.db.PushHelper;
import com.cynonex.o2o.db.estate.Push;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.PushEvent;
import com.cynonex.o2o.event.estate.PushTokenEvent;

public class PushBusiness extends BaseBusiness {

    /**
     * Stays null until a token request starts, which is why abort() checks for null first.
     */
    private Subscription subscription = null;

    public PushBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {

        if( getEvent() instanceof PushTokenEvent){
            process((PushTokenEvent) getEvent());
        }else if( getEvent() instanceof PushEvent){
            processPush((PushEvent) getEvent());
        }
    }

    public void process(final PushTokenEvent event){
        RestCallback<PushTokenEvent.Response> callback = new RestCallback<PushTokenEvent.Response>() {

            @Override
            public boolean onResponse(PushTokenEvent.Response response) {
                if( response != null && response.isSuccess()){
                    EventRegistry.getInstance().setLoggedIn(event.request().isLogin());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PushTokenEvent.Rest rest = getRetrofit().create(PushTokenEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processPush(PushEvent event){
        // A payload already stored under the same string gets no new row and no success response.
        // Only a new one is inserted, and its row id is written back into the request before
        // success is reported.
        if( event.request().getPushStr() != null ){
            Push push = PushHelper.loadByPush(event.request().getPushStr());
            if( push == null ){
                push = new Push();
                push.setJson(event.request().getPushStr());
                long result = PushHelper.insertOrReplace(push);
                event.request().setId(result);
                responseSuccess();
            }
        }
    }
}
