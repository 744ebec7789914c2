package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.db.estate.Monitor;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.MonitorBuildingEvent;
import com.cynonex.o2o.event.estate.MonitorListEvent;
import com.cynonex.o2o.event.estate.MonitorNewoutEvent;
import com.cynonex.o2o.event.estate.MonitorSnapshotEvent;
import com.cynonex.o2o.event.estate.MonitorTerminateEvent;
import com.cynonex.o2o.event.estate.MonitorUnlockEvent;
import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Door-station monitor, opened from the home screen's monitor tile. Lists the community's devices
 * (request 1281), filters them by building (request 1282; the first building row shows all), and
 * watches a device over a video call when its row is tapped (request 1283). While watching, the
 * door can be opened (1285), a snapshot taken (1286) and the call hung up (1284, also on back).
 */
public class MonitorDeviceActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    ListView mDeviceListView;
    ListView mBuildingListView;
    View mVideoLayout;

    MonitorDeviceAdapter deviceAdapter;
    MonitorBuildingsAdapter buildingsAdapter;

    /**
     * Every device of the last list reply; the building filter picks from these.
     */
    List<DeviceBean> allDevices = new ArrayList<>();

    EVVideoView videoView;
    DeviceBean watchedDevice;
    EVVoipCall currentCall;

    @Override
    public void initExtraViews() {
        setBodyLayout(R.layout.monitor_device_activity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.monitor_title);
        mDeviceListView = (ListView) findViewById(R.id.listview);
        mBuildingListView = (ListView) findViewById(R.id.buildingListView);
        mVideoLayout = findViewById(R.id.videoLayout);

        deviceAdapter = new MonitorDeviceAdapter(this);
        mDeviceListView.setAdapter(deviceAdapter);
        mDeviceListView.setOnItemClickListener(this);
        buildingsAdapter = new MonitorBuildingsAdapter(this);
        mBuildingListView.setAdapter(buildingsAdapter);
        mBuildingListView.setOnItemClickListener(this);

        findViewById(R.id.unlockButton).setOnClickListener(this);
        findViewById(R.id.snapshotButton).setOnClickListener(this);
        findViewById(R.id.hangupButton).setOnClickListener(this);
        mVideoLayout.setVisibility(View.GONE);

        LoadingDialogHelper.showLoading(this, 1281);
        BusinessInterface.getInstance().request(MonitorListEvent.create(1281L));
    }

    @Subscribe
    public void monitorListEvent(MonitorListEvent event) {
        if (event.getEventId() != 1281L) {
            return;
        }
        LoadingDialogHelper.dismissLoading(1281);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            allDevices = new ArrayList<>(event.response().getResult());
            deviceAdapter.setDevices(allDevices);
            buildingsAdapter.setDevices(buildingRows(allDevices));
        } else {
            ErrorHelper.showEventError(this, event, R.string.monitor_list_failed);
        }
    }

    /**
     * One row per distinct installation area (the device's building), after an "all" row. The
     * rows are DeviceBeans because the buildings adapter shows getDeviceName().
     */
    private List<DeviceBean> buildingRows(List<DeviceBean> devices) {
        Set<String> buildings = new LinkedHashSet<>();
        for (DeviceBean device : devices) {
            if (device.getDeviceAddress() != null && device.getDeviceAddress().length() > 0) {
                buildings.add(device.getDeviceAddress());
            }
        }
        List<DeviceBean> rows = new ArrayList<>();
        DeviceBean all = new DeviceBean();
        all.setDeviceName(getString(R.string.monitor_building_all));
        rows.add(all);
        for (String building : buildings) {
            DeviceBean row = new DeviceBean();
            row.setDeviceName(building);
            row.setDeviceAddress(building);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The stored monitors of the building; the shown devices are those of the last list reply
     * with the same ids.
     */
    @Subscribe
    public void monitorBuildingEvent(MonitorBuildingEvent event) {
        if (event.getEventId() != 1282L) {
            return;
        }
        List<DeviceBean> shown = new ArrayList<>();
        if (event.isSuccess() && event.response() != null && event.response().getDevices() != null) {
            for (Monitor monitor : event.response().getDevices()) {
                for (DeviceBean device : allDevices) {
                    if (Long.valueOf(device.getId()).equals(monitor.getId())) {
                        shown.add(device);
                    }
                }
            }
        }
        deviceAdapter.setDevices(shown);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mBuildingListView) {
            if (position == 0) {
                deviceAdapter.setDevices(allDevices);
            } else {
                BusinessInterface.getInstance().request(MonitorBuildingEvent.creatae(1282L,
                        buildingsAdapter.getDevice(position).getDeviceAddress()));
            }
        } else if (parent == mDeviceListView && currentCall == null) {
            watch(deviceAdapter.getDevice(position));
        }
    }

    /**
     * Shows the video area and calls the device's VoIP account with video into it.
     */
    private void watch(DeviceBean device) {
        watchedDevice = device;
        mVideoLayout.setVisibility(View.VISIBLE);
        if (videoView == null) {
            videoView = new EVVideoView();
            getFragmentManager().beginTransaction().add(R.id.videoContainer, videoView).commit();
            getFragmentManager().executePendingTransactions();
        }
        LoadingDialogHelper.showLoading(this, 1283);
        BusinessInterface.getInstance().request(MonitorNewoutEvent.create(1283L,
                device.getVoipUserName(), new EVVoipCallParams(true, videoView)));
    }

    @Subscribe
    public void newoutEvent(MonitorNewoutEvent event) {
        if (event.getEventId() != 1283L) {
            return;
        }
        LoadingDialogHelper.dismissLoading(1283);
        if (event.isSuccess() && event.response() != null && event.response().getmCall() != null) {
            currentCall = event.response().getmCall();
        } else {
            ErrorHelper.showVoipError(this, event.getResult() == null ? 0 : event.getResult().getCode(),
                    R.string.monitor_call_failed);
            stopWatching();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unlockButton && watchedDevice != null) {
            BusinessInterface.getInstance().request(MonitorUnlockEvent.create(1285L,
                    watchedDevice.getDeviceCode(), watchedDevice.getCommunityId()));
        } else if (v.getId() == R.id.snapshotButton && currentCall != null) {
            BusinessInterface.getInstance().request(MonitorSnapshotEvent.create(1286L,
                    StoragePaths.getSnapshotDir()));
        } else if (v.getId() == R.id.hangupButton) {
            hangup();
        }
    }

    @Subscribe
    public void unlockEvent(MonitorUnlockEvent event) {
        if (event.getEventId() != 1285L) {
            return;
        }
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            ToastHelper.showToast(this, R.string.monitor_unlock_success);
        } else {
            ErrorHelper.showEventError(this, event, R.string.monitor_unlock_failed);
        }
    }

    @Subscribe
    public void snapshotEvent(MonitorSnapshotEvent event) {
        if (event.getEventId() != 1286L) {
            return;
        }
        if (event.isSuccess() && event.response() != null) {
            ToastHelper.showToast(this, getString(R.string.monitor_snapshot_saved,
                    event.response().getFilePath()));
        } else {
            ErrorHelper.showVoipError(this, event.getResult() == null ? 0 : event.getResult().getCode(),
                    R.string.monitor_snapshot_failed);
        }
    }

    @Subscribe
    public void terminateEvent(MonitorTerminateEvent event) {
        if (event.getEventId() == 1284L && !event.isSuccess()) {
            ErrorHelper.showVoipError(this, event.getResult() == null ? 0 : event.getResult().getCode(),
                    R.string.monitor_error_voip_hand_up_error);
        }
    }

    private void hangup() {
        if (currentCall != null) {
            BusinessInterface.getInstance().request(MonitorTerminateEvent.create(1284L, currentCall));
        }
        stopWatching();
    }

    private void stopWatching() {
        currentCall = null;
        watchedDevice = null;
        mVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (mVideoLayout.getVisibility() == View.VISIBLE) {
            hangup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (currentCall != null) {
            BusinessInterface.getInstance().request(MonitorTerminateEvent.create(1284L, currentCall));
            currentCall = null;
        }
        super.onDestroy();
    }
}
