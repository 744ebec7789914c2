/*
 * ListView adapter base that reuses RecyclerView-style holders. getView creates a holder through
 * createViewHolder only when no recycled row is offered and stores it as the row's tag. On reuse
 * it reads the holder back from the tag, then passes the holder and the item at that position to
 * bindViewHolder. setItems swaps the list and refreshes.
 */
package com.cynonex.o2o.estate.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<K, V extends BaseListAdapter.ViewHolder> extends BaseAdapter {
    private List<K> items;

    /**
     * 初始化ViewHolder
     *
     * @param parent
     * @return ViewHolder实例
     */
    public abstract V createViewHolder(ViewGroup parent);

    /**
     * 对ViewHolder上的子View赋值
     *
     * @param holder ViewHolder子类对象
     * @param item   Item Bean对象
     */
    public abstract void bindViewHolder(V holder, K item);

    public void setItems(List<K> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing shows until setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public K getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(parent);
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (V) convertView.getTag();
        }
        bindViewHolder(viewHolder, getItem(position));
        return convertView;
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
