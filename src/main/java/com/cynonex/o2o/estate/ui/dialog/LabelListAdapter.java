/*
 * Renders each item as a single text row, taking the text from the subclass's getLabel. ListDialog
 * uses this adapter to fill its list.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynonex.o2o.estate.util.TextViewHelper;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 * 拥有一个名称属性的列表适配器<br>
 * @param <T> 列表项类型
 */
public abstract class LabelListAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * 列表项
     */
    private List<T> items;

    /**
     * 从列表项中获取显示的名称
     */
    public abstract String getLabel(T item);

    public LabelListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem for a position.
        return null == this.items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position; for example, the third of three items has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in, and inflates dialog_list_item only for new
        // rows.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, null);
        }

        TextView label = (TextView) convertView.findViewById(R.id.textValue);
        TextViewHelper.setText(label, getLabel(getItem(position)));

        return convertView;
    }
}
