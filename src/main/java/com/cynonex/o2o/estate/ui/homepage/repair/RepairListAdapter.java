/*
 * A plain ListView adapter over a list of repair records, drawing every state in one row layout.
 * getView reuses the row's tagged holder or inflates a new one. It then picks the icon background,
 * the label, the label color and which timestamp to show from the repair state, while title and
 * address are set the same way for every state. The list is held by reference, so changes made by
 * its owner appear after notifyDataSetChanged.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;
import com.cynonex.o2o.event.estate.RepairDealEvent;

public class RepairListAdapter extends BaseAdapter {

    Context context;

    /**
     * The same list instance the caller passes in; the adapter only reads it and never copies it.
     */
    List<RepairBean> repairs;

    public RepairListAdapter(Context context, List<RepairBean> repairs) {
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
        // The position doubles as the id, so ids do not stay with a repair when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a tag is treated as if there were no view and is replaced by a
        // fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_listitem_all, null);
            RepairListViewHolder holder = new RepairListViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The tag is a RepairListViewHolder at this point, because it is set right above whenever
        // a row is inflated.
        RepairListViewHolder holder = (RepairListViewHolder) convertView.getTag();

        // 获得每一项数据
        RepairBean repairBean = repairs.get(position);

        // State 0 shows the creation time from the repair base; state 1 reads the begin time and
        // every other state the finish time from the repair orders, which must then be non-null.
        // Any state besides 0 and 1 gets the finished styling.
        switch (repairBean.getRepairBase().getRepairState()) {
            case RepairDealEvent.STATE_NONE:
                holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_todo);
                holder.typeTextView.setText(R.string.repair_listitem_todo);
                holder.typeTextView.setTextColor(context.getResources().getColor(R.color.text_repair_title_todo));
                holder.dateTextView.setText(String.format(context.getString(R.string.repair_todo_date), com.cynonex.o2o.estate.util.DateUtils.formatDateTime(DateUtils.parseTime(repairBean.getRepairBase().getCreateTime()))));
                break;

            case RepairDealEvent.STATE_DOING:
                holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_doing);
                holder.typeTextView.setText(R.string.repair_listitem_doing);
                holder.typeTextView.setTextColor(context.getResources().getColor(R.color.text_repair_title_doing));
                holder.dateTextView.setText(String.format(context.getString(R.string.repair_doing_date), com.cynonex.o2o.estate.util.DateUtils.formatDateTime(DateUtils.parseTime(repairBean.getRepairOrders().getBeginTime()))));
                break;

            default:
                holder.iconBgView.setBackgroundResource(R.mipmap.bg_repair_done);
                holder.typeTextView.setText(R.string.repair_listitem_done);
                holder.typeTextView.setTextColor(context.getResources().getColor(R.color.text_repair_title_done));
                holder.dateTextView.setText(String.format(context.getString(R.string.repair_done_date), com.cynonex.o2o.estate.util.DateUtils.formatDateTime(DateUtils.parseTime(repairBean.getRepairOrders().getFinishTime()))));
                break;
        }
        // Title and address are set after the switch, so they apply to every state.
        holder.titleTextView.setText(repairBean.getRepairBase().getRepairType().getName());
        holder.locationTextView.setText(String.format(context.getString(R.string.repair_location), repairBean.getRepairBase().getRepairAddr()));

        return convertView;
    }


    /**
     * Holds the five looked-up views on the row's tag, so that rebinding a recycled row does not
     * repeat findById.
     */
    static class RepairListViewHolder {
        View iconBgView;
        TextView titleTextView;
        TextView dateTextView;
        TextView locationTextView;
        TextView typeTextView;

        public RepairListViewHolder(View view) {
            iconBgView = ButterKnife.findById(view, R.id.iconBgView);
            typeTextView = ButterKnife.findById(view, R.id.typeTextView);
            dateTextView = ButterKnife.findById(view, R.id.dateTextView);
            titleTextView = ButterKnife.findById(view, R.id.titleTextView);
            locationTextView = ButterKnife.findById(view, R.id.locationTextView);
        }
    }
}
