/*
 * Shows the list of finished repairs on top of RepairBaseFragment. Lazy load, refresh and
 * load-more each request finished orders with list id 81. repairListEvent passes on only events
 * carrying that id, and the adapter is a RepairDoneAdapter over the base fragment's data. Tapping
 * an item marks it read and opens RepairDetailsDoneActivity with the repair id and the bean.
 * Successful deal and detail responses go to updateRepair so the matching item can change.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairDoneFragment extends RepairBaseFragment {

    /**
     * Factory that attaches an empty argument Bundle.
     */
    public static RepairDoneFragment newInstance() {
        RepairDoneFragment fragment = new RepairDoneFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onRepairSelected(RepairBean item) {
        super.onRepairSelected(item);

        // Both the repair id and the whole bean travel under the extra.repair.* keys. setRead
        // changes the bean held in this list, but the Done adapter hides the new-item marker
        // either way.
        Intent intent = new Intent(getActivity(), RepairDetailsDoneActivity.class);
        intent.putExtra("extra.repair.id", item.getRepairBase().getRepairId());
        intent.putExtra("extra.repair.info", item);
        item.setRead(true);
        startActivity(intent);
        // New screen slides in from the right while this one slides out to the left.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected boolean acceptsState(int state) {
        // Only state 2 is kept here; RepairToDoFragment keeps state 0 instead.
        return state == 2;
    }

    /**
     * onRefresh always asks for page 0. onLoadMore asks for the page after getPageSize() and lazyLoad
     * asks for the current one, so index 2 gives 3 and 2.
     */
    @Override
    public void onRefresh() {
        //请求完成订单
        BusinessInterface.getInstance().request(RepairListEvent.createFinishListEvent(81L,0));
    }

    @Override
    public void onLoadMore() {
        // The base class runs first, then the request goes out for getPageSize()+1.
        super.onLoadMore();
        //请求完成订单
        BusinessInterface.getInstance().request(RepairListEvent.createFinishListEvent(81L,
                getPageSize()+1));
    }

    @Override
    public void lazyLoad() {
        // The spinner is shown before the request; the result comes back through repairListEvent.
        showLoading();
        //请求完成订单
        BusinessInterface.getInstance().request(RepairListEvent.createFinishListEvent(81L,getPageSize()));
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The raw cast lets the base fragment's data list pass as List<RepairBean>. Elements are
        // cast to RepairBean only at bind time, so a different element type fails there.
        return new RepairDoneAdapter(getActivity(), (List) getData());
    }

    @Override
    public int getListEventId() {
        // Same id as the one passed to createFinishListEvent and checked in repairListEvent.
        return 81;
    }

    @Override
    @Subscribe
    public void repairListEvent(RepairListEvent event) {
        // Both repair fragments subscribe to RepairListEvent. This filter keeps the to-do list's
        // replies (id 24) out of this list.
        if (event.getEventId() == 81L)
            super.repairListEvent(event);
    }

    @Subscribe
    public void repairDealEvent(RepairDealEvent event) {
        // updateRepair runs only when the event reports success, carries a response, and that
        // response also reports success.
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
