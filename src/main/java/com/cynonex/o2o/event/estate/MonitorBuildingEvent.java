/*
 * Carries a building switch for the video intercom. A factory wraps the chosen building name in a
 * Request. Once the caller has that building's devices, createResponse builds a Response that
 * echoes the requested name alongside the device list. The name is taken from the request, so
 * createResponse relies on the constructor having set it.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.db.estate.Monitor;
import com.cynonex.o2o.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视对讲，楼栋切换事件
 */

public class MonitorBuildingEvent extends BaseEvent<MonitorBuildingEvent.Request, MonitorBuildingEvent.Response> {
    private MonitorBuildingEvent(long requestId, String buildingName) {
        super(requestId);
        setRequest(new Request(buildingName));
    }

    public static MonitorBuildingEvent creatae(long requestId, String buildingName) {
        return new MonitorBuildingEvent(requestId, buildingName);
    }

    /**
     * 传入真实设备
     */
    public void createResponse(List<Monitor> devices) {
        Response response = new Response();

        response.setBuildingName(request.getBuilding());

        // Copying into a new list means later changes to the caller's list do not reach the
        // response. A null argument gives an empty list, so a response built here never holds a
        // null device list.
        List<Monitor> real = new ArrayList<>();

        if (devices != null) {
            real.addAll(devices);
        }
        response.setDevices(real);

        setResponse(response);
    }

    public static class Request {
        private String building;

        public Request(String buildingName) {
            this.building = buildingName;
        }

        public String getBuilding() {
            return building;
        }
    }

    public static class Response {
        private String buildingName;
        private List<Monitor> devices;

        public String getBuildingName() {
            return buildingName;
        }

        public List<Monitor> getDevices() {
            return devices;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public void setDevices(List<Monitor> devices) {
            this.devices = devices;
        }
    }
}
