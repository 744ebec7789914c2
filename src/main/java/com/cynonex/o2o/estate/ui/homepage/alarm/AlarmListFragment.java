package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.event.estate.AlarmListEvent;
import com.cynonex.o2o.event.estate.AlarmUnreadCountEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * Alarm list backed by AlarmAdapter.
 */
public class AlarmListFragment extends BaseAlarmFragment {
    private AlarmAdapter alarmAdapter;

    public static AlarmListFragment createInstance() {
        AlarmListFragment fragment = new AlarmListFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();

        // The adapter keeps the list reference it was given, so it is pointed at the current data
        // here. alarmAdapter is only set once createAdapter runs in initViews, so this must come after
        // that.
        alarmAdapter.setAlarms(this.getData());
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // 34L must match the id that alarmListEvent checks, or the response is ignored there.
        BusinessInterface.getInstance().request(AlarmListEvent
                .createListEvent(34L, 0));
    }

    @Override
    public void onLoadMore() {
        BusinessInterface.getInstance().request(AlarmListEvent
                .createListEvent(34L, getPageSize() + 1));
    }

    @Override
    public void lazyLoad() {
        showLoading();
        BusinessInterface.getInstance().request(AlarmListEvent.createListEvent(34L, getPageSize()));
    }

    @Override
    public BaseAdapter createAdapter() {
        alarmAdapter = new AlarmAdapter(getContext(), getData());
        return alarmAdapter;
    }

    @Subscribe
    public void alarmListEvent(AlarmListEvent event) {
        // Skips list events raised by other requests.
        if (event.getEventId() == 34L) {
            hideLoading();
            getRefreshView().onRefreshComplete();
            // The loading and refresh indicators are cleared before the error check, so they stop
            // on failure too. Paging and data change only when the response carries a result.
            ErrorHelper.showEventError(getContext(), event, R.string.alarm_list_upload_failed);

            if (event.response() != null && event.response().getResult() != null) {
                setPageInfo(event.response().getResult().getPage());
                setData(event.response().getResult().getData());
                // The rows are stored by now, so the tab badge can count the unread ones.
                BusinessInterface.getInstance().request(AlarmUnreadCountEvent.create(35L, 0));
            }
        }
    }
}
