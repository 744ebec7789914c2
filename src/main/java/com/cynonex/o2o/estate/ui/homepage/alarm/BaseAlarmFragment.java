/*
 * Base list fragment for alarm screens. initViews installs whatever adapter createAdapter returns.
 * Item clicks are translated past the header row into a data bean and handed to onAlarmClicked,
 * which subclasses override. requestUnreadRead sends the ids of all unread beans in one
 * AlarmReadEvent.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseListFragment;
import com.cynonex.o2o.event.estate.AlarmReadEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlarmFragment extends BaseListFragment<AlarmBean> {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header row first; the footer lies past the data.
        if (getData() != null && position >= 1 && position <= getData().size()) {
            onAlarmClicked(getData().get(position - 1));
        }
    }

    /**
     * No-op hook; subclasses override it to react to a tapped alarm.
     */
    public void onAlarmClicked(AlarmBean item) {

    }

    /**
     * With data loaded but nothing unread, the request is still sent, carrying an empty id list.
     */
    public void requestUnreadRead() {
        if (getData() != null) {
            List<String> alarms = new ArrayList<String>();
            for (AlarmBean bean : getData()) {
                if (!bean.isRead()) {
                    alarms.add(bean.getId());
                }
            }

            BusinessInterface.getInstance().request(AlarmReadEvent.create(38L, alarms));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after super.initViews so the list view exists when the adapter is set.
        setAdapter(createAdapter());
    }

    @Override
    public void onDataLoaded(List<AlarmBean> data) {

    }

    public BaseAdapter createAdapter() {
        // Returns null unless a subclass overrides it with a real adapter.
        return null;
    }
}
