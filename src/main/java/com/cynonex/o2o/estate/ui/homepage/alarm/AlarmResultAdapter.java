/*
 * Lists five fixed result labels from string resources and highlights the one at selectedIndex.
 * The labels are loaded once in the constructor. getView styles each row as selected or normal by
 * comparing its position with selectedIndex. getLabel lets a caller read back the chosen text by
 * position.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmResultAdapter extends BaseAdapter {
    Context         context;
    List<String>    labels;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int     selectedIndex = -1;

    public AlarmResultAdapter(Context context) {
        this.context = context;
        labels = new ArrayList<>();
        loadLabels();
    }

    private void loadLabels() {
        // Clearing first keeps the list at exactly five entries if this is ever run again.
        labels.clear();

        labels.add(context.getResources().getString(R.string.alarm_result_label_1));
        labels.add(context.getResources().getString(R.string.alarm_result_label_2));
        labels.add(context.getResources().getString(R.string.alarm_result_label_3));
        labels.add(context.getResources().getString(R.string.alarm_result_label_4));
        labels.add(context.getResources().getString(R.string.alarm_result_label_5));
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index; rows change only when getView runs again, after
        // notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    public String getLabel(int position) {
        return labels.get(position);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_result_listitem, null);
            ResultViewHolder holder = new ResultViewHolder(convertView);
            // The hint is set once per inflated row, since recycled rows keep it; it shows only
            // when a label is empty.
            holder.titleText.setHint(R.string.alarm_result_label_hint);
            convertView.setTag(holder);
        }

        ResultViewHolder holder = (ResultViewHolder) convertView.getTag();

        holder.titleText.setText(labels.get(position));

        // Both branches set background, text and hint colors, because a recycled row may carry the
        // other state's styling.
        if (selectedIndex == position) {
            holder.titleText.setBackgroundResource(R.drawable.bg_alarm_deal_result_h);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_alarm_deal_result_h));
            holder.titleText.setHintTextColor(context.getResources().getColor(R.color.text_alarm_deal_result_h));
        } else {
            holder.titleText.setBackgroundResource(R.drawable.bg_alarm_deal_result_nor);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_alarm_deal_result_nor));
            holder.titleText.setHintTextColor(context.getResources().getColor(R.color.text_alarm_deal_result_nor));
        }

        return convertView;
    }

    static class ResultViewHolder {
        TextView titleText;

    public ResultViewHolder(View view) {
        titleText = ButterKnife.findById(view, R.id.titleTextView);
        }
    }
}
