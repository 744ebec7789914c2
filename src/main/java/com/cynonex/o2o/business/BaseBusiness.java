/*
 * Base for business objects that each handle one event and answer it through a BusinessCallback.
 * execute stores the callback and runs the subclass's process on the calling thread, turning a
 * RuntimeException from it into an error answer. process either answers at once through
 * responseSuccess or responseError, or starts a REST call with startRest, whose subscriber writes
 * the reply or failure into the event's result and then answers. Every REST call goes through one
 * shared Retrofit, built lazily from ApiEndpoint.baseUrl, whose OkHttp client sends each request
 * through SessionInterceptor to rewrite its URL and attach the session token. A reply carrying the
 * server's session-failure code also posts an AuthFailEvent on the response bus.
 */
package com.cynonex.o2o.business;

import android.util.Log;

import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.simpleEvent.AuthFailEvent;
import com.cynonex.o2o.exception.FailureException;
import com.cynonex.o2o.model.ApiEndpoint;
import com.cynonex.o2o.model.BaseResponse;
import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 业务基类：一个业务对象处理一个事件，结果通过 {@link BusinessCallback} 交回。
 */
public abstract class BaseBusiness {

    private static final String TAG = "business";

    /** 服务器返回的会话失效错误码 */
    private static final String CODE_AUTH_FAIL = "WS_PRIVATE_0005";

    /** 请求头中的会话 token */
    private static final String HEADER_TOKEN = "token";

    /**
     * Shared by every business and guarded by the class lock in getRetrofit and resetBaseUrl; null
     * means the next getRetrofit builds a new one.
     */
    private static Retrofit retrofit = null;

    private final BaseEvent event;

    /**
     * Set by execute; until then answer drops every result, since it only calls a non-null
     * callback.
     */
    private BusinessCallback callback = null;

    public BaseBusiness(BaseEvent event) {
        this.event = event;
    }

    public BaseEvent getEvent() {
        return event;
    }

    /**
     * Runs the business on the calling thread; every answer goes to the given callback.
     */
    public final void execute(BusinessCallback callback) {
        // Stored before process runs, because answers can come both from process itself and later
        // from the subscribers that startRest creates.
        this.callback = callback;
        try {
            process();
        } catch (RuntimeException e) {
            Log.e(TAG, "process failed: " + event, e);
            // Mapped like any other failure: a JsonParseException, which is unchecked, gives -4,
            // and most other runtime exceptions give -5.
            responseError(e);
        }
    }

    /**
     * May answer before returning, or only start asynchronous work and return, in which case the
     * answer comes later from another thread.
     */
    protected abstract void process();

    /**
     * BusinessManager.abortAllBusiness calls this on every business it still counts as running.
     */
    public abstract void abort();

    /**
     * 基础地址改变后，下一次请求重新创建 Retrofit
     */
    public static synchronized void resetBaseUrl() {
        retrofit = null;
    }

