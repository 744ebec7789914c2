/*
 * Shared base for repair list tabs. Subclasses choose which repair states belong on the tab, which
 * event id their list responses carry and which adapter draws the rows. List responses with a
 * matching id feed setPageInfo and setData, and onDataLoaded sorts incoming repairs in place,
 * newest first, with RepairTimeComparator. Single repairs coming from other events are inserted,
 * moved or dropped by updateRepair according to acceptsState. Clicking a row marks it read, sends
 * a read request and passes the repair to onRepairSelected.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
import java.util.List;

public abstract class RepairBaseFragment extends BaseListFragment<RepairBean>
		implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
	BaseListAdapter adapter;

	public abstract int getListEventId();

	public abstract BaseListAdapter createAdapter();

	/**
	 * 刷新适配器
	 */
	@Override
	protected void tryLazyLoad() {
		// This only pushes the current data into the adapter; before onActivityCreated the adapter
		// is null and nothing happens.
		if (adapter != null) {
			adapter.setItems(getData());
			adapter.notifyDataSetChanged();
		}
	}

	public void onRepairSelected(RepairBean repair) {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(R.string.repair_list_empty);

		adapter = createAdapter();
		setAdapter(adapter);
	}

	protected abstract boolean acceptsState(int state);

	/**
	 * For example, with data [A, B, C] and an updated B whose state is accepted, the result is [A,
	 * B', C] at the same index. An accepted repair that is not in the list goes to index 0, and a
	 * repair whose state is not accepted is removed if it is found. indexOf relies on RepairBean
	 * equality.
	 */
	public void updateRepair(RepairBean updateBean) {
		if (updateBean != null && updateBean.getRepairBase() != null) {
			List<RepairBean> repairs = getData();
			if (repairs == null) {
				repairs = new ArrayList<RepairBean>();
			}
			int position = repairs.indexOf(updateBean);
			if (acceptsState(updateBean.getRepairBase().getRepairState())) {
				if (position != -1) {
					repairs.remove(position);
				}
				position = position == -1 ? 0 : position;
				repairs.add(position, updateBean);
			} else {
				if (position != -1) {
					repairs.remove(position);
				}
			}
			setData(repairs);
			tryLazyLoad();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are taken at position - 1, so position 1 is the first item and 0 the header row.
		if (position < 1 || position > createAdapter().getCount()) {
			return;
		}
		RepairBean repair = getData().get(position - 1);
		repair.setRead(true);
		adapter.notifyDataSetChanged();
		BusinessInterface.getInstance().request(RepairReadEvent.create(18L, repair.getRepairBase().getRepairId()));
		onRepairSelected(repair);
	}

	public void repairListEvent(RepairListEvent event) {
		if (event.getEventId() != getListEventId()) {
			return;
		}
		getRefreshView().onRefreshComplete();
		hideLoading();
		if (event.response() != null
				&& event.response().getResult() != null) {
			setPageInfo(event.response().getResult().getPage());
			setData(event.response().getResult().getData());
		}

		ErrorHelper.showEventError(getActivity(), event, R.string.repair_list_upload_failed);
	}

	@Override
	public void onDataLoaded(List<RepairBean> repairs) {
		Collections.sort(repairs, new RepairTimeComparator(this));
	}
}
