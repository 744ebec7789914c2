package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

import java.io.InputStream;

import okhttp3.ResponseBody;
import rx.Observable;
import retrofit2.http.GET;

/**
 * Fetches a new image captcha. The reply is the raw image, not JSON.
 */
public class ImgVerifyEvent extends BaseEvent<ImgVerifyEvent.Request, ImgVerifyEvent.Response> {

    public static class Request {
    }

    public static class Response {
        private InputStream inputStream;

        public Response(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        /**
         * The image bytes, to be read once (e.g. by BitmapFactory.decodeStream).
         */
        public InputStream getInputStream() {
            return inputStream;
        }
    }

    private ImgVerifyEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static ImgVerifyEvent create(long eventId) {
        return new ImgVerifyEvent(eventId);
    }

    public void createResonse(InputStream inputStream) {
        setResponse(new Response(inputStream));
    }

    /**
     * Not streamed, so the whole image is read before the body reaches the caller and its stream
     * stays readable after the call.
     */
    public interface Rest {
        @GET("custom/verify/getPic?width=100&height=40&len=4")
        Observable<ResponseBody> createRequest();
    }
}
