/*
 * Carries a request to read the device's photo album. The factory wraps the given Context in a
 * Request, and the handler of the event fills the Response with the album's images grouped into
 * AlbumFolder entries.
 */
package com.cynonex.o2o.event.estate;

import android.content.Context;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.AlbumFolder;

import java.util.List;

/**
 * 读取本机相册：图片按文件夹分组
 */
public class AlbumEvent extends BaseEvent<AlbumEvent.Request, AlbumEvent.Response> {

    public static class Request {
        private Context context;

        public Request(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public static class Response {
        private List<AlbumFolder> folderList;

        public List<AlbumFolder> getFolderList() {
            return folderList;
        }

        public void setFolderList(List<AlbumFolder> folderList) {
            this.folderList = folderList;
        }
    }

    /**
     * Private, so create is the way to build one, and every event made by create already holds its
     * Context in a Request.
     */
    private AlbumEvent(long eventId, Context context) {
        super(eventId);
        setRequest(new Request(context));
    }

    public static AlbumEvent create(long eventId, Context context) {
        return new AlbumEvent(eventId, context);
    }
}
