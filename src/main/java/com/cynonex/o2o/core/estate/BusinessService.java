/*
 * Runs as an Android Service that turns request events on BusinessBus into business jobs and sends
 * their results back as response events. onCreate registers the service's @Subscribe handlers and
 * gives BusinessPrefences, the database helper and BusinessSession the application context. Each
 * processEvent overload wraps its event in a new business object of the matching family.
 * executeBusiness then passes that object to BusinessManager with a callback that posts the
 * finished event on the response side of the bus. onDestroy reverses the setup: it unregisters the
 * handlers and aborts every running business.
 */
package com.cynonex.o2o.core.estate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.business.estate.AccountBusiness;
import com.cynonex.o2o.business.estate.AlarmBusiness;
import com.cynonex.o2o.business.estate.AlbumBusiness;
import com.cynonex.o2o.business.estate.CommontBusiness;
import com.cynonex.o2o.business.estate.CommunityBusiness;
import com.cynonex.o2o.business.estate.DownLoadBusiness;
import com.cynonex.o2o.business.estate.FaceUnlockBusiness;
import com.cynonex.o2o.business.estate.FileUploadBusiness;
import com.cynonex.o2o.business.estate.MCodeBusiness;
import com.cynonex.o2o.business.estate.MonitorBusiness;
import com.cynonex.o2o.business.estate.PushBusiness;
import com.cynonex.o2o.business.estate.RepairBusiness;
import com.cynonex.o2o.business.estate.SettingBusiness;
import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.core.BusinessManager;
import com.cynonex.o2o.db.DatabaseHelper;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.APKUpdateEvent;
import com.cynonex.o2o.event.estate.AccountInfoEvent;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AccountLogoutEvent;
import com.cynonex.o2o.event.estate.AccountOneKeyEvent;
import com.cynonex.o2o.event.estate.AccountPwdResetAndLoginEvent;
import com.cynonex.o2o.event.estate.AccountPwdUpdateEvent;
import com.cynonex.o2o.event.estate.AlarmDealEvent;
import com.cynonex.o2o.event.estate.AlarmListEvent;
import com.cynonex.o2o.event.estate.AlarmReadEvent;
import com.cynonex.o2o.event.estate.AlarmUnreadCountEvent;
import com.cynonex.o2o.event.estate.AlbumEvent;
import com.cynonex.o2o.event.estate.AppConfigEvent;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.estate.CommunitySelectEvent;
import com.cynonex.o2o.event.estate.DownLoadEvent;
import com.cynonex.o2o.event.estate.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockDetectEvent;
import com.cynonex.o2o.event.estate.FaceUnlockGetImgEvent;
import com.cynonex.o2o.event.estate.FaceUnlockShowPicEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.event.estate.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.event.estate.FileUploadEvent;
import com.cynonex.o2o.event.estate.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.event.estate.ImgCodeCheckEvent;
import com.cynonex.o2o.event.estate.ImgVerifyEvent;
import com.cynonex.o2o.event.estate.MCodeEvent;
import com.cynonex.o2o.event.estate.MonitorAcceptCallEvent;
import com.cynonex.o2o.event.estate.MonitorBuildingEvent;
import com.cynonex.o2o.event.estate.MonitorGetCallInfoEvent;
import com.cynonex.o2o.event.estate.MonitorListEvent;
import com.cynonex.o2o.event.estate.MonitorMicroEvent;
import com.cynonex.o2o.event.estate.MonitorNewoutEvent;
import com.cynonex.o2o.event.estate.MonitorSnapshotEvent;
import com.cynonex.o2o.event.estate.MonitorSpeakerEvent;
import com.cynonex.o2o.event.estate.MonitorTerminateEvent;
import com.cynonex.o2o.event.estate.MonitorUnlockEvent;
import com.cynonex.o2o.event.estate.MonitorViopInfoEvent;
import com.cynonex.o2o.event.estate.PushEvent;
import com.cynonex.o2o.event.estate.PushTokenEvent;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.RepairReadEvent;
import com.cynonex.o2o.event.estate.RepairTypeEvent;
import com.cynonex.o2o.event.estate.RepairUnreadCountEvent;
import com.cynonex.o2o.event.estate.SettingClearCacheEvent;
import com.squareup.otto.Subscribe;

/**
 * 中间层服务
 *
 */
public class BusinessService extends Service {

