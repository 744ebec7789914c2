/*
 * RecyclerView adapter base that sends row clicks to one OnItemClickListener. onCreateViewHolder
 * gives each new item view one shared click listener. onBindViewHolder stores the bound item and
 * its layout position as view tags, and the listener reads them back on a click. Subclasses only
 * create and fill holders; setItems replaces the list and refreshes.
 */
package com.cynonex.o2o.estate.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 * Recycler ListView基类，少些一些模板代码的adapter
 */
public abstract class BaseRecyclerAdapter<K, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    private List<K> items;
    private Context context;
    private OnItemClickListener<K> itemClickListener;
    private View.OnClickListener clickListener;

    public BaseRecyclerAdapter(Context context, List<K> items, OnItemClickListener<K> itemClickListener) {
        this.items = items;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // One listener instance serves every row. It reads the field when a click happens, so a
        // null itemClickListener makes clicks do nothing.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseRecyclerAdapter.this.itemClickListener != null) {
                    BaseRecyclerAdapter.this.itemClickListener.onItemClick((Integer) v.getTag(R.id.position), (K) v.getTag());
                }
            }
        };
    }

    /**
     * 初始化ViewHolder
     *
     * @param parent
     * @param viewType
     * @return ViewHolder实例
     */
    public abstract V createItemViewHolder(ViewGroup parent, int viewType);


    /**
     * 子类调用此方法初始化ViewHolder中的itemView
     *
     * @param parent
     * @return
     */
    public View inflateItemView(final int layoutId, final ViewGroup parent){
        // attachToRoot is false so the RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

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
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(V holder, int position) {
        bindViewHolder(holder, items.get(position));
        holder.itemView.setTag(items.get(position));
        // The position goes under R.id.position, which the click handler casts to Integer; the
        // item goes under the plain tag.
        holder.itemView.setTag(R.id.position, holder.getLayoutPosition());
    }

    @Override
    public final V onCreateViewHolder(ViewGroup parent, int viewType) {
        V result = createItemViewHolder(parent, viewType);

        result.itemView.setOnClickListener(clickListener);
        return result;
    }

    public interface OnItemClickListener<K> {
        void onItemClick(int position, K model);
    }
}
