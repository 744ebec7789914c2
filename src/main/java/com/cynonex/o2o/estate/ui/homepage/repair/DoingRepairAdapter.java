/*
 * Binds repair records into list rows showing the repair type name, the start time of the repair
 * order and the address. createViewHolder inflates the one row layout into a DoingViewHolder,
 * which looks up its three text views once. bindViewHolder casts the holder and the item back to
 * those types and hands them to bindDoingItem. The context passed to the constructor is used both
 * for inflation and for reading the format strings.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class DoingRepairAdapter extends BaseListAdapter {

    /**
     * Must be non-null before any row is created, since both inflation and the date and location
     * format strings read through it.
     */
    Context context;

    public DoingRepairAdapter(Context context, List<RepairBean> repairs) {
        this.context = context;
        setItems(repairs);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Every row uses the same holder type, so the cast in bindViewHolder always holds.
        return inflateDoingHolder(parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data) {
        // Items come from setItems with the constructor's list, so each data object is expected to
        // be a RepairBean; any other type fails this cast.
        RepairBean repairBean = (RepairBean) data;
        DoingViewHolder doingHolder = (DoingViewHolder) holder;
        bindDoingItem(doingHolder, repairBean);
    }

    public void bindDoingItem(DoingViewHolder holder, RepairBean repairBean) {

        holder.titleTextView.setText(repairBean.getRepairBase().getRepairType().getName());
        // The common DateUtils parses the order's stored begin time to a number, and the estate
        // DateUtils formats that number for display before it is put into the format string; a
        // bean without repair orders cannot be bound here.
        holder.dateTextView.setText(String.format(context.getString(R.string.repair_doing_date), com.cynonex.o2o.estate.util.DateUtils.formatDateTime(DateUtils.parseTime(repairBean.getRepairOrders().getBeginTime()))));
        holder.locationTextView.setText(String.format(context.getString(R.string.repair_location), repairBean.getRepairBase().getRepairAddr()));

    }

    public DoingViewHolder inflateDoingHolder(ViewGroup parent) {
        // Inflated with no parent, so the parent's layout params are not applied to the row's root
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.repair_listitem_doing, null);
        DoingViewHolder holder = new DoingViewHolder(view);
        return holder;
    }

    static class DoingViewHolder extends ViewHolder {
        TextView titleTextView;
        TextView dateTextView;
        TextView locationTextView;

        public DoingViewHolder(View view) {
            super(view);
            dateTextView = ButterKnife.findById(view, R.id.dateTextView);
            titleTextView = ButterKnife.findById(view, R.id.titleTextView);
            locationTextView = ButterKnife.findById(view, R.id.locationTextView);
        }
    }
}
