package com.cynonex.o2o.core;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 业务管理：在工作线程中执行业务，并按事件 ID 记录正在执行的业务。
 * A business counts as running until its process() has returned and it has answered at least
 * once, so a download that reports progress stays running until it ends.
 */
public class BusinessManager {

    private static BusinessManager instance = null;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<Long, BaseBusiness> running = new ConcurrentHashMap<>();

    private BusinessManager() {
    }

    public static synchronized BusinessManager getInstance() {
        if (null == instance) {
            instance = new BusinessManager();
        }
        return instance;
    }

    /**
     * The same event may be submitted again (a business re-posts it for a second pass); the newer
     * business then replaces the older one under the event's id.
     */
    public void executeBusiness(final BaseBusiness business, final BaseBusiness.BusinessCallback callback) {
        final long eventId = business.getEvent().getEventId();
        running.put(eventId, business);
        executor.execute(new Runnable() {
            private boolean processed = false;
            private boolean answered = false;

            @Override
            public void run() {
                business.execute(business.new BusinessCallback() {
                    @Override
                    public void response(BaseEvent event) {
                        finished(false);
                        callback.response(event);
                    }
                });
                finished(true);
            }

            private synchronized void finished(boolean processReturned) {
                if (processReturned) {
                    processed = true;
                } else {
                    answered = true;
                }
                if (processed && answered) {
                    running.remove(eventId, business);
                }
            }
        });
    }

    public void abortAllBusiness() {
        List<BaseBusiness> businesses = new ArrayList<>(running.values());
        running.clear();
        for (BaseBusiness business : businesses) {
            business.abort();
        }
    }

    /**
     * @return the event with this id while its business is running, else null
     */
    public BaseEvent getEvent(long eventId) {
        BaseBusiness business = running.get(eventId);
        return business == null ? null : business.getEvent();
    }
}
