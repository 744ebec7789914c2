package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.VersionBean;
import com.cynonex.o2o.model.DataResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the server for an APK newer than the installed version code. With no newer version the
 * server answers ret != 0 with code WS_VERSION_11023.
 */
public class APKUpdateEvent extends BaseEvent<APKUpdateEvent.Request, APKUpdateEvent.Response> {

    public class Request {
        @SerializedName("versionCode")
        private int versionCode;

        public Request(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    public class Response extends DataResponse<VersionBean> {
        /**
         * Set locally when this version was already offered within the last day; not sent by the
         * server.
         */
        private transient boolean checked = false;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    private APKUpdateEvent(long eventId, int versionCode) {
        super(eventId);
        setRequest(new Request(versionCode));
    }

    public static APKUpdateEvent createRequest(long eventId, int versionCode) {
        return new APKUpdateEvent(eventId, versionCode);
    }

    public interface Rest {
        @POST("appInfo/estate/checkUpdate")
        Observable<Response> createRequest(@Body Request request);
    }
}
