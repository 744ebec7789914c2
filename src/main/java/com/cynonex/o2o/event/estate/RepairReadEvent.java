package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单读取事件
 */

public class RepairReadEvent extends BaseEvent<RepairReadEvent.Request, RepairReadEvent.Response> {
    /**
     * Holds the ids to mark as read. The list belongs to this request, so later changes to the
     * caller's list are not seen.
     */
    public class Request {
        private List<String> repairIds = new ArrayList<String>();

        /**
         * 工单读取事件的构造函数
         *
         * @param repair 工单id
         */
        public Request(String repair) {
            // A null id is stored as a null element, not skipped.
            repairIds.add(repair);
        }

        /**
         * Copies the given ids. A null list throws NullPointerException.
         */
        public Request(List<String> repairs) {
            repairIds.addAll(repairs);
        }

        /**
         * Returns the internal list itself, so edits by the caller change this request.
         */
        public List<String> getRepairIds() {
            return repairIds;
        }
    }

    public class Response {

    }

    /**
     * 多个工单已读事件
     *
     * @param requestid 请求id
     * @param repairIds 工单列表
     * @return 事件对象
     */
    public static RepairReadEvent create(long requestid, List<String> repairIds) {
        return new RepairReadEvent(requestid, repairIds);
    }

    /**
     * 单个工单已读事件
     *
     * @param requestid 请求id
     * @param repairId  工单id
     * @return 事件对象
     */
    public static RepairReadEvent create(long requestid, String repairId) {
        return new RepairReadEvent(requestid, repairId);
    }

    private RepairReadEvent(long requestid, String repairs) {
        super(requestid);
        setRequest(new Request(repairs));
    }

    private RepairReadEvent(long requestid, List<String> repairs) {
        super(requestid);
        setRequest(new Request(repairs));
    }
}
