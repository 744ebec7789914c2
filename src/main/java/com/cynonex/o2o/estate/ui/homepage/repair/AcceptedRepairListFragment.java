/*
 * Lists repairs in state 1 and opens each one in the in-progress details screen. Loads go out as
 * accept-list requests through the BusinessInterface singleton under id 25. Replies come back over
 * the Otto bus, where repairListEvent drops any reply whose event id is not 25 before handing it
 * to the base class. Successful deal and detail replies both feed their result to the inherited
 * updateRepair. matchState tells the base class which state this tab keeps.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class AcceptedRepairListFragment extends RepairListFragment {
    public static AcceptedRepairListFragment newInstance() {
        AcceptedRepairListFragment fragment = new AcceptedRepairListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle); // Set fragment arguments.
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh passes 0 as the second argument, lazyLoad passes getPageSize(), and onLoadMore
        // passes getPageSize() + 1, so the three paths differ only in that value.
        BusinessInterface.getInstance().request(RepairListEvent.createAcceptListEvent(
                25L, 0));
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The base onLoadMore runs first, then the request is sent; if getPageSize() returns 2,
        // this request carries 3.
        BusinessInterface.getInstance().request(RepairListEvent.createAcceptListEvent(
                25L, getPageSize() + 1));
    }

    @Override
    public void lazyLoad() {
        // The loading view shown here is hidden in repairListEvent once a reply with id 25
        // arrives.
        showLoading();
        BusinessInterface.getInstance().request(RepairListEvent.createAcceptListEvent(
                25L, getPageSize()));
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new DoingRepairAdapter(getActivity(), getData());
    }

    @Override
    public int getRequestId() {
        // Kept equal to the 25L used in every request and in the repairListEvent filter.
        return 25;
    }

    @Override
    public void onRepairClicked(RepairBean bean) {
        super.onRepairClicked(bean);
        Intent intent = new Intent(getActivity(), RepairDetailsDoingActivity.class);
        // The details screen receives both the repair id and the whole bean under these two extra
        // keys.
        intent.putExtra("extra.repair.id", bean.getRepairBase().getRepairId());
        intent.putExtra("extra.repair.info", bean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Accepted repairs have state 1
    @Override
    protected boolean matchState(int state) {
        if (state == 1) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void repairDealEvent(RepairDealEvent event) {
        // All three checks must pass (the event succeeded, it holds a response, and the response
        // reports success); otherwise the list is left unchanged.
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
        // Detail replies are applied under the same three success checks as deal replies.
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
        // Other repair list fragments post on the same bus, so replies carrying any other event id
        // are ignored here.
        if (event.getEventId() == 25L) {
            hideLoading();
            super.repairListEvent(event);
        }
    }
}
