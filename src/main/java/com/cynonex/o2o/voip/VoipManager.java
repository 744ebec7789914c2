/*
 * Wraps the VoIP SDK in one shared instance: init must run with a context before login, and login
 * stores the account and attaches an account-state callback and an incoming-call callback. Account
 * state changes are forwarded to BusinessInterface as VoipAccountStateEvent. NONE and OFFLINE also
 * start a delayed background re-login with the credentials held by BusinessSession. Incoming calls
 * are stored and announced on BusinessBus, while outgoing calls are tracked as currentCall until
 * isCallIdle sees them end.
 */
package com.cynonex.o2o.voip;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.estate.VoipAccountStateEvent;
import com.cynonex.o2o.event.estate.bean.VoipBean;
import com.cynonex.o2o.event.simpleEvent.MonitorCallComingEvent;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;
import com.cynonex.voip.sdk.EVVoipException;
import com.cynonex.voip.sdk.EVVoipManager;

public class VoipManager {

    /**
     * Created lazily by getInstance; the reconnect thread also reaches the manager through it
     * rather than through an outer reference.
     */
    private static VoipManager instance;

    private static Context appContext = null;

    private EVVoipCall currentCall = null;
    private EVVoipCall incomingCall = null;
    private EVVoipAccount account = null;
    private EVVoipAccount.AccountStateCallback accountStateCallback;
    /**
     * Reconnect delay in milliseconds, static so it carries across attempts: the first reconnect
     * sleeps 1000 and leaves 2000, the next sleeps 2000 and leaves 4000; reaching ONLINE resets it
     * to 1000.
     */
    private static int     retryInterval = 1000;

    private VoipManager(){

    }
    /**
     * Built once in registerCallbacks and then reused for every later login.
     */
    private EVVoipManager.IncomingCallback incomingCallback;


    public static VoipManager getInstance(){
        if(instance == null){
            instance = new VoipManager();
        }
        return instance;
    }

