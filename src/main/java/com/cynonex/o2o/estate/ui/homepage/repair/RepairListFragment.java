/*
 * A shared base for the three tab lists of repairs: subclasses supply the adapter, the request id
 * whose list replies they accept, and which repair states they keep. repairListEvent passes a
 * matching reply's page info and data to the base list, and tryLazyLoad copies getData into the
 * adapter. updateRepair inserts, moves or drops one repair according to its state, and
 * onDataLoaded sorts loaded data by latest time first. Tapping a row marks that repair read, sends
 * a read request and then calls the onRepairClicked hook.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseListFragment;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.ui.widget.PullToRefreshListView;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.RepairReadEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.cynonex.o2o.event.estate.RepairDealEvent;

public abstract class RepairListFragment extends BaseListFragment<RepairBean> implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    /**
     * Created once in initViews; until then tryLazyLoad does nothing.
     */
    BaseListAdapter repairAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setEmptyText(R.string.repair_list_empty);
        repairAdapter = createAdapter();
        setAdapter(repairAdapter);
    }

    @Override
    protected void tryLazyLoad() {
        // If this is called before initViews has created the adapter, nothing is shown, and the
        // data stays only in the base list.
        if (repairAdapter != null) {
            List<RepairBean> repairBeans = getData();
            repairAdapter.setItems(repairBeans);
            repairAdapter.notifyDataSetChanged();
        }
    }

    public abstract BaseListAdapter createAdapter();

    public abstract int getRequestId();

    protected abstract boolean matchState(int repairState);

    /**
     * Does nothing here; a subclass can override it to act on a tapped repair after it has been
     * marked read.
     */
    public void onRepairClicked(RepairBean repairBean) {

    }

    public void repairListEvent(RepairListEvent event) {
        // Each tab has its own request id, so a reply meant for another tab is ignored here.
        if (event.getEventId() == getRequestId()) {
            // The refresh and loading indicators end for every matching reply, whether it
            // succeeded or not.
            getRefreshView().onRefreshComplete();
            hideLoading();

            if (event.response() != null && event.response().getResult() != null) {
                setPageInfo(event.response().getResult().getPage());
                setData(event.response().getResult().getData());
            }

            // Runs on every matching reply, after the data step.
            ErrorHelper.showEventError(getActivity(), event, R.string.repair_list_upload_failed);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > createAdapter().getCount()) {
            return;
        }

        List<RepairBean> repairBeans = getData();
        // Positions are offset by one from the data list: position 1 maps to index 0.
        RepairBean repairBean = repairBeans.get(position - 1);
        // The read flag is set locally and the list is redrawn at once, before the read request
        // with event id 18 is sent.
        repairBean.setRead(true);
        repairAdapter.notifyDataSetChanged();

        BusinessInterface.getInstance().request(RepairReadEvent.create(18L, repairBean.getRepairBase().getRepairId()));

        onRepairClicked(repairBean);
    }

    public void updateRepair(RepairBean repairBean) {
        if (repairBean == null || repairBean.getRepairBase() == null) {
            return;
        }

        List<RepairBean> repairBeans = getData();
        if (repairBeans == null) {
            repairBeans = new ArrayList<>();
        }
        // indexOf relies on RepairBean equality, so an updated copy finds the old entry only if
        // equals treats the two as the same.
        int position = repairBeans.indexOf(repairBean);

        // A repair whose state belongs to this tab keeps its old index, or goes to the top if it
        // was not listed. For example, one found at index 3 is removed and put back at 3, while
        // one not found is inserted at 0.
        if (matchState(repairBean.getRepairBase().getRepairState())) {
            if (position != -1) {
                repairBeans.remove(position);
            }
            position = position == -1 ? 0 : position;
            repairBeans.add(position, repairBean);

        } else {
            if (position != -1) {
                repairBeans.remove(position);
            }
        }

        // The edited list is stored back and then pushed into the adapter, which also covers the
        // case where getData returned null.
        setData(repairBeans);
        tryLazyLoad();
    }

    @Override
    public void onDataLoaded(List<RepairBean> data) {
        if (data != null) {
            // Sorts in place in descending time order: two untreated repairs are compared by
            // creation time, two in progress by order begin time, and any other pair, including
            // pairs in different states, by order finish time. Equal times return 0, and since
            // Collections.sort is stable, such items keep their order.
            Collections.sort(data, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRepairs((RepairBean) o1, (RepairBean) o2);
                }

                public int compareRepairs(RepairBean bean1, RepairBean bean2) {
                    if (bean1.getRepairBase().getRepairState() == RepairDealEvent.STATE_NONE && bean2.getRepairBase().getRepairState() == RepairDealEvent.STATE_NONE) {
                        if (DateUtils.parseTime(bean1.getRepairBase().getCreateTime()) > DateUtils.parseTime(bean2.getRepairBase().getCreateTime())) {
                            return -1;
                        } else if (DateUtils.parseTime(bean1.getRepairBase().getCreateTime()) < DateUtils.parseTime(bean2.getRepairBase().getCreateTime())) {
                            return 1;
                        }
                    } else if (bean1.getRepairBase().getRepairState() == RepairDealEvent.STATE_DOING && bean2.getRepairBase().getRepairState() == RepairDealEvent.STATE_DOING) {
                        if (DateUtils.parseTime(bean1.getRepairOrders().getBeginTime()) > DateUtils.parseTime(bean2.getRepairOrders().getBeginTime())) {
                            return -1;
                        } else if (DateUtils.parseTime(bean1.getRepairOrders().getBeginTime()) < DateUtils.parseTime(bean2.getRepairOrders().getBeginTime())) {
                            return 1;
                        }
                    } else {
                        if (DateUtils.parseTime(bean1.getRepairOrders().getFinishTime()) > DateUtils.parseTime(bean2.getRepairOrders().getFinishTime())) {
                            return -1;
                        } else if (DateUtils.parseTime(bean1.getRepairOrders().getFinishTime()) < DateUtils.parseTime(bean2.getRepairOrders().getFinishTime())) {
                            return 1;
                        }
                    }

                    return 0;
                }
            });

        }
    }
}
