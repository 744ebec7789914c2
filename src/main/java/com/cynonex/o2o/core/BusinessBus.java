package com.cynonex.o2o.core;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 中间层总线：请求总线把 UI 的事件交给 BusinessService，响应总线把业务结果交回 UI。
 * Responses are always delivered on the main thread, because their handlers touch views.
 */
public class BusinessBus {

    private static BusinessBus instance = null;

    /**
     * Requests may be posted from any thread (the businesses re-post events from their worker
     * threads), so neither bus is bound to the main thread.
     */
    private final Bus requestBus = new Bus(ThreadEnforcer.ANY, "request");

    private final Bus responseBus = new Bus(ThreadEnforcer.ANY, "response");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Requests posted before BusinessService has registered (the first screen starts before the
     * service is created) wait here and are delivered once it registers.
     */
    private final List<Object> pendingRequests = new ArrayList<>();

    private int requestReceivers = 0;

    /**
     * Responses handed to the main thread and not yet delivered. A business may answer with the
     * same event object again while it waits (download progress); the handler reads the event's
     * state when it runs, so one delivery shows the latest state and the repeat is dropped.
     */
    private final Set<Object> pendingResponses =
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private BusinessBus() {
    }

    public static synchronized BusinessBus getInstance() {
        if (null == instance) {
            instance = new BusinessBus();
        }
        return instance;
    }

    public void registerRequest(Object receiver) {
        final List<Object> waiting;
        synchronized (pendingRequests) {
            requestBus.register(receiver);
            requestReceivers++;
            waiting = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        if (!waiting.isEmpty()) {
            // Delivered after the receiver has finished its own start-up.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Object request : waiting) {
                        requestBus.post(request);
                    }
                }
            });
        }
    }

    public void unregisterRequest(Object receiver) {
        synchronized (pendingRequests) {
            requestBus.unregister(receiver);
            requestReceivers--;
        }
    }

    public void postRequest(Object request) {
        synchronized (pendingRequests) {
            if (requestReceivers <= 0) {
                pendingRequests.add(request);
                return;
            }
        }
        requestBus.post(request);
    }

    public void registerResponse(Object receiver) {
        responseBus.register(receiver);
    }

    public void unregisterResponse(Object receiver) {
        responseBus.unregister(receiver);
    }

    public void postResponse(final Object response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseBus.post(response);
        } else {
            synchronized (pendingResponses) {
                if (!pendingResponses.add(response)) {
                    return;
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (pendingResponses) {
                        pendingResponses.remove(response);
                    }
                    responseBus.post(response);
                }
            });
        }
    }
}
