/*
 * Draws in-progress repair rows for the list base adapter. createViewHolder inflates
 * repair_listitem_doing and wraps it in a RepairDoingAdapterViewHolder. bindViewHolder casts the
 * holder and the item, then fills in the repair type name, the start date and the address.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.utils.DateUtility;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.common.DateUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairDoingAdapter extends BaseListAdapter {

	Context context;

	public RepairDoingAdapter(Context context, List<RepairBean> repairs) {
		this.context = context;
		setItems(repairs);
	}

	@Override
	public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent) {
		return inflateViewHolder(parent);
	}

	@Override
	public void bindViewHolder(BaseListAdapter.ViewHolder holder, Object item) {
		// The casts hold only while the items are RepairBean and the holders come from
		// createViewHolder here.
		bindRepair((RepairDoingAdapterViewHolder) holder, (RepairBean) item);
	}

	public void bindRepair(RepairDoingAdapterViewHolder holder, RepairBean repair) {
		holder.titleView.setText(repair.getRepairBase().getRepairType().getName());
		// The start date comes from the repair order's begin time, parsed by DateUtils and
		// formatted by DateUtility into the repair_doing_date template.
		holder.dateView.setText(String.format(
				context.getString(R.string.repair_doing_date),
				DateUtility.formatDateTime(DateUtils.parseTime(repair.getRepairOrders()
						.getBeginTime()))));
		holder.locationView.setText(String.format(context.getString(R.string.repair_location), repair.getRepairBase().getRepairAddr()));
	}

	public RepairDoingAdapterViewHolder inflateViewHolder(ViewGroup parent) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.repair_listitem_doing, null);
		return new RepairDoingAdapterViewHolder(convertView);
	}
}
