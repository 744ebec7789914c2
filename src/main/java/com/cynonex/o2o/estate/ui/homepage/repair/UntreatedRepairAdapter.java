/*
 * Binds untreated repair orders into rows of repair_listitem_todo and lets each row accept its
 * order. The adapter is itself the click listener: inflateViewHolder passes this to each holder,
 * which attaches it to the row's submit button. bindItem stores the row's RepairBean as that
 * button's tag. onClick reads the tag back, marks the bean read, redraws the list and sends an
 * accept request with id 19 through BusinessInterface.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 * 未处理的报修订单Adapter
 */
public class UntreatedRepairAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Set in the constructor and used for inflation and string lookups.
     */
    Context context;

    static class UntreatedRepairViewHolder extends BaseListAdapter.ViewHolder {
        TextView titleView;
        TextView dateView;
        TextView locationView;
        TextView submitView;
        View newMarkView;

        /**
         * Stored here; the same listener is also attached to submitView below.
         */
        private View.OnClickListener clickListener;

        public UntreatedRepairViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);

            clickListener = listener;

            dateView = ButterKnife.findById(itemView, R.id.dateTextView);
            titleView = ButterKnife.findById(itemView, R.id.titleTextView);
            locationView = ButterKnife.findById(itemView, R.id.locationTextView);
            submitView = ButterKnife.findById(itemView, R.id.submitButton);
            newMarkView = ButterKnife.findById(itemView, R.id.newView);

            // A null listener leaves the submit button with no click handler.
            if (listener != null) {
                submitView.setOnClickListener(listener);
            }

        }

    }

    public UntreatedRepairAdapter(Context context, List<RepairBean> repairList) {
        this.context = context;
        // The fragment passes its getData() list, which becomes the adapter's items.
        setItems(repairList);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item) {
        // The casts assume holders made by inflateViewHolder and items that are RepairBean.
        UntreatedRepairViewHolder repairHolder = (UntreatedRepairViewHolder) holder;
        RepairBean bean = (RepairBean) item;
        bindItem(repairHolder, bean);
    }

    /**
     * Shows the creation time rather than a finish time, parsed and then formatted by the two
     * DateUtils classes. The button's tag is reset on every bind, so a recycled row's button
     * refers to the order it currently shows.
     */
    public void bindItem(UntreatedRepairViewHolder holder, RepairBean repair) {
        // 标题
        holder.titleView.setText(repair.getRepairBase().getRepairType().getName());

        // 下单时间
        holder.dateView.setText(String.format(context.getString(R.string.repair_todo_date),
                DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairBase().getCreateTime()))));
        // 订单地址
        holder.locationView.setText(String.format(context.getString(R.string.repair_location), repair.getRepairBase()
                .getRepairAddr()));

        // 新消息标记
        holder.newMarkView.setVisibility(View.INVISIBLE);

        // 接单按钮
        holder.submitView.setTag(repair);
    }

    public UntreatedRepairViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.repair_listitem_todo, null);

        // Passing this makes onClick below the handler for every row's submit button.
        UntreatedRepairViewHolder holder = new UntreatedRepairViewHolder(view, this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // 接单
        RepairBean repairBean = (RepairBean) v.getTag();
        // A button that has never been bound has no tag, so its click does nothing.
        if (repairBean != null) {

            String repairID = repairBean.getRepairBase().getRepairId();

            // The read flag is set and the list redrawn before the request goes out, without
            // waiting for its reply.
            repairBean.setRead(true);
            notifyDataSetChanged();

            // The reply arrives as a RepairDealEvent, which the list fragments subscribe to and
            // apply through updateRepair.
            BusinessInterface.getInstance().request(
                    RepairDealEvent.createAcceptedEvent(19L, repairID));
        }
    }
}
