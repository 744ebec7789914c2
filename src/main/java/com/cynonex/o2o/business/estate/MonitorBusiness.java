/*
 * Handles intercom monitor events through the VoipManager singleton and the local monitor table.
 * These cover fetching and caching the device list, loading devices by building, fetching VoIP
 * credentials and logging in, and driving calls: dialling out, accepting, hanging up, microphone,
 * speaker and snapshots. process() dispatches with else-if to one handler per event type. Call
 * handlers check the call state and answer at once with success or a numeric error code, and REST
 * handlers store their Subscription for abort(). Credential fetching is a delayed retry loop on
 * plain threads that shares the retryTime counter with the fetch-and-login path.
 */
package com.cynonex.o2o.business.estate;

import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.MonitorHelper;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.db.estate.Monitor;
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
import com.cynonex.o2o.event.estate.MonitorViopInfoEvent;
import com.cynonex.o2o.event.estate.MonitorViopLogin;
import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.cynonex.o2o.event.estate.bean.VoipBean;
import com.cynonex.o2o.voip.VoipManager;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MonitorBusiness extends BaseBusiness {

    private Subscription subscription = null;
    /**
     * Devices from the latest list reply; cleared at the start of each list request before new
     * results are appended.
     */
    private List<DeviceBean> deviceItems = new ArrayList<>();
    /**
     * Number of delayed attempts made by voipInfoFetch; reset to 0 when a credential fetch returns
     * a successful reply.
     */
    private int retryTime = 0;

    public MonitorBusiness(BaseEvent event) {
        super(event);
    }

    private void login(VoipBean  voipBean) {
        Account account = BusinessSession.getInstance().getAccount();
        // Falls back to the phone number when the name is null or only whitespace, so a name of "
        // " logs in with the phone number.
        String displayName = (account.getName() == null || account.getName().trim().equals(""))
                ? account.getPhonenum()
                : account.getName();
        try {
            VoipManager.getInstance().login(voipBean.getUserName(),
                    voipBean.getPassword(), displayName,
                    voipBean.getDomain(), voipBean.getPort());
            // The online state is read as soon as login returns; the offline case and a thrown
            // EVVoipException both give -121, with different messages.
            if (VoipManager.getInstance().isOnline()) {
                responseSuccess();
            } else {
                responseError(-121, "voip init error");
            }
        } catch (EVVoipException e) {
            responseError(-121, "voip info is null");
        }
    }

    private void processBuildingEvent(MonitorBuildingEvent event) {
        // Read straight from the local table, so the result only reflects devices saved by an
        // earlier list request.
        event.createResponse(MonitorHelper.loadByBuilding(event.request().getBuilding()));

        responseSuccess();
    }

    private void processListEvent(final MonitorListEvent event) {

        // The list is cleared before fetching; the local table is replaced only by a successful
        // reply, so a failed request keeps the stored devices.
        deviceItems.clear();

        requestMonitorList(event, 0);

    }

    /**
     * Rejected with -114 when the current call has no video, as for snapshots. Video calls reach
     * muteMicrophone, which gets isMute() unchanged.
     */
    private void processMicroEvent(MonitorMicroEvent event) {
        EVVoipCall currCall = VoipManager.getInstance().getCurrentCall();
        if (currCall == null) {
            responseError(BaseEvent.Result.MONITOR_VOIP_NO_CALL, "There are currently no call.");
        } else if (!currCall.isEnableVideo()) {
            responseError(-114, "Voip service is not Video.");
        } else {
            currCall.muteMicrophone(event.request().isMute());
            responseSuccess();
        }
    }

    private void processMonitorAcceptCall(MonitorAcceptCallEvent event) {
        EVVoipCall call = VoipManager.getInstance().getCurrentCall();
        // Only a current call in CONNECTED state blocks accepting; a current call in any other
        // state is replaced by the accepted one.
        if (call != null && call.getCallState().equals(EVVoipCall.CallState.CONNECTED)) {
            responseError(-119, "is not idle");
        } else {
            try {
                call = event.request().getCall();
                call.accept(event.request().getmView());
                // The accepted call becomes the current call that the microphone, speaker and
                // snapshot handlers act on.
                VoipManager.getInstance().setCurrentCall(call);
                responseSuccess();
            } catch (EVVoipException e) {
                responseError(-120, e.getMessage());
            }
        }
    }

    private void processMonitorViopInfo(final MonitorViopInfoEvent event) {
        RestCallback<MonitorViopInfoEvent.Response> callback = new RestCallback<MonitorViopInfoEvent.Response>() {
            @Override
            public boolean onError() {
                return true;
            }

            @Override
            public boolean onResponse(MonitorViopInfoEvent.Response response) {
                // The session receives the result of any successful reply, even a null one; other
                // replies leave the stored info unchanged.
                if (response != null && response.isSuccess()) {
                    VoipBean voipBean = response.getResult();
                    BusinessSession.getInstance().createViopInfo(voipBean);
                }
                return true;
            }
        };

        subscription = startRest(getRetrofit().create(MonitorViopInfoEvent.Rest.class).createRequest(), callback);
    }

    private void processMonitorViopInfoAndLogin(final MonitorViopInfoEvent event) {
        MonitorViopInfoEvent.Rest rest = getRetrofit().create(MonitorViopInfoEvent.Rest.class);

        Observable<MonitorViopInfoEvent.Response> observable = rest.createRequest();
        observable.subscribeOn(Schedulers.io());
        observable.subscribe(
                new Subscriber<MonitorViopInfoEvent.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error ends the loop with an error reply; only replies that
                        // are null or unsuccessful are retried.
                        responseError(e);
                    }

                    @Override
                    public void onNext(MonitorViopInfoEvent.Response response) {
                        // A successful reply resets the retry counter; any other reply schedules
                        // another delayed attempt through voipInfoFetch.
                        if (response != null && response.isSuccess()) {
                            retryTime = 0;
                            VoipBean voipBean = response.getResult();
                            BusinessSession.getInstance().createViopInfo(voipBean);
                            // The session is updated before this null check, so a null result also
                            // overwrites any stored info.
                            if (voipBean == null) {
                                responseError(-112, "voip info is null");
                            } else {
                                login(voipBean);
                            }
                        } else {
                            voipInfoFetch();
                        }
                    }
                }
        );

    }


    private void processMonitorViopLogin(MonitorViopLogin event) {
        // Uses credentials saved by an earlier fetch; nothing is fetched here.
        VoipBean voipBean = BusinessSession.getInstance().getViopInfo();
        if (voipBean == null) {
            responseError(-112, "voip info is null");
        } else {
            login(voipBean);
        }
    }

    private void processNewoutEvent(MonitorNewoutEvent event) {
        // The checks run in order and the first one that fails picks the code: -110 not ready,
        // -117 no account, -118 offline, -119 not idle, then -120 if dialling throws.
        if (!VoipManager.getInstance().isReady()) {
            responseError(-110, "Voip not init");
            return;
        }

        EVVoipAccount account = VoipManager.getInstance().getAccount();
        if (account == null) {
            responseError(-117, "Voip account is null");
        } else if (account.getState() != EVVoipAccount.AccountState.ONLINE) {
            responseError(-118, "Voip account not on line");
        } else if (!VoipManager.getInstance().isCallIdle()) {
            responseError(-119, "Voip account not idle");
        } else {
            try {
                // The call object returned for the device id and params becomes the event's
                // response.
                event.setResponse(VoipManager.getInstance().call(event.request().getDeviceId(), event.request().getParams()));
                responseSuccess();
            } catch (EVVoipException e) {
                e.printStackTrace();
                responseError(-120, e.getMessage());
            }
        }
    }

    /**
     * Like the microphone and speaker handlers, snapshots require video to be enabled.
     */
    private void processSnapshotEvent(MonitorSnapshotEvent event) {
        EVVoipCall currCall = VoipManager.getInstance().getCurrentCall();


        if (currCall == null) {
            responseError(BaseEvent.Result.MONITOR_VOIP_NO_CALL, "There are currently no call.");
        } else if (currCall.isEnableVideo() == false) {
            responseError(-114, "Voip service is not Video.");
        } else if (TextUtils.isEmpty(event.request().getSavePath())) {
            // An empty or null save path is rejected with PARAMETER_ERROR before any directory is
            // created.
            responseError(BaseEvent.Result.PARAMETER_ERROR, "save path = " + event.request().getSavePath());
        } else {
            File dir = new File(event.request().getSavePath());
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            // The file name is appended directly to the save path, so the path must end with a
            // separator; "/sdcard/snap/" and a remote display name "Gate" give
            // "/sdcard/snap/Gate_" plus the formatted time and ".jpg".
            String picPath = event.request().getSavePath() + String.format("%s_%s.jpg", currCall.getRemoteAccount().getDisplayName(), DateUtils.formatFileTimestamp(System.currentTimeMillis()));
            currCall.snapshot(new File(picPath));

            // The response carries the path given to snapshot; whether the file was written is not
            // checked.
            event.createResponse(picPath);

            responseSuccess();
        }
    }

    private void processSpeakerEvent(MonitorSpeakerEvent event) {
        EVVoipCall currCall = VoipManager.getInstance().getCurrentCall();
        if (currCall == null) {
            responseError(BaseEvent.Result.MONITOR_VOIP_NO_CALL, "There are currently no call.");
        } else if (!currCall.isEnableVideo()) {
            responseError(-114, "Voip service is not Video.");
        } else {
            currCall.enableSpeaker(event.request().isSpeaker());
            responseSuccess();
        }
    }

    private void processTerminateEvent(MonitorTerminateEvent event) {
        // Hangs up the call carried by the request, not VoipManager's current call, so the request
        // must supply the call to end.
        EVVoipCall currCall = event.request().getCall();
        if (currCall == null) {
            responseError(BaseEvent.Result.MONITOR_VOIP_NO_CALL, "There are currently no call.");
        } else {
            try {
                currCall.hangup();
                responseSuccess();
            } catch (EVVoipException e) {
                e.printStackTrace();
                responseError(-116, "Voip hangup failed");
            }
        }
    }

    private void processUnlockEvent(MonitorUnlockEvent event) {

        MonitorUnlockEvent.UnlockRest monitorUnlockRest = getRetrofit().create(MonitorUnlockEvent.UnlockRest.class);
        RestCallback<MonitorUnlockEvent.Response> callback = new RestCallback<MonitorUnlockEvent.Response>() {
            // Both callbacks return true and neither reads the reply; what follows is decided by
            // startRest.
            @Override
            public boolean onError() {
                return true;
            }

            @Override
            public boolean onResponse(MonitorUnlockEvent.Response response) {
                return true;
            }
        };

        subscription = startRest(monitorUnlockRest.createRequest(event.request()), callback);

    }

    private void requestMonitorList(final MonitorListEvent event, int currPage) {

        RestCallback<MonitorListEvent.Response> callback = new RestCallback<MonitorListEvent.Response>() {
            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public boolean onResponse(MonitorListEvent.Response response) {
                // A successful reply with a result replaces the whole table, deleting every row
                // first; an empty result list therefore leaves the table empty, because saveToDb
                // writes nothing for it.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    MonitorHelper.deleteAll();
                    deviceItems.addAll(response.getResult());
                    saveToDb(deviceItems);
                }
                return true;

            }
        };

        // The request is keyed by the community id and the SDK community id from the event.
        subscription = startRest(getRetrofit().create(MonitorListEvent.MonitorListRest.class).createRequest(
                event.request().getCommunityId(),
                event.request().getSdkCommunitiesId()), callback);

    }

    /**
     * Every device field is copied to Monitor, so the building filter can match. A null or empty
     * list writes nothing.
     */
    private void saveToDb(List<DeviceBean> deviceBeanList) {
        ArrayList<Monitor> localMonitorList = new ArrayList<>();
        if (deviceBeanList == null || deviceBeanList.size() == 0) {
            return;
        }

        for (DeviceBean deviceBean : deviceBeanList) {
            Monitor monitor = new Monitor(deviceBean.getId(), deviceBean.getCommunityId(), deviceBean.getDeviceCode(),
                    deviceBean.getDeviceName(), deviceBean.getDeviceAddress(), deviceBean.isOnline(),
                    deviceBean.getThumbUrl(), deviceBean.getVoipUserName());
            localMonitorList.add(monitor);
        }

        if (localMonitorList != null && localMonitorList.size() > 0) {
            // All rows are written in one transaction, and rows whose keys already exist are
            // replaced.
            MonitorHelper.insertOrReplaceInTx(localMonitorList);
        }
    }

    /**
     * Each attempt waits 1 s on a new thread, then stops once the account is ONLINE or retryTime
     * exceeds 10. That allows at most 10 fetches in a row. An account already online answers the
     * event with success and nothing is fetched; after the last fetch it is answered with -112.
     */
    private void voipInfoFetch() {
        // A plain thread is used, so the responseSuccess and responseError calls in it run off the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                retryTime++;
                Logger.t("currAccount state changge:+++>>>" + BusinessSession.getInstance().getViopInfo());
                // Being online is checked before the limit, so an account that came online during
                // the retries still ends with success.
                if (VoipManager.getInstance().getAccountState() == EVVoipAccount.AccountState.ONLINE) {
                    responseSuccess();
                } else if (retryTime > 10) {
                    responseError(-112, "voip info is null");
                } else {
                    try {
                        // The cast holds because this path is reached only for
                        // MonitorViopInfoEvent; an exception while starting the next fetch is
                        // printed and ends the loop without a reply.
                        processMonitorViopInfoAndLogin((MonitorViopInfoEvent) getEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    @Override
    public void abort() {
        // Cancels only the last stored REST subscription; the retry threads and the
        // fetch-and-login request are not stored and keep running.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {
        if (getEvent() instanceof MonitorListEvent) {
            processListEvent((MonitorListEvent) getEvent());
        } else if (getEvent() instanceof MonitorBuildingEvent) {
            processBuildingEvent((MonitorBuildingEvent) getEvent());
        } else if (getEvent() instanceof MonitorNewoutEvent) {
            processNewoutEvent((MonitorNewoutEvent) getEvent());
        } else if (getEvent() instanceof MonitorTerminateEvent) {
            processTerminateEvent((MonitorTerminateEvent) getEvent());
        } else if (getEvent() instanceof MonitorMicroEvent) {
            processMicroEvent((MonitorMicroEvent) getEvent());
        } else if (getEvent() instanceof MonitorSpeakerEvent) {
            processSpeakerEvent((MonitorSpeakerEvent) getEvent());
        } else if (getEvent() instanceof MonitorUnlockEvent) {
            processUnlockEvent((MonitorUnlockEvent) getEvent());
        } else if (getEvent() instanceof MonitorSnapshotEvent) {
            processSnapshotEvent((MonitorSnapshotEvent) getEvent());
        } else if (getEvent() instanceof MonitorViopInfoEvent) {
            // Credential events start with the delayed check, not a direct fetch, so an account
            // that is already online is answered without any request.
            voipInfoFetch();
        } else if (getEvent() instanceof MonitorViopLogin) {
            processMonitorViopLogin((MonitorViopLogin) getEvent());
        } else if (getEvent() instanceof MonitorAcceptCallEvent) {
            processMonitorAcceptCall((MonitorAcceptCallEvent) getEvent());
        }
    }

}
