/*
 * Shows the list of pending repairs on top of RepairBaseFragment. Lazy load, refresh and load-more
 * each request untreated orders with list id 24. repairListEvent passes on only events with that
 * id, and the adapter is a RepairToDoAdapter over the base fragment's data. Tapping a row marks it
 * read and opens RepairDetailsToDoActivity with the id and the bean. Successful deal responses,
 * including accepts sent from the adapter's buttons, and detail responses go to updateRepair.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairToDoFragment extends RepairBaseFragment {

    /**
     * Factory that attaches an empty argument Bundle.
     */
    public static RepairToDoFragment newInstance() {
        RepairToDoFragment fragment = new RepairToDoFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onRepairSelected(RepairBean item) {
        super.onRepairSelected(item);

        // The id and the bean go under the same extra keys the finished list uses; the bean is
        // then flagged as read.
        Intent intent = new Intent(getActivity(), RepairDetailsToDoActivity.class);
        intent.putExtra("extra.repair.id", item.getRepairBase().getRepairId());
        intent.putExtra("extra.repair.info", item);
        item.setRead(true);
        startActivity(intent);
        // New screen slides in from the right while this one slides out to the left.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected boolean acceptsState(int state) {
        // Only state 0 is kept here, unlike the finished list's 2.
        return state == 0;
    }

    /**
     * onRefresh always asks for page 0. onLoadMore asks for the page after getPageSize() and lazyLoad
     * asks for the current one.
     */
    @Override
    public void onRefresh() {
        //请求待处理订单
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(24L,0));
    }

    @Override
    public void onLoadMore() {
        // The base class runs before the request. With getPageSize() returning 4, the request asks
        // for 5.
        super.onLoadMore();
        //请求待处理订单
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(24L,
                getPageSize()+1));
    }

    @Override
    public void lazyLoad() {

        // The spinner is shown first; the reply arrives through repairListEvent.
        showLoading();
        //请求待处理订单
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(24L,getPageSize()));
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The raw cast passes the base data list as List<RepairBean>; each element is cast to
        // RepairBean when bound.
        return new RepairToDoAdapter(getActivity(), (List) getData());
    }

    @Override
    public int getListEventId() {
        // Same id as the one passed to createUntreatedListEvent and checked in repairListEvent.
        return 24;
    }

    @Override
    @Subscribe
    public void repairListEvent(RepairListEvent event) {
        // Drops list events from the finished list (id 81), which the other fragment also
        // receives.
        if (event.getEventId() == 24L)
            super.repairListEvent(event);
    }

    @Subscribe
    public void repairDealEvent(RepairDealEvent event) {
        // updateRepair runs only when the event and its non-null response both report success.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            updateRepair(event.response().getResult());
        }
    }

    @Subscribe
    public void repairDetailEvent(RepairDetailEvent event) {
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            updateRepair(event.response().getResult());
        }
    }
}
