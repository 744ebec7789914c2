/*
 * Shows searched alarms in two row layouts, picked per row by the processing status.
 * getItemViewType maps a null status or the STATE_NONE text to type 0 (still to deal) and anything
 * else to type 1 (handled). getView keeps one DealViewHolder per layout, stored under a tag key
 * offset by the type. It fills the shared type, start time and place fields, then the
 * type-specific ones. In type 0 the bean goes onto the submit button, and a press posts it as an
 * AlarmItem through BusinessInterface.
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
import com.cynonex.o2o.event.estate.AlarmDealEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

/**
 * Adapter for the searched alarms, to handle or handled. getCount and getView read the list without a
 * null check, so the list passed in must not be null.
 */
public class AlarmDealAdapter extends BaseAdapter {
    Context           context;
    List<AlarmBean>   alarms;

    public AlarmDealAdapter(Context context, List<AlarmBean> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two layouts: 0 for an alarm still to deal, 1 for a handled one (who, how and when). Any
     * type getItemViewType returns must stay within 0..1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String status = alarms.get(position).getProcessStatus();
        // Example: a null status gives 0. A status equal to String.valueOf(STATE_NONE) also gives
        // 0. Any other string, including an empty one, gives 1.
        return status == null || status.equals(String.valueOf(AlarmDealEvent.STATE_NONE)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and used for the layout, the tag key and the field switch, so
        // all three agree.
        int viewType = getItemViewType(position);

        // the holder is stored under a separate tag key for each view type
        if (convertView == null || convertView.getTag(2130837669 + viewType) == null) {
            switch (viewType) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.alarm_listitem_deal_search, null);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.alarm_listitem_done_search, null);
                    break;
            }
            // The holder is built for this view type, so it only looks up the views that layout
            // contains.
            convertView.setTag(2130837669 + viewType, new DealViewHolder(convertView, viewType));
        }

        // Reading with the same key yields the holder made for this layout, never one built for
        // the other type.
        DealViewHolder holder = (DealViewHolder) convertView.getTag(2130837669 + viewType);

        AlarmBean bean = alarms.get(position);

        // AlarmResources gives a color resource id, which is resolved to an actual color through
        // the context's resources before use.
        holder.typeText.setTextColor(context.getResources().getColor(AlarmResources.getAlarmColorRes(bean.getAlarmType().getId())));
        holder.typeText.setText(bean.getAlarmType().getName());
        // The start time is parsed from the bean's raw string, formatted, then inserted into a
        // localized template.
        holder.startDateText.setText(String.format(context.getString(R.string.alarm_to_deal_startdate),
                DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(bean.getAlarmTime()))));
        holder.locationText.setText(String.format(context.getString(R.string.alarm_to_deal_palce), bean.getAlarmArea()));
        // This switch must mirror the one in the holder constructor: fields of the other type are
        // left null there, so touching them here would fail.
        switch (viewType) {
            case 0:
                holder.submitButton.setTag(bean);
                break;
            default:
                // Handled rows show when it was handled, by whom and with what result, each
                // through its own string template.
                holder.endDateText.setText(String.format(context.getString(R.string.alarm_done_enddate),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(bean.getProcessTime()))));
                holder.staffText.setText(String.format(context.getString(R.string.alarm_done_staff), bean.getProcessor()));
                holder.resultText.setText(String.format(context.getString(R.string.alarm_done_result), bean.getProcessResult()));
                break;
        }

        return convertView;
    }

    /**
     * Only the fields for one layout are set. submitButton exists only for type 0. endDateText,
     * staffText and resultText exist only for type 1.
     */
    static class DealViewHolder implements View.OnClickListener {
        TextView typeText;
        TextView startDateText;
        TextView locationText;
        TextView submitButton;

        TextView endDateText;
        TextView staffText;
        TextView resultText;

        public DealViewHolder(View view, int viewType) {
            typeText = ButterKnife.findById(view, R.id.typeTextView);
            startDateText = ButterKnife.findById(view, R.id.startDateTextView);
            locationText = ButterKnife.findById(view, R.id.locationTextView);

            switch (viewType) {
                case 0:
                    submitButton = ButterKnife.findById(view, R.id.submitButton);
                    // Only to-deal rows are clickable; handled rows register no listener.
                    submitButton.setOnClickListener(this);
                    break;
                default:
                    endDateText = ButterKnife.findById(view, R.id.endDateTextView);
                    staffText = ButterKnife.findById(view, R.id.staffTextView);
                    resultText = ButterKnife.findById(view, R.id.resultTextView);
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            AlarmBean bean = (AlarmBean)v.getTag();
            // Passes code 4 with the bean, where AlarmAdapter's button passes 1, so receivers can
            // tell the two sources apart.
            AlarmItem alarmItem=new AlarmItem(bean,4);
            BusinessInterface.getInstance().postResponse(alarmItem);
        }
    }
}
