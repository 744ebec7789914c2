/*
 * Renders finished repair orders as list rows for BaseListAdapter. The constructor hands the beans
 * to setItems, and createViewHolder inflates a row and wraps it in a RepairDoneAdapterViewHolder.
 * bindViewHolder casts the holder and item before bindItem fills the row with the repair type,
 * finish time, address and an evaluation badge. The badge depends on the order's comment flag and
 * star count. The stored Context is used for inflating rows and for looking up strings and colors.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.cynonex.o2o.estate.utils.DateUtility;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.common.DateUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairDoneAdapter extends BaseListAdapter {
    Context context;

    public RepairDoneAdapter(Context context, List<RepairBean> repairBeans) {
        this.context = context;
        setItems(repairBeans);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, Object item) {
        bindItem((RepairDoneAdapterViewHolder) holder, (RepairBean) item);
    }

    /**
     * Fills one row. The title chain dereferences repairBase and repairType with no null checks,
     * so a bean lacking either throws here.
     */
    public void bindItem(RepairDoneAdapterViewHolder holder, RepairBean item) {
        holder.titleView.setText(item.getRepairBase().getRepairType().getName());
        // The finish time string goes through DateUtils.parseTime and DateUtility.formatDateTime,
        // and the result is substituted into the repair_done_date format string.
        holder.dateView.setText(String.format(context.getString(R.string.repair_done_date), DateUtility.formatDateTime(DateUtils.parseTime(item.getRepairOrders().getFinishTime()))));
        holder.locationView.setText(String.format(context.getString(R.string.repair_location), item.getRepairBase().getRepairAddr()));

        // the new-item marker stays hidden whether the item was read or not
        holder.newMarkView.setVisibility(item.isRead() ? View.INVISIBLE : View.INVISIBLE);

        // Clears any background before the branches below, because only the star branches set a
        // drawable. A reused holder would otherwise keep the badge of an earlier item.
        holder.evaluateView.setBackgroundColor(Color.TRANSPARENT);

        // Badge choice. An order not marked commented shows repair_no_evaluate. A commented order
        // with a comment shows "不满意" for 1 star, "一般" for 3 and "满意" for 4 or more, each in white
        // on its badge drawable. Any other count, such as 2 or 0, and a commented order with no
        // comment object show repair_has_evaluate in the evaluated color. Example: 5 stars give
        // "满意" on bg_repair_evaluate_title_3.
        if (item.getRepairOrders() != null && item.getRepairOrders().isCommented()) {
            if (item.getRepairComment() != null) {
                if (item.getRepairComment().getCommentStars() == 1) {
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("不满意");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_1);
                } else if (item.getRepairComment().getCommentStars() == 3) {
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("一般");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_2);
                } else if (item.getRepairComment().getCommentStars() > 3) {
                    holder.evaluateView.setTextColor(Color.WHITE);
                    holder.evaluateView.setText("满意");
                    holder.evaluateView.setBackgroundResource(R.drawable.bg_repair_evaluate_title_3);
                } else {
                    holder.evaluateView.setText(R.string.repair_has_evaluate);
                    holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluated));
                }
            } else {
                holder.evaluateView.setText(R.string.repair_has_evaluate);
                holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluated));
            }
        } else {
            holder.evaluateView.setText(R.string.repair_no_evaluate);
            holder.evaluateView.setTextColor(context.getResources().getColor(R.color.text_repair_evaluate));
        }

    }

    /**
     * Inflates with a null parent, so the passed parent is unused and the row root's XML layout
     * params are not applied.
     */
    public RepairDoneAdapterViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.repair_listitem_done, null);
        return new RepairDoneAdapterViewHolder(view);
    }

}
