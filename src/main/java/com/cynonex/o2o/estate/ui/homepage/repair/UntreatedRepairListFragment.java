/*
 * Lists repairs in state 0, each with an accept button, and opens each one in the to-do details
 * screen. Loads are untreated-list requests sent through BusinessInterface under id 24, and only
 * replies with that id reach the base class's repairListEvent. Deal replies are applied through
 * the inherited updateRepair once all success checks pass, including replies to the accept button
 * in UntreatedRepairAdapter. Detail replies are applied the same way.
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

public class UntreatedRepairListFragment extends RepairListFragment {
    public static UntreatedRepairListFragment newInstance() {
        UntreatedRepairListFragment fragment = new UntreatedRepairListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle); // Set fragment arguments.
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh sends 0 as the second argument; lazyLoad sends getPageSize(); onLoadMore sends
        // getPageSize() + 1, so a value of 3 becomes 4.
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(
                24L, 0));
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(
                24L, getPageSize() + 1));
    }

    @Override
    public void lazyLoad() {
        // The first load shows the loading view before asking with getPageSize().
        showLoading();
        BusinessInterface.getInstance().request(RepairListEvent.createUntreatedListEvent(
                24L, getPageSize()));
    }

    @Override
    public BaseListAdapter createAdapter() {
        // Its adapter sends accept requests itself when a row's submit button is tapped.
        return new UntreatedRepairAdapter(getActivity(), getData());
    }

    @Override
    public int getRequestId() {
        // Kept equal to the 24L used in requests and in the reply filter.
        return 24;
    }

    @Override
    public void onRepairClicked(RepairBean bean) {
        super.onRepairClicked(bean);
        Intent intent = new Intent(getActivity(), RepairDetailsToDoActivity.class);
        intent.putExtra("extra.repair.id", bean.getRepairBase().getRepairId());
        intent.putExtra("extra.repair.info", bean);
        // The clicked order is flagged read after the extras are added and before its details
        // open.
        bean.setRead(true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Untreated repairs have state 0
    @Override
    protected boolean matchState(int state) {
        // Only state 0 passes; states 1 and 2 belong to the accepted and finished tabs.
        if (state == 0) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void repairDealEvent(RepairDealEvent event) {
        // The event, its response and the response's flag must all report success before
        // updateRepair runs.
        if (event.isSuccess()) {
            if (event.response() != null) {
                if (event.response().isSuccess()) {
                    updateRepair(event.response().getResult());
                }
            }
        }
    }

    @Subscribe
    public void repairDetailEvent(RepairDetailEvent event) {
        // Detail replies pass through the same checks as deal replies.
        if (event.isSuccess()) {
            if (event.response() != null) {
                if (event.response().isSuccess()) {
                    updateRepair(event.response().getResult());
                }
            }
        }
    }

    @Override
    @Subscribe
    public void repairListEvent(RepairListEvent event) {
        // Replies with ids 25 or 81 are left to the other tabs.
        if (event.getEventId() == 24L) {
            super.repairListEvent(event);
        }
    }
}
