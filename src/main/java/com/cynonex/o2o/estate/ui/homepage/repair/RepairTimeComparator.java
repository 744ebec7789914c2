/*
 * Orders repairs for the repair lists by comparing parsed times, choosing which time to compare
 * from the states of each pair. Every branch compares the longs returned by DateUtils.parseTime
 * and returns -1 when lhs is later, so later items sort toward the front.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.common.DateUtils;

import java.util.Comparator;
import com.cynonex.o2o.event.estate.RepairDealEvent;

/**
 * Newest first: by create time when both are pending, by begin time when both
 * are in progress, otherwise by finish time.
 */
class RepairTimeComparator implements Comparator<RepairBean> {

                final RepairBaseFragment fragment;


                RepairTimeComparator(RepairBaseFragment fragment) {
                               super();

                   this.fragment = fragment;
                }

    @Override
    public int compare(RepairBean lhs, RepairBean rhs) {
        // For example, two pending repairs created at parsed times 2000 and 1000 compare as -1, so
        // the one at 2000 comes first.
        if (lhs.getRepairBase().getRepairState() == RepairDealEvent.STATE_NONE
                && rhs.getRepairBase().getRepairState() == RepairDealEvent.STATE_NONE) {
            if (DateUtils.parseTime(lhs.getRepairBase().getCreateTime()) > DateUtils.parseTime(rhs.getRepairBase().getCreateTime())) {
                return -1;
            } else if (DateUtils.parseTime(lhs.getRepairBase().getCreateTime()) < DateUtils.parseTime(rhs.getRepairBase().getCreateTime())) {
                return 1;
            } else {
                return 0;
            }
        } else if (lhs.getRepairBase().getRepairState() == RepairDealEvent.STATE_DOING
                && rhs.getRepairBase().getRepairState() == RepairDealEvent.STATE_DOING) {
            // In-progress pairs read their begin times from the repair orders, not from the repair
            // base.
            if (DateUtils.parseTime(lhs.getRepairOrders().getBeginTime()) > DateUtils.parseTime(rhs.getRepairOrders().getBeginTime())) {
                return -1;
            } else if (DateUtils.parseTime(lhs.getRepairOrders().getBeginTime()) < DateUtils.parseTime(rhs.getRepairOrders().getBeginTime())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            if (DateUtils.parseTime(lhs.getRepairOrders().getFinishTime()) > DateUtils.parseTime(rhs.getRepairOrders().getFinishTime())) {
                return -1;
            } else if (DateUtils.parseTime(lhs.getRepairOrders().getFinishTime()) < DateUtils.parseTime(rhs.getRepairOrders().getFinishTime())) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
