/*
 * Downloads the event's URL to its save path, with progress reporting or without, as the event
 * asks. The progress path subscribes to the Retrofit observable directly and sends prepare,
 * progress and finish responses through the same event, each followed by responseSuccess(). The
 * silent path goes through startRest and writes the body in its callback. Both store their
 * Subscription for abort().
 */
package com.cynonex.o2o.business.estate;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.StreamUtils;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.DownLoadEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载业务
 */
public class DownLoadBusiness extends BaseBusiness {

    public DownLoadBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * Both paths assign this field, so abort() can cancel a download with or without progress.
     */
    private Subscription subscription = null;

    private void process(DownLoadEvent event) {
        if (event.isShowProgress()) {
            processWithProgress(event);
        } else {
            processWithoutProgress(event);
        }
    }

    private void processWithProgress(final DownLoadEvent event) {
        Observable<ResponseBody> observable = getRetrofit().create(DownLoadEvent.Rest.class)
                .download(event.request().getUrl());

        // subscribeOn without observeOn, so onNext, the file copy and every progress response run
        // on an io thread.
        observable = observable.subscribeOn(Schedulers.io());
        // 通知开始下载
        event.createPrepareResponse();
        responseSuccess();

        subscription = observable.subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                responseError(e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {

                    final long totleSize = responseBody.contentLength();
                    // OkHttp reports -1 when the length is unknown, so a response without a length
                    // gets error -13 with an empty message.
                    if (totleSize <= 0) {//服务器返回的文件长度错误直接返回错误消息
                        responseError(-13, "");
                        return;
                    }
                    InputStream is = responseBody.byteStream();

                    // One hundredth of the total is passed as the step; e.g. 250000 bytes gives
                    // 2500, and a file under 100 bytes gives 0.
                    long progressPiece = totleSize / 100;
                    StreamUtils.copyWithProgress(is, new File(event.request().getSavePath()), progressPiece,
                            new StreamUtils.ProgressListener() {
                                @Override
                                public void progress(long currSize) {
                                    // Sizes beyond the total are not reported, so progress never
                                    // claims more than 100 percent.
                                    if (currSize <= totleSize) {
                                        event.createPrgressResponse(totleSize, currSize);
                                        responseSuccess();
                                    }
                                }

                                @Override
                                public void finish() {
                                    // 下载完成
                                    event.createSuccessResponse(totleSize, totleSize);
                                    responseSuccess();
                                }
                            });

                } catch (IOException e) {
                    e.printStackTrace();
                    responseError(e);
                }
            }
        });
    }

    private void processWithoutProgress(final DownLoadEvent event) {
        RestCallback<ResponseBody> restCallback = new RestCallback<ResponseBody>() {

            @Override
            public boolean onResponse(ResponseBody body) {

                boolean result = false;

                try {

                    InputStream is = body.byteStream();
                    // A null listener means no progress is reported on this path.
                    StreamUtils.copyStream(is, new File(event.request().getSavePath()), null);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // True only once the copy has finished; an IOException is printed and returns
                // false.
                return result;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        DownLoadEvent.Rest rest = getRetrofit().create(DownLoadEvent.Rest.class);
        subscription = startRest(rest.download(event.request().getUrl()), restCallback);
    }

    @Override
    public void abort() {
        // Cancels whichever download is running, on either path.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {
        // Events of any other type get no response.
        if (getEvent() instanceof DownLoadEvent) {
            process((DownLoadEvent) getEvent());
        }
    }
}
