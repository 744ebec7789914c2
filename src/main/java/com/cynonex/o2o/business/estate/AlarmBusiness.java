/*
 * Handles alarm events, chosen in process() by the event's runtime type: paged alarm lists,
 * dealing with an alarm on the server, marking alarms read, and counting unread alarms. A list
 * request is served from the local alarm table, or from the server; server pages are merged into
 * that table by saveData2Db, and an unsuccessful reply or a network error falls back to the local
 * page. Read and unread-count requests touch only the local table and answer at once through
 * responseSuccess(). Server calls store their Subscription in one field, so abort() cancels the
 * latest one.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.AlarmHelper;
import com.cynonex.o2o.db.estate.Alarm;
import com.cynonex.o2o.model.PageResult;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.AlarmDealEvent;
import com.cynonex.o2o.event.estate.AlarmListEvent;
import com.cynonex.o2o.event.estate.AlarmReadEvent;
import com.cynonex.o2o.event.estate.AlarmUnreadCountEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 报警业务
 */
public class AlarmBusiness extends BaseBusiness {

    /**
     * Holds the server request (list or deal) so abort() can cancel it. It stays null until a
     * server call starts.
     */
    private Subscription subscription = null;

    public AlarmBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * Turns a stored row into the event bean, formatting the alarm time to text and pairing type
     * id and name into AlarmBean.Type; saveData2Db does the reverse mapping and parses the time
     * back.
     */
    private void copyDataFromDb(Alarm dbData, AlarmBean bean) {

        bean.setId(dbData.getId());
        bean.setAlarmArea(dbData.getAlarmArea());
        bean.setAlarmTime(DateUtils.formatTime(dbData.getAlarmTime()));
        bean.setAlarmPosition(dbData.getAlarmPosition());
        bean.setAlarmType(new AlarmBean.Type(dbData.getAlarmTypeId(), dbData.getAlarmType()));
        bean.setDeviceType(dbData.getDeviceType());
        bean.setProcessor(dbData.getProcessor());
        bean.setProcessResult(dbData.getProcessResult());
        bean.setProcessStatus(dbData.getProcessStatus());
        bean.setProcessTime(dbData.getProcessTime());
        bean.setThumbUrl(dbData.getThumbUrl());
        bean.setRead(dbData.getIsRead());
    }

    /**
     * 报警列表从本地加载
     *
     * @param response 返回
     */
    private void loadListFromDb(AlarmListEvent event, AlarmListEvent.Response response) {

        List<AlarmBean> beans = new ArrayList<>();
        // The community comes from the session, not from the request, so the page always belongs
        // to the community currently selected.
        String communityId = BusinessSession.getInstance().getCommunityId();
        List<Alarm> alarms = AlarmHelper.load(communityId, event.request().getCurPage(), event.request().getPageSize(),
                event.request().getStartTime(), event.request().getEndTime());
        for (Alarm dbData : alarms) {
            AlarmBean bean = new AlarmBean();
            copyDataFromDb(dbData, bean);
            beans.add(bean);
        }
        // The total is AlarmHelper.count(communityId), which gets no time window, so with a
        // start/end filter it can exceed the number of rows that match the filter.
        event.createResponse(beans, AlarmHelper.count(communityId));
        // A failed server reply is passed in here, and the local page is copied into it so the
        // caller gets local data in place of the failure; other callers pass null and only the
        // event's own response is filled.
        if (response != null) {
            response.setResult(event.response().getResult());
        }
    }

