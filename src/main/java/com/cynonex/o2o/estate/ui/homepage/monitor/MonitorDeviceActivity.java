package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.db.estate.Monitor;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.MonitorAcceptCallEvent;
import com.cynonex.o2o.event.estate.MonitorBuildingEvent;
import com.cynonex.o2o.event.estate.MonitorListEvent;
import com.cynonex.o2o.event.estate.MonitorMicroEvent;
import com.cynonex.o2o.event.estate.MonitorNewoutEvent;
import com.cynonex.o2o.event.estate.MonitorSnapshotEvent;
import com.cynonex.o2o.event.estate.MonitorSpeakerEvent;
import com.cynonex.o2o.event.estate.MonitorTerminateEvent;
import com.cynonex.o2o.event.estate.MonitorUnlockEvent;
import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.cynonex.o2o.voip.VoipManager;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipAccount;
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
 * door can be opened (1285), a snapshot taken (1286), the microphone muted (1288), the speaker
 * switched (1289) and the call hung up (1284, also on back). Opened with EXTRA_INCOMING when a
 * door station calls (MonitorCallComingEvent): the same video area shows the ringing call, which
 * is answered with the accept button (1287).
 */
public class MonitorDeviceActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /** the screen opens on the door station's call that is ringing (VoipManager's incoming call) */
    public static final String EXTRA_INCOMING = "extra.monitor.incoming";

    ListView mDeviceListView;
    ListView mBuildingListView;
    View mVideoLayout;
    TextView mCallerTextView;
    View mAcceptButton;
    TextView mMicroButton;
    TextView mSpeakerButton;

    MonitorDeviceAdapter deviceAdapter;
    MonitorBuildingsAdapter buildingsAdapter;

    /**
     * Every device of the last list reply; the building filter picks from these.
     */
    List<DeviceBean> allDevices = new ArrayList<>();

    EVVideoView videoView;
    DeviceBean watchedDevice;
    EVVoipCall currentCall;
    /** a door station's call that rings here until it is accepted or hung up */
    EVVoipCall incomingCall;
    boolean muted;
    boolean speakerOn;

    @Override
    public void initExtraViews() {
        setBodyLayout(R.layout.monitor_device_activity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.monitor_title);
        mDeviceListView = findViewById(R.id.listview);
        mBuildingListView = findViewById(R.id.buildingListView);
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
        mCallerTextView = findViewById(R.id.callerTextView);
        mAcceptButton = findViewById(R.id.acceptButton);
        mMicroButton = findViewById(R.id.microButton);
        mSpeakerButton = findViewById(R.id.speakerButton);
        mAcceptButton.setOnClickListener(this);
        mMicroButton.setOnClickListener(this);
        mSpeakerButton.setOnClickListener(this);
        mVideoLayout.setVisibility(View.GONE);
        if (getIntent().getBooleanExtra(EXTRA_INCOMING, false)) {
            ring(VoipManager.getInstance().getIncomingCall());
        }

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
        showVideo(device);
        LoadingDialogHelper.showLoading(this, 1283);
        BusinessInterface.getInstance().request(MonitorNewoutEvent.create(1283L,
                device.getVoipUserName(), new EVVoipCallParams(true, videoView)));
    }

    /**
     * Shows the video area for the device: its name, the video, and the call's buttons.
     */
    private void showVideo(DeviceBean device) {
        watchedDevice = device;
        mCallerTextView.setText(device.getDeviceName());
        mVideoLayout.setVisibility(View.VISIBLE);
        if (videoView == null) {
            videoView = new EVVideoView();
            getFragmentManager().beginTransaction().add(R.id.videoContainer, videoView).commit();
            getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * A door station calls: its name, device code and community come from the call's display name
     * ({"name","cid","code","group"}), so its door can be opened as a watched device's.
     */
    private void ring(EVVoipCall call) {
        if (call == null || call.getCallState() != EVVoipCall.CallState.INCOMING) {
            return;
        }
        incomingCall = call;
        EVVoipAccount remote = call.getRemoteAccount();
        DeviceBean device = new DeviceBean();
        device.setDeviceName(remote.getDisplayName() != null ? remote.getDisplayName() : remote.getUsername());
        if (remote.getPayLoad() != null) {
            device.setDeviceCode(remote.getPayLoad().getDeviceCode());
            device.setCommunityId(String.valueOf(remote.getPayLoad().getCid()));
        }
        showVideo(device);
        mAcceptButton.setVisibility(View.VISIBLE);
        call.setCallStateCallback(endListener(call));
    }

    /**
     * The shown call ended (hung up at either end, not answered, or the door station could not be
     * reached): the video area closes, and a call placed here that failed says so.
     */
    private EVVoipCall.CallStateCallback endListener(final EVVoipCall call) {
        return new EVVoipCall.CallStateCallback() {
            @Override
            public void onState(EVVoipCall.CallState state, EVVoipCall.EndReason endReason) {
                if (state != EVVoipCall.CallState.END || (call != currentCall && call != incomingCall)) {
                    return;
                }
                if (call.getDirection() == EVVoipCall.CallDirection.OUTGOING && endReason != EVVoipCall.EndReason.NONE) {
                    ErrorHelper.showVoipError(MonitorDeviceActivity.this, endReason == null ? 0 : endReason.getCode(),
                            R.string.monitor_call_failed);
                }
                stopWatching();
            }
        };
    }

    @Subscribe
    public void acceptCallEvent(MonitorAcceptCallEvent event) {
        if (event.getEventId() != 1287L || event.request().getCall() != incomingCall) {
            return;
        }
        if (event.isSuccess()) {
            currentCall = incomingCall;
            mAcceptButton.setVisibility(View.GONE);
        } else {
            showVoipError(event, R.string.monitor_call_failed);
        }
    }

    @Subscribe
    public void newoutEvent(MonitorNewoutEvent event) {
        if (event.getEventId() != 1283L) {
            return;
        }
        LoadingDialogHelper.dismissLoading(1283);
        if (event.isSuccess() && event.response() != null && event.response().getmCall() != null) {
            currentCall = event.response().getmCall();
            EVVoipCall.CallStateCallback listener = endListener(currentCall);
            currentCall.setCallStateCallback(listener);
            if (currentCall.getCallState() == EVVoipCall.CallState.END) {
                // the door station refused the call (e.g. it is offline) before this reply came
                listener.onState(EVVoipCall.CallState.END, currentCall.getEndReason());
            }
        } else {
            showVoipError(event, R.string.monitor_call_failed);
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
        } else if (v.getId() == R.id.acceptButton && incomingCall != null) {
            BusinessInterface.getInstance().request(MonitorAcceptCallEvent.create(1287L, incomingCall, videoView));
        } else if (v.getId() == R.id.microButton && currentCall != null) {
            BusinessInterface.getInstance().request(MonitorMicroEvent.create(1288L, !muted));
        } else if (v.getId() == R.id.speakerButton && currentCall != null) {
            BusinessInterface.getInstance().request(MonitorSpeakerEvent.create(1289L, !speakerOn));
        }
    }

    @Subscribe
    public void microEvent(MonitorMicroEvent event) {
        if (event.getEventId() != 1288L) {
            return;
        }
        if (event.isSuccess()) {
            muted = event.request().isMute();
            mMicroButton.setText(muted ? R.string.monitor_unmute : R.string.monitor_mute);
        } else {
            showVoipError(event, R.string.monitor_error_voip_is_not_connneced);
        }
    }

    @Subscribe
    public void speakerEvent(MonitorSpeakerEvent event) {
        if (event.getEventId() != 1289L) {
            return;
        }
        if (event.isSuccess()) {
            speakerOn = event.request().isSpeaker();
            mSpeakerButton.setText(speakerOn ? R.string.monitor_speaker_off : R.string.monitor_speaker_on);
        } else {
            showVoipError(event, R.string.monitor_error_voip_is_not_connneced);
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
            showVoipError(event, R.string.monitor_snapshot_failed);
        }
    }

    @Subscribe
    public void terminateEvent(MonitorTerminateEvent event) {
        if (event.getEventId() == 1284L && !event.isSuccess()) {
            showVoipError(event, R.string.monitor_error_voip_hand_up_error);
        }
    }

    /**
     * Shows the VoIP error of the event's result code (0 when it has no result), else resId.
     */
    private void showVoipError(BaseEvent event, int resId) {
        ErrorHelper.showVoipError(this, event.getResult() == null ? 0 : event.getResult().getCode(), resId);
    }

    /**
     * Hangs up the call, or declines the door station's call that still rings.
     */
    private void hangup() {
        EVVoipCall call = currentCall != null ? currentCall : incomingCall;
        if (call != null) {
            BusinessInterface.getInstance().request(MonitorTerminateEvent.create(1284L, call));
        }
        stopWatching();
    }

    private void stopWatching() {
        currentCall = null;
        incomingCall = null;
        watchedDevice = null;
        mAcceptButton.setVisibility(View.GONE);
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
