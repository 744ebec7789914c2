/*
 * Lists repair records of every state and styles each row by its repair state. getView reads the
 * state from the repair base and picks the icon background, label, label color and date line.
 * Pending repairs show their create time, while in-progress repairs and all other states show the
 * order's begin time. Title and location are set after the switch, the same way for every state.
 * The list passed to the constructor is kept by reference, so getCount reflects later changes to
 * it.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynonex.o2o.estate.utils.DateUtility;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.common.DateUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.List;
import com.cynonex.o2o.event.estate.RepairDealEvent;

public class RepairAllAdapter extends BaseAdapter {
	Context context;
	List<RepairBean> repairs;

	public RepairAllAdapter(Context context, List<RepairBean> repairs) {
		this.context = context;
		this.repairs = repairs;
	}

	@Override
	public int getCount() {
		return repairs.size();
	}

	@Override
	public Object getItem(int position) {
		return repairs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view that lacks a holder tag is replaced by a new repair_listitem_all
		// inflation, so the cast below reads the holder stored when the row was inflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.repair_listitem_all, null);
			convertView.setTag(new RepairAllAdapterViewHolder(convertView));
		}
		RepairAllAdapterViewHolder holder = (RepairAllAdapterViewHolder) convertView.getTag();
		RepairBean repair = repairs.get(position);
		// Any state other than STATE_NONE or STATE_DOING falls into the default branch and is
		// drawn as done.
		switch (repair.getRepairBase().getRepairState()) {
		case RepairDealEvent.STATE_NONE:
			holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_todo);
			holder.typeView.setText(R.string.repair_listitem_todo);
			holder.typeView.setTextColor(context.getResources().getColor(
					R.color.text_repair_title_todo));
			// The create time string is parsed by DateUtils.parseTime and then formatted by
			// DateUtility before it is put into the repair_todo_date template.
			holder.dateView.setText(String.format(
					context.getString(R.string.repair_todo_date), DateUtility.formatDateTime(DateUtils.parseTime(
							repair.getRepairBase().getCreateTime()))));
			break;
		case RepairDealEvent.STATE_DOING:
			holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_doing);
			holder.typeView.setText(R.string.repair_listitem_doing);
			holder.typeView.setTextColor(context.getResources().getColor(
					R.color.text_repair_title_doing));
			holder.dateView.setText(String.format(
					context.getString(R.string.repair_doing_date),
					DateUtility.formatDateTime(DateUtils.parseTime(repair.getRepairOrders()
							.getBeginTime()))));
			break;
		default:
			holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_done);
			holder.typeView.setText(R.string.repair_listitem_done);
			holder.typeView.setTextColor(context.getResources().getColor(
					R.color.text_repair_title_done));
			holder.dateView.setText(String.format(
					context.getString(R.string.repair_done_date),
					DateUtility.formatDateTime(DateUtils.parseTime(repair.getRepairOrders()
							.getBeginTime()))));
			break;
		}
		holder.titleView.setText(repair.getRepairBase().getRepairType().getName());
		holder.locationView.setText(String.format(context.getString(R.string.repair_location), repair.getRepairBase().getRepairAddr()));
		return convertView;
	}
}