    /**
     * Success of SDK initialisation triggers nothing here; only a failure is logged, so callers
     * cannot tell from this method whether init worked.
     */
    public static void init(Context context){
        appContext = context;
        EVVoipManager.init(context, new EVVoipManager.OnInitCallback() {
            @Override
            public void complete() {

            }

            @Override
            public void error(Throwable throwable) {
                Logger.d("voipSDK 初始化失败" + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Dereferences account, so it must only run after EVVoipManager.login has assigned it, as
     * login does. Both callbacks are created on the first call only, so every later account gets
     * the same callback objects.
     */
    private void registerCallbacks(){
        if(accountStateCallback == null){
            accountStateCallback = new EVVoipAccount.AccountStateCallback() {
                @Override
                public void onState(EVVoipAccount.AccountState accountState) {
                    Logger.d("currAccount state changge:" + accountState);
                    // NONE and OFFLINE both post an event and schedule one re-login; LOGINPROCESS
                    // is reported as PROCESS, and any other state posts nothing.
                    if(accountState == EVVoipAccount.AccountState.NONE) {
                        scheduleReconnect();
                        BusinessInterface.getInstance().postResponse(VoipAccountStateEvent.create(VoipAccountStateEvent.State.NONE));
                    } else if(accountState == EVVoipAccount.AccountState.OFFLINE) {
                        scheduleReconnect();
                        BusinessInterface.getInstance().postResponse(VoipAccountStateEvent.create(VoipAccountStateEvent.State.OFFLINE));
                    } else if(accountState == EVVoipAccount.AccountState.ONLINE) {
                        // Resetting here means the next disconnect starts again from a one-second
                        // wait.
                        retryInterval = 1000;
                        BusinessInterface.getInstance().postResponse(VoipAccountStateEvent.create(VoipAccountStateEvent.State.ONLINE));
                    } else if(accountState == EVVoipAccount.AccountState.LOGINPROCESS){
                        BusinessInterface.getInstance().postResponse(VoipAccountStateEvent.create(VoipAccountStateEvent.State.PROCESS));
                    }
                }
            };
        }
        if(incomingCallback == null){
            incomingCallback = new EVVoipManager.IncomingCallback() {
                @Override
                public void inComing(EVVoipCall evVoipCall) {
                    // reject a new call while another one is already connected
                    if(incomingCall != null) {
                        if (incomingCall.getCallState() == EVVoipCall.CallState.CONNECTED) {
                            try {
                                evVoipCall.hangup();
                            } catch (EVVoipException e) {
                                Logger.d(e.getMessage());
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    // Otherwise the new call replaces any stored call that is not connected, and
                    // listeners learn of it through BusinessBus, not the BusinessInterface used
                    // for account states.
                    incomingCall = evVoipCall;
                    BusinessBus.getInstance().postResponse(MonitorCallComingEvent.createEvent());
                }
            };
        }
        account.setAccountStateCallback(accountStateCallback);
        EVVoipManager.setIncomingCallback(incomingCallback);
    }

    /**
     * Each attempt waits the retry interval, which then doubles, and makes one login try. A later
     * retry happens only if the state callback reports NONE or OFFLINE again.
     */
    private void scheduleReconnect(){
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt is only printed, and the login attempt then goes ahead at once.
                    sleep(retryInterval);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // The delay doubles before the state check, so even an attempt that is skipped
                // makes the next wait longer.
                retryInterval = retryInterval * 2;
                // Logs in only when there is no account or its state is neither ONLINE nor
                // LOGINPROCESS, so a login that has succeeded or is under way is not repeated.
                if (VoipManager.getInstance().getAccountState() == null || (VoipManager.getInstance().getAccountState() != EVVoipAccount.AccountState.ONLINE && VoipManager.getInstance().getAccountState() != EVVoipAccount.AccountState.LOGINPROCESS)) {
                    if(BusinessSession.getInstance().getViopInfo() != null) {
                        VoipBean bean = BusinessSession.getInstance().getViopInfo();
                        try {
                            // The user name is also passed as the nickname; a failure is only
                            // printed, and no further attempt follows unless the state callback
                            // fires again.
                            VoipManager.getInstance().login(bean.getUserName(),
                                    bean.getPassword(),
                                    bean.getUserName(),
                                    bean.getDomain(),
                                    bean.getPort());
                        } catch (EVVoipException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        t.start();
    }

    public EVVoipCall call(String number,  EVVoipCallParams params) throws EVVoipException {
        // Overwrites the tracked call without checking isCallIdle, so callers decide whether a
        // call is already running.
        currentCall = EVVoipManager.call(number, params);
        return currentCall;
    }

    public void setCurrentCall(EVVoipCall currentCall) {
        this.currentCall = currentCall;
    }

    public void login(String userName, String password, String nickName, String address, int port) throws EVVoipException{
        // Replaces the stored account; the previous account is not logged out here.
        account =  EVVoipManager.login(userName, password, nickName,  address, port);
        registerCallbacks();
    }


    public void logout(){
        if(account != null){
            // Only an ONLINE account is logged out; in any other state the call does nothing.
            if(account.getState() == EVVoipAccount.AccountState.ONLINE) {
                account.logout();
            }
        }
    }

    /**
     * True when no call is tracked or the tracked call has reached END; in that second case the
     * call is also cleared, so getCurrentCall returns null afterwards.
     */
    public boolean isCallIdle(){
        if(currentCall != null){
            if(currentCall.getCallState() == EVVoipCall.CallState.END){
                currentCall = null;
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean isReady(){
        return EVVoipManager.isReadly();
    }

    public EVVoipAccount getAccount() {
        return account;
    }

    public boolean isOnline(){
        return account != null && account.getState() == EVVoipAccount.AccountState.ONLINE;
    }

    public EVVoipAccount.AccountState getAccountState() {
        // Null until the first login has assigned an account.
        return (account==null)?null:account.getState();
    }

    public EVVoipCall getCurrentCall() {
        return currentCall;
    }

    /** the last incoming call handed to the app (the one MonitorCallComingEvent announced) */
    public EVVoipCall getIncomingCall() {
        return incomingCall;
    }
}
