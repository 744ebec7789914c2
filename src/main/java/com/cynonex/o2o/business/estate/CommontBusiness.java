/*
 * Runs two server requests: an APK update check and an app config fetch, chosen in process() by
 * the event type. The update check compares the server's version with the locally stored Version
 * record and uses that record's insert time to decide whether the response is marked as already
 * checked. The app config result is stored in BusinessPrefences. Both requests store their
 * Subscription in one field for abort().
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.db.VersionHelper;
import com.cynonex.o2o.db.estate.Version;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.APKUpdateEvent;
import com.cynonex.o2o.event.estate.AppConfigEvent;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.cynonex.o2o.event.estate.bean.VersionBean;

import java.util.Date;

public class CommontBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public CommontBusiness(BaseEvent event) {
        super(event);
    }

    private void processApkUpdate(APKUpdateEvent event) {
        RestCallback<APKUpdateEvent.Response> restCallback = new RestCallback<APKUpdateEvent.Response>() {
            @Override
            public boolean onResponse(APKUpdateEvent.Response response) {

                if (response != null && response.getResult() != null) {
                    VersionBean versionBean = response.getResult();
                    // A version the table has not seen is saved with the current time as its
                    // insert time, and the response is not marked checked.
                    Version version = VersionHelper.loadById(versionBean);
                    if (version != null) {
                        // If DateUtils.isAfterDay does not report the current time as past the
                        // stored insert time, the response is flagged checked; otherwise the
                        // insert time is reset to now.
                        if (!DateUtils.isAfterDay(new Date().getTime(),
                                DateUtils.parseTime(version.getInsertTime()))) {
                            // 未到重新检查时间，标记为已检查
                            response.setChecked(true);
                        } else {
                            // 重新设置插入时间
                            version.setInsertTime(DateUtils.formatTime(new Date().getTime()));
                            VersionHelper.insertOrReplace(version);
                        }
                    } else {
                        saveToDb(versionBean);
                    }
                }
                // A null reply or missing result still returns true, with nothing stored.
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }

        };

        APKUpdateEvent.Rest rest = getRetrofit().create(APKUpdateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), restCallback);
    }

    /**
     * Copies every field across and stamps the insert time with the current time, which the update
     * check later reads back.
     */
    private void saveToDb(VersionBean versionBean) {

        if (versionBean != null) {
            Version version = new Version();
            version.setNotes(versionBean.getNotes());
            version.setReleaseTime(versionBean.getReleaseTime());
            version.setUpdateTime(versionBean.getUpdateTime());
            version.setTitle(versionBean.getTitle());
            version.setSaveFile(versionBean.getSaveFilePath());
            version.setForceUpdate(versionBean.isForceUpdate());
            version.setVersionCode(versionBean.getVersionCode());
            version.setVersionName(versionBean.getVersionName());
            version.setUrl(versionBean.getUrl());
            version.setInsertTime(DateUtils.formatTime(new Date().getTime()));
            VersionHelper.insertOrReplace(version);
        }

    }

    @Override
    public void abort() {
        // Only the latest of the two requests is held, so abort() cancels just that one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {
        if (getEvent() instanceof AppConfigEvent) {
            process((AppConfigEvent) getEvent());

        } else if (getEvent() instanceof APKUpdateEvent) {
            processApkUpdate((APKUpdateEvent) getEvent());
        }
    }

    /**
     * An overload of process(); the request takes no arguments, and only a non-null result
     * overwrites the stored app config.
     */
    public void process(final AppConfigEvent event) {
        RestCallback<AppConfigEvent.Response> restCallback = new RestCallback<AppConfigEvent.Response>() {
            @Override
            public boolean onResponse(AppConfigEvent.Response response) {
                if (response != null && response.getResult() != null) {

                    AppConfigBean appConfig = response.getResult();
                    BusinessPrefences.getInstance().setAppConfig(appConfig);

                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AppConfigEvent.Rest rest = getRetrofit().create(AppConfigEvent.Rest.class);
        subscription = startRest(rest.createRequest(), restCallback);
    }
}
