/*
 * Shows communities by name and marks the one whose id equals the session's current community. The
 * list starts with null data and is filled through setNewData. convert casts to the inner
 * ViewHolder that createBaseViewHolder supplies.
 */
package com.cynonex.o2o.estate.ui.comnunity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.tonell.cqhodc.wuye.R;

public class CommunitySelectAdapter extends BaseQuickAdapter {

    public CommunitySelectAdapter() {
        super(R.layout.item_community_select, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        bindItem(viewHolder, (CommunityListEvent.Communitity) o);
    }

    protected void bindItem(ViewHolder holder, CommunityListEvent.Communitity item) {
        holder.nameView.setText(item.getName());
        // The current community is read from BusinessSession on every bind, so a
        // notifyDataSetChanged after switching moves the marker. Ids are compared with equals.
        if (item.getId().equals(BusinessSession.getInstance().getCommunity().getId())) {
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
            // marked.
            holder.tipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * 项实体内容
     */
    public static class ViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView tipView;

        /**
         * Looks up the name and marker views once per inflated row, and every bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.text_community_name);
            this.tipView = (TextView) itemView.findViewById(R.id.text_select_tip);
        }
    }
}
