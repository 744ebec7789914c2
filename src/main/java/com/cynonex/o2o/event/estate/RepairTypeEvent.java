/*
 * Loads the list of repair types. RepairTypeRest GETs them from the server, and the Response is a
 * DataResponse whose result is a list of RepairTypeItem, each an id and a name. The event holds
 * only its id, as the constructor sets no Request.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import retrofit2.http.GET;

/**
 * 报修类型列表
 */
public class RepairTypeEvent extends BaseEvent<RepairTypeEvent.Request, RepairTypeEvent.Response> {

    public class Request {
    }

    public class Response extends DataResponse<List<RepairTypeItem>> {
    }

    /**
     * 报修类型：id 和名称
     */
    public static class RepairTypeItem implements Serializable {
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        /**
         * Lets the app build an item from stored values as well as from JSON; the id is stored as
         * given, null included.
         */
        public RepairTypeItem(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private RepairTypeEvent(long eventId) {
        super(eventId);
    }

    public static RepairTypeEvent create(long eventId) {
        return new RepairTypeEvent(eventId);
    }

    public interface RepairTypeRest {
        @GET("estate/repair/type")
        Observable<Response> createRequest();
    }
}
