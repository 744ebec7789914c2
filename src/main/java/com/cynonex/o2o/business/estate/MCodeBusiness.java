/*
 * Handles three verification-code events. Two of them are plain REST calls through startRest, and
 * image verification fetches a raw body and passes its byte stream to the event. process()
 * dispatches with else-if, so at most one handler runs per event. Each handler stores its
 * Subscription in the shared field that abort() cancels.
 */
package com.cynonex.o2o.business.estate;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.ImgCodeCheckEvent;
import com.cynonex.o2o.event.estate.ImgVerifyEvent;
import com.cynonex.o2o.event.estate.MCodeEvent;

import java.io.InputStream;

public class MCodeBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public MCodeBusiness(BaseEvent event) {
        super(event);
    }

    private void processImgCodeEvent(final ImgCodeCheckEvent event) {

        ImgCodeCheckEvent.MCodeRest rest = getRetrofit().create(ImgCodeCheckEvent.MCodeRest.class);
        // Both callbacks only return constants; the reply and any error are handled by startRest.
        RestCallback<ImgCodeCheckEvent.Response> callback = new RestCallback<ImgCodeCheckEvent.Response>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(ImgCodeCheckEvent.Response response) {
                return true;
            }
        };

        // The event's request object is sent as it is.
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    /**
     * Fetches a raw response body on an io thread and hands its byte stream to the event. The
     * subscription is stored in subscription, so abort() can cancel it.
     */
    private void processImgVerify(final ImgVerifyEvent event) {
        ImgVerifyEvent.Rest rest = getRetrofit().create(ImgVerifyEvent.Rest.class);

        Observable<ResponseBody> observable = rest.createRequest();
        observable = observable.subscribeOn(Schedulers.io());
        // No observeOn is applied, so onNext and onError run on the thread that delivers the body,
        // not on the main thread.
        subscription = observable.subscribe(
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is passed on as it is, with no retry.
                        responseError(e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The stream is handed over unread, and the body is not closed here, so
                        // createResonse on the event is what consumes it.
                        InputStream inputStream = body.byteStream();
                        event.createResonse(inputStream);
                        responseSuccess();
                    }
                }
        );
    }

    private void processMCodeEvent(final MCodeEvent event) {

        MCodeEvent.MCodeRest rest = getRetrofit().create(MCodeEvent.MCodeRest.class);
        RestCallback<MCodeEvent.MCodeResponse> callback = new RestCallback<MCodeEvent.MCodeResponse>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(MCodeEvent.MCodeResponse response) {
                return true;
            }
        };

        // Same pattern as the image-code check, with a different REST interface and response type.
        subscription = startRest(rest.createRequest(event.request()), callback);

    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }



    @Override
    protected void process()
    {

        // An event of none of these types gets no handler and no reply from this method.
        if (getEvent() instanceof MCodeEvent) {
            processMCodeEvent((MCodeEvent) getEvent());
        } else if (getEvent() instanceof ImgVerifyEvent) {
            processImgVerify((ImgVerifyEvent) getEvent());
        } else if (getEvent() instanceof ImgCodeCheckEvent){
            processImgCodeEvent((ImgCodeCheckEvent) getEvent());
        }
    }

}
