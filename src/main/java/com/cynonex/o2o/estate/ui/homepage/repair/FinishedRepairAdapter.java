/*
 * Binds finished repair orders into rows of the repair_listitem_done layout for the base list
 * adapter. createViewHolder inflates a row and caches its five views in FinishedRepairViewHolder.
 * bindViewHolder casts the holder and item and hands them to bindItem. bindItem fills the title,
 * finish time and address, then picks the evaluation label from the order's commented flag and the
 * comment's star count. The Context given to the constructor is kept for inflating rows and
 * reading strings and colours.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 * 已完成的报修订单列表Adapter
 */
public class FinishedRepairAdapter extends BaseListAdapter {
    /**
     * Set once in the constructor and used for LayoutInflater, format strings and colour lookups.
     */
    Context context;

    /**
     * Looks up each view once, when the row is created, so binding does not search the view tree
     * again.
     */
    static class FinishedRepairViewHolder extends BaseListAdapter.ViewHolder {
        TextView titleView;
        TextView dateView;
        TextView locationView;
        TextView evaluateView;
        View newMarkView;

        public FinishedRepairViewHolder(View itemView) {
            super(itemView);
            dateView = ButterKnife.findById(itemView, R.id.dateTextView);
            titleView = ButterKnife.findById(itemView, R.id.titleTextView);
            locationView = ButterKnife.findById(itemView, R.id.locationTextView);
            evaluateView = ButterKnife.findById(itemView, R.id.evaluateTextView);
            newMarkView = ButterKnife.findById(itemView, R.id.newView);
        }
    }

    public FinishedRepairAdapter(Context context, List<RepairBean> repairList) {
        this.context = context;
        // The fragment passes its getData() list here, so the rows come from that list.
        setItems(repairList);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item) {
        // Both casts assume every holder came from inflateViewHolder and every item is a
        // RepairBean; anything else throws ClassCastException.
        FinishedRepairViewHolder repairHolder = (FinishedRepairViewHolder) holder;
        RepairBean bean = (RepairBean) item;
        bindItem(repairHolder, bean);
    }

    /**
     * The title, date and address lines expect getRepairBase(), its repair type and
     * getRepairOrders() to be non-null; only the evaluation block tests the orders for null.
     */
    public void bindItem(FinishedRepairViewHolder holder, RepairBean repair) {
        // 标题
        holder.titleView.setText(repair.getRepairBase().getRepairType().getName());
        // 完成时间
        holder.dateView.setText(String.format(context.getString(R.string.repair_done_date),
                DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairOrders().getFinishTime()))));
        // 订单地址
        holder.locationView.setText(String.format(context.getString(R.string.repair_location), repair.getRepairBase()
                .getRepairAddr()));

        // 新消息标记
        holder.newMarkView.setVisibility(repair.isRead() ? View.INVISIBLE : View.INVISIBLE);

        // 评价信息
        holder.evaluateView.setBackgroundColor(Color.TRANSPARENT);// 清空背景色
        // Every branch below sets both text and text colour because a recycled row may still show
        // another order's label; the background is cleared just above for the branches that set
        // none.
        if (repair.getRepairOrders() != null && repair.getRepairOrders().isCommented()) {

            if (repair.getRepairComment() != null) {
                // Star mapping traced: 1 gives 不满意 with the first background, 3 gives 一般 with the
                // second, and anything above 3 (such as 5) gives 满意 with the third. Values 0 or 2
                // fall through to the generic evaluated label with no background.
                if (repair.getRepairComment().getCommentStars() == 1) {
                    // 不满意
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("不满意");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_1);
                } else if (repair.getRepairComment().getCommentStars() == 3) {
                    // 一般
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("一般");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_2);
                } else if (repair.getRepairComment().getCommentStars() > 3) {
                    // 满意
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("满意");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_3);
                } else {
                    // 已评价
                    holder.evaluateView.setText(R.string.repair_has_evaluate);
                    holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluated));
                }
            } else {
                // 已评价
                holder.evaluateView.setText(R.string.repair_has_evaluate);
                holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluated));
            }
        } else {
            // 评价
            holder.evaluateView.setText(R.string.repair_no_evaluate);
            holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluate));
        }

    }

    public FinishedRepairViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.repair_listitem_done, null);

        // The holder finds its views in its constructor, so it is ready to bind as soon as it is
        // returned.
        FinishedRepairViewHolder holder = new FinishedRepairViewHolder(view);
        return holder;
    }
}
