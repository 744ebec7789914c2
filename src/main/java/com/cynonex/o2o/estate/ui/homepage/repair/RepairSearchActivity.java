/*
 * Lists the repairs within a chosen time range. The range arrives as two long extras and can be
 * changed through the date picker; each change resends a search request with id 23 and shows a
 * loading dialog keyed to 23. The reply on the bus replaces the list shown by RepairListAdapter,
 * while deal and detail replies update single entries in place. Tapping a row opens the detail
 * screen that matches the repair's state and passes it the repair's id.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class RepairSearchActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Callers must put both keys as long values; a missing one leaves that end of the range at 0.
     */
    public static final  String EXTRA_START_TIME = "extra.start.time";
    public static final  String EXTRA_END_TIME = "extra.end.time";

    @Bind(R.id.dateTextView)
    TextView mDateTextView;

    @Bind(R.id.listview)
    ListView mListView;
    RepairListAdapter listAdapter;

    /**
     * Shared with listAdapter by reference, so every change made here needs notifyDataSetChanged
     * before it shows.
     */
    List<RepairBean> repairs = new ArrayList<>();
    long startTime;
    long endTime;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void updateRepair(RepairBean repairBean) {
        if (repairBean == null || repairBean.getRepairBase() == null) {
            return;
        }

        // Unlike the tab lists, this keeps every state: a known repair is replaced at its index,
        // and an unknown one is added at the top.
        int position = repairs.indexOf(repairBean);

        if (position != -1) {
            repairs.remove(position);
        }

        position = position == -1 ? 0 : position;

        repairs.add(position, repairBean);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.repair_search_title);
        startTime = getIntent().getLongExtra(EXTRA_START_TIME, 0l);
        endTime = getIntent().getLongExtra(EXTRA_END_TIME, 0l);

        listAdapter = new RepairListAdapter(this, repairs);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(this);

        // The first search runs as soon as the views are ready, using the range taken from the
        // intent.
        requestRepairList(true);
    }

    @OnClick(R.id.dataContainer)
    public void date() {
        DatePickerDialog.create(this).setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSelected(long startTime, long endTime) {
                RepairSearchActivity.this.startTime = startTime;
                RepairSearchActivity.this.endTime= endTime;
                requestRepairList(true);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void requestRepairList(boolean showLoading) {
        mDateTextView.setText(DateUtils.formatDateRange(startTime, endTime));

        // The loading dialog is tagged 23, so that repairListEvent can dismiss the same one.
        LoadingDialogHelper.showLoading(this, 23);
        // Requests page 0 of the search for the current range, and showLoading is passed on with
        // the event.
        RepairListEvent event = RepairListEvent.createSearchListEvent(23L, 0, startTime, endTime, showLoading);
        BusinessInterface.getInstance().request(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.repair_search_activity;
    }

    @Subscribe
    public void repairListEvent(RepairListEvent event) {
        // Only replies to this screen's request (23) are handled; the list is replaced, not
        // appended to, and kept when the reply carries no result.
        if (event.getEventId() == 23L) {
            LoadingDialogHelper.dismissLoading(23);

            // A failed reply shows a toast only while this screen is in the foreground, and it
            // still goes on to the data check below.
            if (!event.isSuccess()) {
                ToastHelper.showToastIfForeground(this, R.string.repair_list_upload_failed);
            }
            if (event.response() != null && event.response().getResult() != null) {
                repairs.clear();
                // addAll needs the reply's data list to be non-null.
                repairs.addAll(event.response().getResult().getData());
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the position maps straight to the list index, with no offset.
        RepairBean repairBean = repairs.get(position);

        Intent intent = new Intent();
        // The id is sent under extra.repair.id, and the same intent goes to whichever detail
        // screen the state selects.
        intent.putExtra("extra.repair.id", repairBean.getRepairBase().getRepairId());
        // A state other than the three constants opens nothing.
        switch (repairBean.getRepairBase().getRepairState()) {
            case RepairDealEvent.STATE_NONE:
                intent.setClass(this, RepairDetailsToDoActivity.class);
                startActivity(intent);
                break;

            case RepairDealEvent.STATE_DOING:
                intent.setClass(this, RepairDetailsDoingActivity.class);
                startActivity(intent);
                break;

            case RepairDealEvent.STATE_DONE:
                intent.setClass(this, RepairDetailsDoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void repairDealEvent(RepairDealEvent event) {
        // Both the event and its reply must report success before the returned repair is merged;
        // updateRepair ignores a null result.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            updateRepair(event.response().getResult());
        }
    }

    @Subscribe
    public void repairDetailEvent(RepairDetailEvent event) {
        // Detail replies go through the same merge, so a repair fetched elsewhere also refreshes
        // its row here.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            updateRepair(event.response().getResult());
        }
    }
}
