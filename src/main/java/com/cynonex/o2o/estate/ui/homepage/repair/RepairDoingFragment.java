/*
 * Shows the in-progress repair tab. It accepts only repairs in state 1 and loads pages through
 * RepairListEvent.createAcceptListEvent with the value 25, which matches getListEventId. Tapping a
 * repair opens the details screen. Deal and detail events that succeed at both the event and the
 * response level push the returned repair through updateRepair, which adds, moves or removes it
 * according to its state.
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

public class RepairDoingFragment extends RepairBaseFragment {

	@Override
	protected boolean acceptsState(int state) {
		return state == 1;
	}

	public static RepairDoingFragment newInstance() {
		RepairDoingFragment fragment = new RepairDoingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onRepairSelected(RepairBean repair) {
		super.onRepairSelected(repair);
		Intent intent = new Intent(getActivity(),
				RepairDetailsDoingActivity.class);
		// The details activity receives both the repair id and the whole repair; putting the
		// repair in an Intent extra requires it to be Serializable or Parcelable.
		intent.putExtra("extra.repair.id", repair.getRepairBase().getRepairId());
		intent.putExtra("extra.repair.info", repair);
		startActivity(intent);
		getActivity()
				.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	@Override
	public void onRefresh() {
		// A refresh passes 0 here, where lazyLoad passes getPageSize() and onLoadMore passes
		// getPageSize() + 1.
		BusinessInterface.getInstance().request(RepairListEvent.createAcceptListEvent(25L, 0));
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		BusinessInterface.getInstance().request(
				RepairListEvent.createAcceptListEvent(25L,
						getPageSize() + 1));
	}

	@Override
	public void lazyLoad() {
		showLoading();
		BusinessInterface.getInstance().request(
				RepairListEvent.createAcceptListEvent(25L,
						getPageSize()));
	}

	@Override
	public int getListEventId() {
		return 25;
	}

	@Override
	public BaseListAdapter createAdapter() {
		return new RepairDoingAdapter(getActivity(), getData());
	}

	@Override
	@Subscribe
	public void repairListEvent(RepairListEvent event) {
		// Responses that carry any other event id belong to other lists and are ignored here.
		if (event.getEventId() != 25L) {
			return;
		}
		hideLoading();
		super.repairListEvent(event);
	}
	
	@Subscribe
	public void repairDealEvent(RepairDealEvent event) {
		if (event.isSuccess() && event.response()!=null && event.response().isSuccess()) {
			updateRepair(event.response().getResult());
		}
	}
	
	@Subscribe
	public void repairDetailEvent(RepairDetailEvent event) {
		if (event.isSuccess() && event.response()!=null && event.response().isSuccess()) {
			updateRepair(event.response().getResult());
		}
	}
}