    protected static synchronized Retrofit getRetrofit() {
        // ApiEndpoint.baseUrl is read only here, when the instance is built, so a later change to
        // it takes effect only after resetBaseUrl.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new SessionInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiEndpoint.baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Subscribes on an io thread. The callback sees the parsed body first; the body is then stored
     * as the event's response, and the event is answered: onResponse true gives success, false an
     * error (a result code the callback set stays). On a failure, onError true counts as handled
     * (success), false answers with the error mapped from the throwable.
     */
    protected <T> Subscription startRest(Observable<T> observable, final RestCallback<T> restCallback) {
        // Subscribing on Schedulers.io moves the request off the calling thread, so onNext and
        // onError, and with them the BusinessCallback, run off the caller's thread.
        return observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<T>() {
            // Nothing to do on completion: each answer is given from onNext or onError.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "rest error: " + e);
                // When the callback has handled the failure, the event is answered as a success
                // even though no response body is set.
                if (restCallback.onError()) {
                    responseSuccess();
                } else {
                    responseError(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(T body) {
                // The session-failure check runs before the callback and does not stop it: the
                // event is still answered below, and the AuthFailEvent is a separate notice on the
                // response bus.
                if (body instanceof BaseResponse && isAuthFail(((BaseResponse) body).getErrorCode())) {
                    BusinessBus.getInstance().postResponse(new AuthFailEvent());
                }
                boolean handled = restCallback.onResponse(body);
                // Stored whether or not the reply was handled, so a receiver of an error answer
                // can still read the body.
                event.setResponse(body);
                if (handled) {
                    responseSuccess();
                } else if (event.getResult().getCode() != BaseEvent.Result.NONE) {
                    // The callback chose its own result with event.setResult, so that code and
                    // message are sent unchanged.
                    answer();
                } else {
                    String msg = (body instanceof BaseResponse) ? ((BaseResponse) body).getErrorMsg() : null;
                    // Example: a BaseResponse whose error message is null, or a body of another
                    // type, is answered with EVAPI_REST_ERROR and the text "rest response error".
                    responseError(BaseEvent.Result.EVAPI_REST_ERROR, msg == null ? "rest response error" : msg);
                }
            }
        });
    }

    private static boolean isAuthFail(String code) {
        // Matches the code itself or any code that extends it after a dot, such as CODE_AUTH_FAIL
        // + ".1". It does not match a code that only starts with the same characters, such as
        // CODE_AUTH_FAIL + "1".
        return code != null && (code.equals(CODE_AUTH_FAIL) || code.startsWith(CODE_AUTH_FAIL + "."));
    }

    protected void responseSuccess() {
        // A success carries an empty message.
        event.setResult(BaseEvent.Result.SUCCESS, "");
        answer();
    }

    protected void responseError(int code, String msg) {
        event.setResult(code, msg);
        answer();
    }

    /**
     * -3 timeout, -4 unreadable reply, -8 host not reachable (no network), -9 connection or
     * server failure, -5 anything else.
     */
    protected void responseError(Throwable e) {
        // The order of the tests matters. SocketTimeoutException, EOFException,
        // UnknownHostException and ConnectException are all IOExceptions, so each must be tested
        // before the IOException branch; an UnknownHostException therefore gives -8, not -9. A
        // null throwable matches nothing and gives -5 with an empty message.
        int code;
        if (e instanceof SocketTimeoutException) {
            code = -3;
        } else if (e instanceof JsonParseException || e instanceof EOFException) {
            code = -4;
        } else if (e instanceof UnknownHostException) {
            code = -8;
        } else if (e instanceof ConnectException || e instanceof IOException || e instanceof HttpException) {
            code = -9;
        } else {
            code = -5;
        }
        // String.valueOf turns a null exception message into the text "null".
        responseError(code, e == null ? "" : String.valueOf(e.getMessage()));
    }

    private void answer() {
        // Without a callback the result stays on the event, but nobody is told.
        if (callback != null) {
            callback.response(event);
        }
    }

    /**
     * Implemented by subclasses, and both methods run on the subscriber's thread. When onResponse
     * returns false, it may call event.setResult to choose the error that is answered.
     */
    public interface RestCallback<T> {
        /** @return true when the reply was handled and the event succeeds */
        boolean onResponse(T response);

        /** @return true when the failure was handled (e.g. answered from the database) */
        boolean onError();
    }

    /**
     * An inner class, so each instance is bound to a BaseBusiness and is created as business.new
     * BusinessCallback(), as BusinessManager does.
     */
    public abstract class BusinessCallback {
        public abstract void response(BaseEvent event);
    }

    /**
     * Applies {@link ApiEndpoint#rewriteUrl} and, for checked paths, sends the session token.
     */
    private static class SessionInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Every call through the shared client passes here, so the URL rewrite and the token
            // apply to all REST calls.
            Request request = chain.request();
            HttpUrl url;
            try {
                url = ApiEndpoint.rewriteUrl(request.url());
            } catch (FailureException e) {
                // intercept may throw only IOException, so a failed rewrite is wrapped; when it
                // reaches startRest's onError, responseError maps it to -9.
                throw new IOException(e.getMessage(), e);
            }
            Request.Builder builder = request.newBuilder().url(url);
            // The check runs on the rewritten URL, not on the URL the request was built with.
            if (ApiEndpoint.needsCheck(url.toString())) {
                String token = BusinessSession.getInstance().getToken();
                // A null or empty token leaves the request without the header rather than sending
                // an empty one.
                if (token != null && !token.isEmpty()) {
                    builder.header(HEADER_TOKEN, token);
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
