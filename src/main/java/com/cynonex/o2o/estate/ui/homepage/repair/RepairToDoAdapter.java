/*
 * Renders pending repair orders as rows, each with a submit button, and acts as that button's
 * click listener. It passes itself to each view holder at inflation. bindItem stores the bean as
 * the button's tag, and onClick reads it back, marks it read, refreshes the list and requests an
 * accept with id 19 for that repair id. Rows show the repair type, creation time and address.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.utils.DateUtility;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.common.DateUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairToDoAdapter extends BaseListAdapter implements View.OnClickListener {

    Context context;

    public RepairToDoAdapter(Context context, List<RepairBean> repairBeans) {
        this.context = context;
        setItems(repairBeans);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, Object item) {
        bindItem((RepairToDoAdapterViewHolder) holder, (RepairBean) item);
    }

    public void bindItem(RepairToDoAdapterViewHolder holder, RepairBean item) {
        holder.titleView.setText(item.getRepairBase().getRepairType().getName());
        // Pending rows show the creation time, not a finish time, in the repair_todo_date format.
        holder.dateView.setText(String.format(context.getString(R.string.repair_todo_date),
                DateUtility.formatDateTime(DateUtils.parseTime(item.getRepairBase().getCreateTime()))));
        holder.locationView.setText(String.format(context.getString(R.string.repair_location), item.getRepairBase().getRepairAddr()));

        holder.newMarkView.setVisibility(View.INVISIBLE);

        // Rebinding overwrites the tag, so a click acts on the item the row shows now.
        holder.submitButton.setTag(item);
    }

    public RepairToDoAdapterViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.repair_listitem_todo, null);
        return new RepairToDoAdapterViewHolder(view, this);
    }

    @Override
    public void onClick(View view) {
        // A button that was never bound has a null tag and is ignored.
        RepairBean bean = (RepairBean) view.getTag();
        if (bean != null) {
            String repairId = bean.getRepairBase().getRepairId();

            bean.setRead(true);
            // Rebinds the rows after the read flag changes.
            notifyDataSetChanged();

            // The outcome arrives later as a RepairDealEvent, which RepairToDoFragment passes to
            // updateRepair on success.
            BusinessInterface.getInstance().request(RepairDealEvent.createAcceptedEvent(19L, repairId));
        }
    }

}
