/*
 * Handles account events: login, automatic login from saved preferences, logout, account info,
 * password update, password reset with login, and the one-key wave fetch. process() picks a
 * handler by the event's runtime type. Most handlers build a Retrofit service from getRetrofit(),
 * start it with startRest and a RestCallback, and keep the returned Subscription so abort() can
 * cancel it. A successful login saves the account through AccountHelper, opens a BusinessSession
 * and requests the community list through BusinessInterface. Wave data is kept both in the session
 * and as JSON on the stored account, where automatic login reads it back.
 */
package com.cynonex.o2o.business.estate;

import android.text.TextUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.AccountHelper;
import com.cynonex.o2o.db.DatabaseHelper;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.AccountInfoEvent;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AccountLogoutEvent;
import com.cynonex.o2o.event.estate.AccountOneKeyEvent;
import com.cynonex.o2o.event.estate.AccountPwdResetAndLoginEvent;
import com.cynonex.o2o.event.estate.AccountPwdUpdateEvent;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.estate.bean.AccountBean;
import com.cynonex.o2o.event.estate.bean.WaveBean;
import com.cynonex.o2o.common.JsonUtils;
import com.cynonex.o2o.common.StreamUtils;
import com.cynonex.o2o.common.FileDownloader;
import com.squareup.otto.Subscribe;

public class AccountBusiness extends BaseBusiness {

    /**
     * Latest Subscription returned by startRest; each new REST call overwrites it, so abort()
     * cancels only the most recent one.
     */
    private Subscription subscription = null;

    public AccountBusiness(BaseEvent eventt) {
        super(eventt);

    }

    /**
     * 下载文件，失败码 -2 时重试一次
     */
    private boolean downloadFile(String url, String filepath, boolean override) {
        // Returns true when FileDownloader reports 0 or 1, and false for any other code. Example:
        // first try -2, retry 1 gives true; -2 twice gives false.
        boolean isload = false;
        int ret = FileDownloader.downloadFile(url, filepath, override);
        // Only code -2 triggers the single retry; other failure codes return at once.
        if (ret == -2) {
            ret = FileDownloader.downloadFile(url, filepath, override);
        }
        if (ret == 1
                || ret == 0) {
            isload = true;
        }
        return isload;
    }

    private void processAccountPwdResetAndLogin(AccountPwdResetAndLoginEvent event) {
        RestCallback<AccountPwdResetAndLoginEvent.Response> callback
                = new RestCallback<AccountPwdResetAndLoginEvent.Response>() {

            // Any response counts as handled without looking at its content; only onError returns
            // false.
            @Override
            public boolean onResponse(AccountPwdResetAndLoginEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountPwdResetAndLoginEvent.Rest service = getRetrofit()
                .create(AccountPwdResetAndLoginEvent.Rest.class);

        subscription = startRest(service.createRequest(event.request()), callback);
    }

    /**
     * Restores a session with no server call, from the token and phone number saved in
     * preferences; both must be non-empty.
     */
    private void processAutoLogin(AccountLoginEvent event) {
        String token = BusinessPrefences.getInstance().getSessionToken();
        String phonenumStr = BusinessPrefences.getInstance().getSessionPhonenum();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phonenumStr)) {
            // Long.parseLong throws NumberFormatException if the saved phone number is not plain
            // digits.
            long phonenum = Long.parseLong(phonenumStr);
            // The database is opened for this phone number before AccountHelper loads the account
            // from it.
            DatabaseHelper.getInstance().createDatabase(phonenum);
            Account account = AccountHelper.loadByPhonenum(phonenumStr);
            if (account != null) {
                BusinessSession.getInstance().createActiveSession(account);

                // Wave info is the JSON that saveWave stored on the account; it is restored only
                // when present.
                if (account.getWaveInfo() != null) {
                    WaveBean waveBean = JsonUtils.fromJson(account.getWaveInfo(), WaveBean.class);
                    BusinessSession.getInstance().setWaveBean(waveBean);
                }
                BusinessInterface.getInstance().request(
                        CommunityListEvent.createCommunityListEvent(2049L));
                // Success is reported after the community list request has been sent, not after it
                // completes.
                responseSuccess();
            } else {
                responseError(BaseEvent.Result.SESSION_NO_ACTIVE, "no active session.");
            }

        } else {
            responseError(BaseEvent.Result.SESSION_NO_ACTIVE, "no active session.");
        }
    }


