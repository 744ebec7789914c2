/*
 * Lists the alarms between a start and an end time, which come from the launching intent and can
 * be changed with a date picker. Each load writes the range to the date text, shows a loading
 * dialog and requests the list. alarmListEvent then swaps the results into the adapter's list. A
 * right-side drawer holds the same AlarmMenuFragment as AlarmActivity, but over the bus it uses
 * AlarmItem position 4 to open and 3 to close. The menu's ToggleState after a successful deal
 * triggers a reload.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.model.AlarmItem;
import com.cynonex.o2o.estate.ui.model.ToggleState;
import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.event.estate.AlarmListEvent;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索Activity
 */
public class AlarmSearchActivity extends BaseTopbarActivity {

    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.menuContainer)
    FrameLayout mMenuContainer;

    @Bind(R.id.dateTextView)
    TextView mDateTextView;

    @Bind(R.id.listview)
    ListView mListView;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<AlarmBean> alarmList = new ArrayList<>();
    AlarmDealAdapter adapter;

    AlarmMenuFragment menuFragment;

    /**
     * Both times are 0 when the intent lacks the extras. The picker callback can overwrite them.
     */
    long startTime;
    long endTime;

    /**
     * The loading id and the request id are both 36. alarmListEvent ignores other ids and
     * dismisses this same loading id.
     */
    private void loadAlarms(boolean refresh) {
        // 请求数据
        mDateTextView.setText(DateUtils.formatDateRange(startTime, endTime));
        LoadingDialogHelper.showLoading(this, 36);
        BusinessInterface.getInstance().request(AlarmListEvent
                .createListEvent(36L, 0, startTime, endTime, refresh));
    }

    private void initDrawer() {
        // 界面中第二个Fragment
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Same width rule as AlarmActivity: 80% of the shorter screen side, for example 864 px on
        // a 1080x1920 screen.
        int menuWidth = (int) (minWidth * 0.8);
        DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(menuWidth,
                DrawerLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        mMenuContainer.setLayoutParams(lp);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        menuFragment = new AlarmMenuFragment();
        transaction.add(R.id.menuContainer, menuFragment);
        transaction.commit();

        // 禁止滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is opened only by openDrawer. It is unlocked while open so a swipe can close
        // it, and locked again once closed.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.alarm_search_title);

        adapter = new AlarmDealAdapter(this, alarmList);
        mListView.setAdapter(adapter);
        startTime = getIntent().getLongExtra("extra.start.time", 0L);
        endTime = getIntent().getLongExtra("extra.end.time", 0L);
        // The drawer and menuFragment are created before the first load, so menuOperationEvent can
        // use menuFragment.
        initDrawer();
        loadAlarms(true);
    }

    @OnClick(R.id.dataContainer)
    public void date() {
        DatePickerDialog.create(this).setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDateSelected(long startTime, long endTime) {
                // The qualified names are needed because the callback's parameters share the field
                // names.
                AlarmSearchActivity.this.startTime = startTime;
                AlarmSearchActivity.this.endTime = endTime;
                // Every new range reloads with refresh set to true.
                loadAlarms(true);
            }
        }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.alarm_search_activity;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // Position 3 makes menuOperationEvent take its close branch. This keeps the search
            // drawer's traffic apart from AlarmActivity's positions 1 and 2.
            AlarmItem closeDrawerEvent = new AlarmItem(null, 3);
            BusinessInterface.getInstance().postResponse(closeDrawerEvent);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void menuOperationEvent(AlarmItem operationEvent) {
        // Position 4 opens the drawer. The item is retagged to 3 so the menu's re-post after a
        // successful deal closes it.
        if (4 == operationEvent.getPosition()) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            operationEvent.setPosition(3);
            menuFragment.setOperationEvent(operationEvent);
        } else if (3 == operationEvent.getPosition()) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Subscribe
    public void alarmRefreshEvent(ToggleState toggleState) {
        // After a successful deal, the menu posts ToggleState(false), so this reloads with refresh
        // set to false.
        loadAlarms(toggleState.isOn());
    }

    @Subscribe
    public void alarmListEvent(AlarmListEvent alarmListEvent) {
        // Only replies to this activity's request id 36 are handled.
        if (alarmListEvent.getEventId() != 36L) {
            return;
        }
        LoadingDialogHelper.dismissLoading(36);
        ErrorHelper.showEventError(AlarmSearchActivity.this, alarmListEvent, R.string.alarm_list_upload_failed);
        // Replaces the list with the returned page rather than appending to it; a reply without a
        // result keeps it.
        if (alarmListEvent.response() != null && alarmListEvent.response().getResult() != null) {
            alarmList.clear();
            alarmList.addAll(alarmListEvent.response().getResult().getData());
            adapter.notifyDataSetChanged();
        }
    }
}