    /**
     * 处理报警：发往服务器，回复即处理后的报警（无 ret 外壳，失败时没有 id），存入本地以便列表显示已处理
     */
    private void processDealEvent(AlarmDealEvent event) {
        AlarmDealEvent.AlarmDealRest rest = getRetrofit().create(AlarmDealEvent.AlarmDealRest.class);
        subscription = startRest(rest.createRequest(event.request()), new RestCallback<AlarmDealEvent.Response>() {
            @Override
            public boolean onResponse(AlarmDealEvent.Response response) {
                // A null reply, or one without an id, returns false, the same value onError
                // returns; only a reply carrying an id is saved.
                if (response == null || response.getId() == null) {
                    return false;
                }
                // The reply is itself an AlarmBean, so it is wrapped in a one-element list to
                // reuse the batch save, which keeps any local read flag.
                saveData2Db(Collections.<AlarmBean>singletonList(response));
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        });
    }

    /**
     * 处理报警列表请求
     *
     * @param event 事件
     */
    private void processListEvent(final AlarmListEvent event) {

        // Local-only requests are answered synchronously, with no server call and no subscription.
        if (!event.request().isFromServer()) {
            loadListFromDb(event, null);
            responseSuccess();
        } else {
            RestCallback<AlarmListEvent.Response> restCallback = new RestCallback<AlarmListEvent.Response>() {
                @Override
                public boolean onResponse(AlarmListEvent.Response response) {
                    // On success the server page is stored and the server response is left as it
                    // is; any other reply gets the local page written into it.
                    if (response != null && response.isSuccess()) {
                        PageResult<AlarmBean> pageBeans = response.getResult();
                        saveData2Db(pageBeans.getData());
                    } else {
                        loadListFromDb(event, response);
                    }
                    // Both branches return true, so a fallback to local data counts as handled
                    // rather than as an error.
                    return true;
                }

                @Override
                public boolean onError() {
                    loadListFromDb(event, null);
                    return true;
                }

            };

            AlarmListEvent.Rest rest = getRetrofit().create(AlarmListEvent.Rest.class);
            // Both times must be positive to pick the time-range request, which sends no page size
            // or page; e.g. 1500000000000 is sent as 1500000000 after dividing by 1000. Otherwise
            // paging parameters are sent and no times.
            if (event.request().getStartTime() > 0 && event.request().getEndTime() > 0) {
                subscription = startRest(rest.createRequest(event.request().getStartTime() / 1000,
                        event.request().getEndTime() / 1000, event.request().getCommunityId(),
                        event.request().getSdkCommunitiesId()), restCallback);
            } else {
                subscription = startRest(rest.createRequest(event.request().getPageSize(),
                        event.request().getCurPage(), event.request().getCommunityId(),
                        event.request().getSdkCommunitiesId()), restCallback);
            }
        }
    }

    /**
     * 设置旧的报警为已读
     *
     * @param event 事件
     */
    private void processReadEvent(AlarmReadEvent event) {
        List<Alarm> alarms = new ArrayList<>();
        // Each id is looked up on its own; ids with no local row are skipped, and the read flag is
        // changed only locally.
        for (String id : event.request().getAlarmIds()) {
            Alarm dbData = AlarmHelper.loadById(id);
            if (dbData != null) {
                dbData.setIsRead(true);
                alarms.add(dbData);
            }
        }
        // The write happens only if at least one row was found, but success is reported even when
        // none matched.
        if (alarms.size() > 0) {
            AlarmHelper.insertOrReplaceInTx(alarms);
        }
        responseSuccess();
    }

    private void processUnreadCountEvent(AlarmUnreadCountEvent event) {
        // The unread count is filtered only by the request's deal method; no community id is
        // passed.
        event.createResponse(AlarmHelper.unreadCount(event.request().getDealMethod()));
        responseSuccess();
    }

    /**
     * 报警列表保存到本地DB
     *
     * @param beans 报警列表
     */
    private void saveData2Db(List<AlarmBean> beans) {
        List<Alarm> results = new ArrayList<>();
        Alarm dbData;
        String curCommunitityId = BusinessSession.getInstance().getCommunityId();

        // A null or empty list returns before any write.
        if (beans == null || beans.size() == 0) {
            return;
        }

        for (AlarmBean bean : beans) {
            // Existing rows are updated in place so the local read flag can be kept; rows not yet
            // stored start as new entities.
            dbData = AlarmHelper.loadById(bean.getId());
            if (dbData == null) {
                dbData = new Alarm();
                dbData.setIsRead(false);
            } else {
                // 不更新本地已修改的已读标志
                bean.setRead(dbData.getIsRead());
            }
            dbData.setId(bean.getId());
            dbData.setAlarmArea(bean.getAlarmArea());
            dbData.setAlarmTime(DateUtils.parseTime(bean.getAlarmTime()));
            dbData.setAlarmPosition(bean.getAlarmPosition());
            dbData.setAlarmType(bean.getAlarmType().getName());
            dbData.setAlarmTypeId(bean.getAlarmType().getId());
            dbData.setDeviceType(bean.getDeviceType());
            dbData.setProcessor(bean.getProcessor());
            dbData.setProcessResult(bean.getProcessResult());
            dbData.setProcessStatus(bean.getProcessStatus());
            dbData.setProcessTime(bean.getProcessTime());
            dbData.setThumbUrl(bean.getThumbUrl());
            // For a row already stored this is the local flag copied into the bean above, so a
            // server refresh does not clear a local read mark.
            dbData.setIsRead(bean.isRead());
            // Rows are tagged with the session's current community rather than a value from the
            // bean; loadListFromDb filters on this.
            dbData.setCommunityId(curCommunitityId);
            results.add(dbData);
        }

        // The whole batch is written in one insert-or-replace transaction.
        AlarmHelper.insertOrReplaceInTx(results);

    }

    @Override
    public void abort() {
        // Only the most recent request is held, so an earlier request that is still running cannot
        // be cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {
        // An event of any other type gets no response at all.
        if (getEvent() instanceof AlarmListEvent) {
            processListEvent((AlarmListEvent) getEvent());
        } else if (getEvent() instanceof AlarmDealEvent) {
            processDealEvent((AlarmDealEvent) getEvent());
        } else if (getEvent() instanceof AlarmReadEvent) {
            processReadEvent((AlarmReadEvent) getEvent());
        } else if (getEvent() instanceof AlarmUnreadCountEvent) {
            processUnreadCountEvent((AlarmUnreadCountEvent) getEvent());
        }
    }
}