    private void processInfo(AccountInfoEvent event) {
        // No REST path answers this: the settings screen shows the session's account again.
        if (BusinessSession.getInstance().getAccount() != null) {
            responseSuccess();
        } else {
            responseError(BaseEvent.Result.SESSION_NO_ACTIVE, "no active session.");
        }
    }

    /**
     * An empty phone number in the request means automatic login; anything else goes to the
     * server.
     */
    private void processLogin(final AccountLoginEvent event) {
        RestCallback<AccountLoginEvent.LoginResponse> callback
                = new RestCallback<AccountLoginEvent.LoginResponse>() {

            @Override
            public boolean onResponse(AccountLoginEvent.LoginResponse response) {
                if (response != null && response.isSuccess()) {
                    AccountLoginEvent.LoginResult result = response.getResult();
                    // A successful response with no employee infos returns false before any
                    // database or session work.
                    if (result.getEmployeeInfos() == null) {
                        return false;
                    }
                    // The database is opened for the phone number the user entered, before
                    // saveAccounInfoToDb reads and writes the account.
                    long phonenum = Long.parseLong(event.request().getPhonenum());
                    DatabaseHelper.getInstance().createDatabase(phonenum);
                    AccountBean accountInfo = response.getResult().getUserInfo();
                    Account account = saveAccounInfoToDb(accountInfo, response.getResult()
                            .getToken());
                    BusinessSession.getInstance().createActiveSession(account);
                    BusinessInterface.getInstance().request(
                            CommunityListEvent.createCommunityListEvent(2049L));
                }
                // An unsuccessful or null response also returns true; only the employee-info check
                // and onError return false.
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        if (TextUtils.isEmpty(event.request().getPhonenum())) {
            processAutoLogin(event);
        } else {
            AccountLoginEvent.LoginRest service = getRetrofit().create(AccountLoginEvent.LoginRest.class);
            // Sign info is recorded with the entered password before the request is sent.
            BusinessSession.getInstance().createSignInfo(1,
                    event.request().getPassword());
            subscription = startRest(service.createLoginRequest(event.request()), callback);
        }
    }

    // 退出
    private void processLogout(final AccountLogoutEvent event) {
        // Logout is local only: it clears the session and reports success without a server call.
        BusinessSession.getInstance().clearActiveSession();
        responseSuccess();
    }

    /**
     * 一键通相关
     */
    private void processOneKey(AccountOneKeyEvent event) {
        processOneKeyFromServer(event);
    }

    /**
     * Requires an active session and a non-empty cache path; each missing one ends the event with
     * its own error before any request.
     */
    private void processOneKeyFromServer(final AccountOneKeyEvent event) {
        Account account = BusinessSession.getInstance().getAccount();
        if (account == null) {
            responseError(BaseEvent.Result.SESSION_NO_ACTIVE, "no active session.");
            return;
        }
        String cachePath = event.request().getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            responseError(BaseEvent.Result.PARAMETER_ERROR, "cache path is null.");
            return;
        }

        RestCallback<AccountOneKeyEvent.Response> callback = new RestCallback<AccountOneKeyEvent.Response>() {
            @Override
            public boolean onResponse(AccountOneKeyEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    WaveBean waveBean = response.getResult();
                    // Only an owner request keeps the result; for non-owners the response is
                    // accepted but nothing is stored.
                    if (event.request().isOwner()) {
                        String cachePath = event.request().getCachePath();
                        // The local file name is the cache path plus the suffix StreamUtils takes
                        // from the wave URL; the download overwrites an existing file.
                        String filepath = cachePath + StreamUtils.getPathSuffix(waveBean.getUrl());
                        boolean isload = downloadFile(waveBean.getUrl(), filepath,
                                true);
                        // The file path is set only when the download succeeds, but the wave is
                        // stored in the session and database either way.
                        if (isload) {
                            waveBean.setFilePath(filepath);
                        }
                        BusinessSession.getInstance().setWaveBean(waveBean);
                        saveWave(waveBean);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountOneKeyEvent.Rest rest = getRetrofit()
                .create(AccountOneKeyEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    /**
     * Subscribes directly on the io scheduler instead of going through startRest, and the result
     * is not kept in subscription, so abort() does not reach it.
     */
    private void processRetake(AccountPwdUpdateEvent event) {
        AccountPwdUpdateEvent.Rest rest = getRetrofit()
                .create(AccountPwdUpdateEvent.Rest.class);
        // 修改密码
        rest.createRequest(event.request()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AccountPwdUpdateEvent.Response>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        responseError(e);
                    }

                    @Override
                    public void onNext(AccountPwdUpdateEvent.Response notice) {
                        // 通过BusinessInterface调用登陆，结果在responseLogin中处理
                        BusinessInterface.getInstance().registerResponse(AccountBusiness.this);
                        // Registration comes first so responseLogin can receive the login event
                        // sent next, which is tagged 39169L and uses the new password.
                        BusinessInterface.getInstance().request(
                                AccountLoginEvent.createLogin(39169L,
                                        event.request().getPhonenum(), event.request()
                                                .getNewPwd()));
                    }
                });
    }

    private void processUpdatePwd(AccountPwdUpdateEvent event) {
        RestCallback<AccountPwdUpdateEvent.Response> callback = new RestCallback<AccountPwdUpdateEvent.Response>() {

            @Override
            public boolean onResponse(AccountPwdUpdateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountPwdUpdateEvent.Rest service = getRetrofit()
                .create(AccountPwdUpdateEvent.Rest.class);
        subscription = startRest(service.createRequest(event.request()), callback);
    }

    /**
     * Stores the wave as JSON on the session's account and writes it to the database; without an
     * active session nothing is saved.
     */
    private void saveWave(WaveBean waveBean) {
        Account account = BusinessSession.getInstance().getAccount();
        if (account != null) {
            String waveInfo = JsonUtils.toJson(waveBean);
            account.setWaveInfo(waveInfo);
            AccountHelper.insertOrReplace(account);
        }
    }

    @Override
    public void abort() {
        // Skips a call that was never started or is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {
        if (getEvent() instanceof AccountLoginEvent) {
            processLogin((AccountLoginEvent) getEvent());
        } else if (getEvent() instanceof AccountInfoEvent) {
            processInfo((AccountInfoEvent) getEvent());
        } else if (getEvent() instanceof AccountPwdUpdateEvent) {
            processUpdatePwd((AccountPwdUpdateEvent) getEvent());
        } else if (getEvent() instanceof AccountOneKeyEvent) {
            processOneKey((AccountOneKeyEvent) getEvent());
        } else if (getEvent() instanceof AccountLogoutEvent) {
            processLogout((AccountLogoutEvent) getEvent());
        } else if (getEvent() instanceof AccountPwdResetAndLoginEvent) {
            processAccountPwdResetAndLogin((AccountPwdResetAndLoginEvent) getEvent());
        }
    }

    @Subscribe
    public void responseLogin(AccountLoginEvent event) {
        // Only the login sent by processRetake carries this id; other login events pass through
        // untouched.
        if (event.getEventId() == 39169L) {
            // Unregisters first so that later login events no longer reach this instance.
            BusinessInterface.getInstance().unregisterResponse(this);
            if (event.isSuccess()) {
                responseSuccess();
            } else {
                responseError(event.getResult().getCode(), event.getResult().getMessage());
            }
        }
    }

    /**
     * Loads the stored account by phone number or starts a new one, copies the server fields onto
     * it and writes it back with insertOrReplace.
     */
    public Account saveAccounInfoToDb(AccountBean accountInfo, String token) {
        Account account = AccountHelper.loadByPhonenum(accountInfo.getPhoneNum());
        if (account == null)
            account = new Account();

        // A null or blank token keeps the stored one. Example: stored "abc" and server token "  "
        // leaves "abc".
        if (token != null && !token.trim().equals("")) {
            account.setToken(token);
        }
        account.setPhonenum(accountInfo.getPhoneNum());
        // The server's nick becomes the account name and its gender becomes sex.
        account.setName(accountInfo.getNick());
        account.setSex((accountInfo.getGender()));
        account.setAvatar(accountInfo.getAvatar());

        AccountHelper.insertOrReplace(account);

        return account;
    }
}