    /**
     * 执行业务
     *
     * @param business {@link BaseBusiness}
     */
    @SuppressWarnings("rawtypes")
    private void executeBusiness(BaseBusiness business) {
        // business.new BusinessCallback() creates an inner-class callback tied to this particular
        // business instance. When BusinessManager calls response, the result event is posted
        // through postResponse, so replies travel on a separate channel from the requests this
        // service subscribes to. The method returns without waiting for the result.
        BusinessManager.getInstance().executeBusiness(business, business.new BusinessCallback() {
            @Override
            public void response(BaseEvent event) {
                BusinessBus.getInstance().postResponse(event);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A service whose onBind returns null cannot be bound, so it has to be started and talks
        // to callers only through BusinessBus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes every @Subscribe method below receive request events; Otto matches
        // handlers by their parameter type, so each event class needs its own overload. The
        // initialisations that follow pass getApplicationContext rather than the Service, so the
        // singletons they set up keep a context that outlives this component.
        BusinessBus.getInstance().registerRequest(this);

        //初始化 中间层 信息
        BusinessPrefences.getInstance().init(getApplicationContext());
        //初始化 数据库
        DatabaseHelper.newInstace(getApplicationContext());
        //初始化 数据中心
        BusinessSession.getInstance().setContext(getApplicationContext());
    }

    @Override
    public void onDestroy() {

        // Unregistering first stops new request events from starting further business work while
        // abortAllBusiness cancels the jobs already running.
        BusinessBus.getInstance().unregisterRequest(this);
        BusinessManager.getInstance().abortAllBusiness();

        // super.onDestroy runs last, after the bus and the business manager have been cleaned up.
        super.onDestroy();
    }

    @Subscribe
    public void processEvent(APKUpdateEvent event) {
        // APK update requests go to CommontBusiness, the same class AppConfigEvent uses below.
        // Every handler here builds a fresh business object, so no instance is reused across
        // requests.
        executeBusiness(new CommontBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountInfoEvent event) {
        // AccountBusiness handles six event types: info, login, logout, one-key, password reset
        // with login, and password update, each wrapped in its own instance.
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountLoginEvent event) {
        // BusinessSession.getToken issues an auto-login request of this type through
        // BusinessInterface whenever its cached token is blank.
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountLogoutEvent event) {
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountOneKeyEvent event) {
        // BusinessSession.createActiveSession issues a request of this type after login to fetch
        // the owner's wave key into the wave storage directory.
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountPwdResetAndLoginEvent event) {
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AccountPwdUpdateEvent event) {
        executeBusiness(new AccountBusiness(event));
    }

    @Subscribe
    public void processEvent(AlarmDealEvent event) {
        // AlarmBusiness handles four event types: deal, list, read, and unread count.
        executeBusiness(new AlarmBusiness(event));
    }

    @Subscribe
    public void processEvent(AlarmListEvent event) {
        executeBusiness(new AlarmBusiness(event));
    }

    @Subscribe
    public void processEvent(AlarmReadEvent event) {
        executeBusiness(new AlarmBusiness(event));
    }

    @Subscribe
    public void processEvent(AlarmUnreadCountEvent event) {
        executeBusiness(new AlarmBusiness(event));
    }

    @Subscribe
    public void processEvent(AlbumEvent event) {
        // Album requests have a business class of their own.
        executeBusiness(new AlbumBusiness(event));
    }

    @Subscribe
    public void processEvent(AppConfigEvent event) {
        // App configuration requests share CommontBusiness with APK update requests.
        executeBusiness(new CommontBusiness(event));
    }

    @Subscribe
    public void processEvent(CommunityListEvent event) {
        // CommunityBusiness handles list and select here, plus GetLastVisitedCommunityEvent
        // further down.
        executeBusiness(new CommunityBusiness(event));
    }

    @Subscribe
    public void processEvent(CommunitySelectEvent event) {
        executeBusiness(new CommunityBusiness(event));
    }

    @Subscribe
    public void processEvent(DownLoadEvent event) {
        // Download requests go to DownLoadBusiness, one instance per request.
        executeBusiness(new DownLoadBusiness(event));
    }
    @Subscribe
    public void processEvent(FaceUnlockCreateFaceEvent event) {
        // FaceUnlockBusiness handles six event types: create face, detect, get image, show
        // picture, update face, and upload image.
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FaceUnlockDetectEvent event) {
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FaceUnlockGetImgEvent event) {
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FaceUnlockShowPicEvent event) {
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FaceUnlockUpdateFaceEvent event) {
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FaceUnlockUploadImgEvent event) {
        executeBusiness(new FaceUnlockBusiness(event));
    }

    @Subscribe
    public void processEvent(FileUploadEvent event) {
        // File uploads use FileUploadBusiness, which is separate from the face-unlock image upload
        // handled above.
        executeBusiness(new FileUploadBusiness(event));
    }

    @Subscribe
    public void processEvent(GetLastVisitedCommunityEvent event) {
        // This handler sits in alphabetical order but routes to CommunityBusiness, like the other
        // community events.
        executeBusiness(new CommunityBusiness(event));
    }

    @Subscribe
    public void processEvent(ImgCodeCheckEvent event) {
        // Image-code check, image verify and MCodeEvent all go to MCodeBusiness.
        executeBusiness(new MCodeBusiness(event));
    }

    @Subscribe
    public void processEvent(ImgVerifyEvent event) {
        executeBusiness(new MCodeBusiness(event));
    }

    @Subscribe
    public void processEvent(MCodeEvent event) {
        executeBusiness(new MCodeBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorAcceptCallEvent event) {
        // MonitorBusiness receives eleven event types, from AcceptCall through ViopInfo, the
        // largest group in this service.
        executeBusiness(new MonitorBusiness(event));
    }

	@Subscribe
    public void processEvent(MonitorBuildingEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorGetCallInfoEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorListEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorMicroEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorNewoutEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorSnapshotEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorSpeakerEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorTerminateEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorUnlockEvent event) {
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(MonitorViopInfoEvent event) {
        // BusinessSession.createActiveSession issues a request of this type through
        // BusinessInterface as soon as a login session is created.
        executeBusiness(new MonitorBusiness(event));
    }

    @Subscribe
    public void processEvent(PushEvent event) {
        // Push messages and push-token updates both go to PushBusiness.
        executeBusiness(new PushBusiness(event));
    }

    @Subscribe
    public void processEvent(PushTokenEvent event) {
        executeBusiness(new PushBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairDealEvent event) {
        // RepairBusiness handles six event types: deal, detail, list, read, type, and unread
        // count.
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairDetailEvent event) {
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairListEvent event) {
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairReadEvent event) {
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairTypeEvent event) {
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(RepairUnreadCountEvent event) {
        executeBusiness(new RepairBusiness(event));
    }

    @Subscribe
    public void processEvent(SettingClearCacheEvent event) {
        // Cache clearing is the only event routed to SettingBusiness.
        executeBusiness(new SettingBusiness(event));
    }
}
