/*
 * Handles settings events by runtime type. Clearing the cache empties each directory path listed
 * in the request and then reports success. The subscription field and abort() follow the same
 * cancel pattern as the other business classes.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.FileUtils;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.SettingClearCacheEvent;
import com.cynonex.o2o.event.estate.SettingEvent;

public class SettingBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public SettingBusiness(BaseEvent event) {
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

        if( getEvent() instanceof SettingEvent){
            processGetSetting((SettingEvent) getEvent());
        }else if( getEvent() instanceof SettingClearCacheEvent){
            processClearCashe((SettingClearCacheEvent)getEvent());

        }
    }

    private void processClearCashe(SettingClearCacheEvent event){
        // A missing request or missing file list counts as nothing to clear, so it still ends in
        // success rather than an error.
        if(event.request() == null || event.request().getFileList() == null){
            responseSuccess();
            return;
        }

        for(String path : event.request().getFileList()){
            // Paths are cleared one at a time in list order, and success is reported after the
            // loop.
            FileUtils.clearDirectory(path);
        }
        responseSuccess();
    }


    private void processGetSetting(SettingEvent event){
    }

}
