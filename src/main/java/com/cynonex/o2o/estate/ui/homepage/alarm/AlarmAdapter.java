/*
 * Shows a list of AlarmBean records as alarm rows and lets the user act on one. getView reuses a
 * row whose tag holds an AlarmViewHolder, or inflates a new one, then fills the icon, time, type
 * name and place from the bean. The bean is stored on the row's submit button. A press reads the
 * bean back from the button and posts it, wrapped in an AlarmItem, through BusinessInterface.
 * setAlarms only swaps the list reference and does not refresh the view by itself.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.model.AlarmItem;
import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.estate.util.TextViewHelper;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {
    Context           context;
    List<AlarmBean>   alarms;

    public AlarmAdapter(Context context, List<AlarmBean> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked to bind anything before data is
        // set.
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a holder tag is inflated afresh, so the cast below finds an
        // AlarmViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_listitem_deal, null);
            convertView.setTag(new AlarmViewHolder(convertView));
        }

        AlarmViewHolder holder = (AlarmViewHolder) convertView.getTag();

        AlarmBean bean = alarms.get(position);

        // The icon comes from the alarm type id through AlarmResources; an id outside 1..5 gets
        // the unknown icon.
        holder.typeView.setBackgroundResource(AlarmResources.getAlarmIconRes(bean.getAlarmType().getId()));
        holder.dateText.setText(DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(bean.getAlarmTime())));
        holder.titleText.setText(bean.getAlarmType().getName());
        TextViewHelper.setFirstNonEmptyText(holder.locationText, bean.getAlarmArea(), bean.getAlarmPosition());
        // The bean rides on the button's tag so the one click handler knows which row was pressed.
        holder.submitButton.setTag(bean);

        // The marker reflects the read flag as it was before this bind. Setting the flag right
        // after means the marker shows on the first bind only, and a later rebind of the same row,
        // for example after scrolling back, hides it.
        if (bean.isRead()) {
            holder.newView.setVisibility(View.GONE);
        } else {
            holder.newView.setVisibility(View.VISIBLE);
        }
        bean.setRead(true);

        return convertView;
    }

    static class AlarmViewHolder implements View.OnClickListener {
        View typeView;
        View newView;
        TextView submitButton;
        TextView dateText;
        TextView titleText;
        TextView locationText;

        public AlarmViewHolder(View view) {
            typeView = ButterKnife.findById(view, R.id.typeView);
            newView = ButterKnife.findById(view, R.id.newView);
            submitButton = ButterKnife.findById(view, R.id.submitButton);
            dateText = ButterKnife.findById(view, R.id.dateTextView);
            titleText = ButterKnife.findById(view, R.id.titleTextView);
            locationText = ButterKnife.findById(view, R.id.locationTextView);

            submitButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The bean comes from the clicked view's tag, so it is the row last bound to this
            // recycled view.
            AlarmBean bean = (AlarmBean) v.getTag();
            AlarmItem alarmItem = new AlarmItem(bean, 1);
            BusinessInterface.getInstance().postResponse(alarmItem);
        }
    }
}
