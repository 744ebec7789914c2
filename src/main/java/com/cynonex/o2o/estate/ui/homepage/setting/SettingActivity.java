/*
 * Drives the settings screen: a pull-to-zoom list whose header shows the account avatar and whose
 * rows come from SettingAdapter, plus a logout button. User actions become requests sent through
 * BusinessInterface under numeric event ids. The replies arrive on Otto @Subscribe handlers, which
 * match on those ids, dismiss the loading dialog shown under the same id, and then redraw the
 * adapter or show a toast. Logout takes two steps: the push token is released under id 4, and that
 * reply triggers the account logout, whose reply opens login and finishes this screen. Several
 * handlers call adapter directly, so they rely on initViews having run.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.ecloud.pulltozoomview.PullToZoomBase;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.BusinessManager;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.estate.MainApplication;
import com.cynonex.o2o.estate.ui.account.PasswordResetActivity;
import com.cynonex.o2o.estate.ui.account.PasswordResetFragment;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.base.SelectableItem;
import com.cynonex.o2o.estate.ui.comnunity.CommunitySelectActivity;
import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.ResultCallback;
import com.cynonex.o2o.estate.util.DialogFactory;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.APKUpdateEvent;
import com.cynonex.o2o.event.estate.AccountInfoEvent;
import com.cynonex.o2o.event.estate.AccountLogoutEvent;
import com.cynonex.o2o.event.estate.CommunitySelectEvent;
import com.cynonex.o2o.event.estate.MonitorViopInfoEvent;
import com.cynonex.o2o.event.estate.PushTokenEvent;
import com.cynonex.o2o.event.estate.SettingClearCacheEvent;
import com.cynonex.o2o.event.estate.VoipAccountStateEvent;
import com.cynonex.o2o.common.DeviceUtils;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.voip.VoipManager;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener {
    /**
     * Its header view holds the avatar image, and its pull root view is the inner ListView that
     * receives item clicks.
     */
    @Bind(R.id.listview)
    PullToZoomListViewEx mListView;

    /**
     * Created in initViews and null before that; refreshAccount checks for null, but most event
     * handlers do not.
     */
    SettingAdapter adapter;

    /**
     * Built on the first clear-cache request and reused for every later one.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Created once together with confirmDialog and set on it again each time the dialog is shown.
     */
    private ResultCallback clearCacheCallback;

    /**
     * Taken from the list header in initViews; refreshAccount skips the avatar while this is still
     * null.
     */
    ImageView avatarView;

    /**
     * Only the release matters: the pull distance is ignored, and a successful reply to the reload
     * comes back through accountInfoEvent.
     */
    private PullToZoomBase.OnPullZoomListener zoomListener = new PullToZoomBase.OnPullZoomListener() {
        @Override
        public void onPullZooming(int pullDistance) {

        }

        // pull-to-zoom released: reload the account info
        @Override
        public void onPullZoomEnd() {
            requestAccountInfo();
        }
    };

    /**
     * Intentionally empty; all setup runs in initExtraViews and initViews.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Subscribe
    public void accountInfoEvent(AccountInfoEvent event) {
        // No event id is checked, so any successful AccountInfoEvent re-reads the session account.
        // A failure leaves the screen as it is.
        if (event.isSuccess()) {
            refreshAccount();
        }
    }

    @Subscribe
    public void accountLogoutEvent(AccountLogoutEvent event) {
        // The loading dialog under id 4 is closed before the branch, so it goes away on both
        // success and failure.
        LoadingDialogHelper.dismissLoading(4);
        if (event.isSuccess()) {
            // On success the login screen is opened first, then the toast is shown and this screen
            // finishes.
            IntentUtils.startLogin(this);
            ToastHelper.showToastIfForeground(SettingActivity.this, "安全退出");
            finish();

        } else {
            ToastHelper.showToastIfForeground(SettingActivity.this, R.string.account_logout_fail);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The base-class hook only forwards to the private overload below.
        initViews();
    }

    @Subscribe
    public void checkApkUpdate(APKUpdateEvent event) {
        // 1539 is the id requestApkUpdate uses for both its loading dialog and its request.
        LoadingDialogHelper.dismissLoading(1539);

        // The update screen opens only when the event succeeded, a response exists and that
        // response reports success. Every other case, including a null response, goes to the error
        // helper with the version-check message.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            IntentUtils.startApkUpdate(SettingActivity.this, event.response().getResult());
        } else {
            ErrorHelper.showEventError(this, event, R.string.settingAct_check_apk_version_error);
        }
    }

    @Subscribe
    public void clearCacheEvent(SettingClearCacheEvent event) {
        // Only the clear request sent under 1793 counts. The loading dialog closes whatever the
        // outcome, and a success redraws the rows so the clean-cache row works out the now smaller
        // size.
        if (event.getEventId() == 1793L) {
            LoadingDialogHelper.dismissLoading(1793);
            if (event.isSuccess()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initExtraViews() {
        // Supplies the body layout that holds the listview bound into mListView.
        setBodyLayout(R.layout.setting_activity);
    }

    private void initViews() {
        setTitle(R.string.main_setting);
        mListView.setOnPullZoomListener(zoomListener);

        // The adapter shows the switch as checked when push is disabled. So isChecked true means
        // the user turned push off: push is disabled locally and a push logout is sent under 83.
        // Unchecking re-enables push through EventRegistry.
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 82 = push register, 83 = push logout; ignore toggling while one is still running
                if (BusinessManager.getInstance().getEvent(82L) == null
                        && BusinessManager.getInstance().getEvent(83L) == null) {
                    if (!isChecked) {
                        EventRegistry.getInstance().enablePush(MainApplication.getInstance());
                    } else {
                        EventRegistry.getInstance().disablePush(getApplicationContext());
                        BusinessInterface.getInstance().request(PushTokenEvent.createLoginOut(83L));
                    }
                } else {
                    // The toggle is refused while a push request is pending. Redrawing rebinds the
                    // row, which sets the switch back to EventRegistry's current state.
                    ToastHelper.showToastIfForeground(SettingActivity.this, R.string.push_too_often);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        adapter = new SettingAdapter(this, checkedListener);
        mListView.setAdapter(adapter);
        ((ListView) mListView.getPullRootView()).setOnItemClickListener(this);
        avatarView = (ImageView) mListView.getHeaderView().findViewById(R.id.avatarImageView);

        // Fills in the avatar, user name and community at once from the session, without waiting
        // for a network reply.
        refreshAccount();
    }

    private void requestAccountInfo() {
        // accountInfoEvent does not check this id 6; it only looks at success.
        BusinessInterface.getInstance().request(AccountInfoEvent.create(6L));
    }

    private void openPasswordReset() {
        Bundle bundle = new Bundle();
        // The target activity is told which fragment class to host through the "extra.fragment"
        // key.
        bundle.putString("extra.fragment", PasswordResetFragment.CLASS_NAME);
        Intent intent = new Intent(SettingActivity.this, PasswordResetActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Must run right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showClearCacheDialog() {
        if (confirmDialog == null) {
            // No listener is given here; the callback is set just before each show.
            confirmDialog = DialogFactory.createConfirmDialog(this, getString(R.string.settingAct_clear_msg), null);
        }
        if (clearCacheCallback == null) {
            clearCacheCallback = new ResultCallback() {

                @Override
                public void onResult(Object sender) {

                }

                @Override
                public void onResult(Object sender, Object result) {
                    // Confirming shows a loading dialog under 1793 and collects the image loader's
                    // disk cache directory and the wave directory under the app root. Both paths
                    // go out in one clear request, and the reply is handled by clearCacheEvent.
                    LoadingDialogHelper.showLoading(getApplication(), 1793);
                    File fileCache = ImageLoader.getInstance().getDiskCache().getDirectory();
                    File waveCache = new File(StoragePaths.getAppRootDir() + "wave/");

                    List<String> clearPath = new ArrayList<>();
                    clearPath.add(fileCache.getAbsolutePath());

                    clearPath.add(waveCache.getAbsolutePath());

                    BusinessInterface.getInstance().request(
                            SettingClearCacheEvent.create(1793L, clearPath));

                    // The dialog closes only after the request has been dispatched; the loading
                    // dialog stays until the reply comes.
                    confirmDialog.dismiss();
                }
            };
        }
        confirmDialog.setListener(clearCacheCallback);
        confirmDialog.show();
    }

    @OnClick(R.id.buttonLoginOut)
    public void loginOut() {
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this, getString(R.string.settingAct_exit),
                null);
        dialog.setListener(new ResultCallback() {

            @Override
            public void onResult(Object sender) {

            }

            @Override
            public void onResult(Object sender, Object result) {
                dialog.dismiss();
                LoadingDialogHelper.showLoading(SettingActivity.this, 4);
                BusinessInterface.getInstance().request(PushTokenEvent.createLoginOut(4L));
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onCommunitySelectEvent(CommunitySelectEvent event) {
        // The community row reads the community from the session at bind time, so a redraw is
        // enough to show the new one.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void pushTokenEvent(PushTokenEvent event) {
        // Results under 83 and 82 redraw the rows whether they succeed or not, so the push switch
        // catches up with the registry, and then show a success or an error message. Id 4 is the
        // middle step of logout.
        if (event.getEventId() == 83L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                adapter.notifyDataSetChanged();
                ToastHelper.showToast(this, R.string.push_logout_succuss);
            } else {
                adapter.notifyDataSetChanged();
                ErrorHelper.showEventError(this, event, R.string.push_logout_error);
            }
        } else if (event.getEventId() == 82L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                adapter.notifyDataSetChanged();
                ToastHelper.showToast(this, R.string.push_register_succuss);
            } else {
                adapter.notifyDataSetChanged();
                ErrorHelper.showEventError(this, event, R.string.push_register_error);
            }
        } else if (event.getEventId() == 4L) {
            // push token released on logout, now log the account out
            BusinessInterface.getInstance().request(AccountLogoutEvent.create(4L));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with one header view, click position 1 maps to adapter index 0, and position 0,
        // the header itself, is ignored.
        int offset = ((ListView) mListView.getPullRootView()).getHeaderViewsCount();
        if (position >= offset) {
            SelectableItem item = adapter.getMenuItem(position - offset);
            // Type numbers are the ones SettingAdapter.buildItems assigns. Types with no case
            // here, such as account, push and the section headers, do nothing on click.
            int type = item.getType();
            switch (type) {
                case 2: // community
                    startActivity(new Intent(SettingActivity.this,CommunitySelectActivity.class));
                    break;
                case 3: // password
                    openPasswordReset();
                    break;
                case 5: // VoIP
                    // VoIP info is requested under 54 only while offline.
                    // SettingAdapter.voipStatusText counts a pending 54 as a login in progress.
                    if (!VoipManager.getInstance().isOnline()) {
                        BusinessInterface.getInstance().request(MonitorViopInfoEvent.createRequest(54L));
                    }
                    break;
                case 7: // app version
                    requestApkUpdate();
                    break;
                case 8: // clean cache
                    showClearCacheDialog();
                    break;
                case 9: // logout
                    // The same two-step logout as loginOut: push token first under id 4, then the
                    // account.
                    final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this, getString(R.string.settingAct_exit),
                            null);
                    dialog.setListener(new ResultCallback() {

                        @Override
                        public void onResult(Object sender) {

                        }

                        @Override
                        public void onResult(Object sender, Object result) {
                            dialog.dismiss();
                            LoadingDialogHelper.showLoading(SettingActivity.this, 4);
                            BusinessInterface.getInstance().request(PushTokenEvent.createLoginOut(4L));
                        }
                    });
                    dialog.show();
                    break;
                case 10: // face unlock
                    startActivity(new Intent(this, FaceUnlockActivity.class));
                    break;
                case 11: // user agreement and privacy policy
                    IntentUtils.openUrl(this, "https://policy.example/privacy-policy/estate.html");
                    break;

            }

        }
    }

    /**
     * The avatar is set only when both the account and the view exist. The adapter gets the
     * account even when it is null, and that blanks the user name.
     */
    public void refreshAccount() {
        Account account = BusinessSession.getInstance().getAccount();
        if (account != null && avatarView != null) {
            ImageDisplayHelper.display(avatarView, account.getAvatar());
        }
        if (adapter != null) {
            adapter.refreshUserInfo(account);
        }

    }

    public void requestApkUpdate() {
        // While an event with id 1541 is pending, only the apk_downing toast is shown and no new
        // check is sent.
        if (BusinessInterface.getInstance().getEvent(1541L) != null) {
            ToastHelper.showToast(SettingActivity.this, R.string.apk_downing);
        } else {
            LoadingDialogHelper.showLoading(SettingActivity.this, 1539);
            // The current version code goes with the request so the reply can tell whether a newer
            // build exists.
            BusinessInterface.getInstance().request(APKUpdateEvent.createRequest(1539L, DeviceUtils.getVersionCode(this)));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe
    public void voipAccountStateEvent(VoipAccountStateEvent event) {
        // A redraw is enough because the VoIP row's text is recomputed from VoipManager each time
        // it binds.
        adapter.notifyDataSetChanged();
    }

}
