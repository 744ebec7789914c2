/*
 * Asks for the cache to be cleared. create wraps the list of paths in a Request, which a handler
 * reads back through getFileList. The Response has no fields, so a reply carries no data.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

import java.util.List;

/**
 * 清除缓存：清空给出的每个目录
 */
public class SettingClearCacheEvent extends BaseEvent<SettingClearCacheEvent.Request, SettingClearCacheEvent.Response> {

    public static class Request {
        private List<String> fileList;

        /**
         * The list reference is kept as given, not copied.
         */
        public Request(List<String> fileList) {
            this.fileList = fileList;
        }

        public List<String> getFileList() {
            return fileList;
        }
    }

    public static class Response {
    }

    private SettingClearCacheEvent(long eventId, List<String> fileList) {
        super(eventId);
        setRequest(new Request(fileList));
    }

    public static SettingClearCacheEvent create(long eventId, List<String> fileList) {
        return new SettingClearCacheEvent(eventId, fileList);
    }
}
