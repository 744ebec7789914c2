/*
 * Takes a video intercom screenshot. The Request carries the path the image should be saved to,
 * and createResponse records the file path that was actually written, which consumers read through
 * getFilePath. Because the two paths are held separately, a caller can see where the image ended
 * up even when it differs from the requested location.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

/**
 * 可视对讲，截屏
 */

public class MonitorSnapshotEvent extends BaseEvent<MonitorSnapshotEvent.Request, MonitorSnapshotEvent.Response> {
    private MonitorSnapshotEvent(long requestId, String savePath) {
        super(requestId);
        setRequest(new Request(savePath));
    }

    public static MonitorSnapshotEvent create(long requestId, String savePath) {
        return new MonitorSnapshotEvent(requestId, savePath);
    }

    public void createResponse(String filePath) {
        setResponse(new Response(filePath));
    }

    public class Request {
        private String savePath;

        public Request(String savePath) {
            this.savePath = savePath;
        }

        public String getSavePath() {
            return savePath;
        }
    }

    public class Response {
        private String filePath;

        public Response(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
