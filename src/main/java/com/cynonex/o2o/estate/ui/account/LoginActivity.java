/*
 * Runs the login screen: it loads length limits from resources, prefills the phone number and
 * password saved after the last manual login, requests runtime permissions, and gates everything
 * on a one-time privacy consent stored in shared preferences. A manual login posts an
 * AccountLoginEvent with id 3 through BusinessInterface. Its result arrives on loginEvent, which
 * on success saves the credentials and requests app configuration with id 1537, and only a
 * successful appConfigEvent opens MainActivity. With consent given and a saved session token, an
 * automatic login with id 2 goes straight to MainActivity on success. Each request id is also the
 * key for its loading dialog, so show and dismiss must use the same number.
 */
package com.cynonex.o2o.estate.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.base.BackPressExitActivity;
import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.LabelListAdapter;
import com.cynonex.o2o.estate.ui.dialog.ListDialog;
import com.cynonex.o2o.estate.ui.dialog.ResultCallback;
import com.cynonex.o2o.estate.util.DialogFactory;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AppConfigEvent;
import com.cynonex.o2o.model.ApiEndpoint;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BackPressExitActivity {

    /**
     * Read from integer resources by loadPasswordLimits during initData; updateLoginButton
     * compares raw text lengths against them.
     */
    private int minPasswordLength;
    private int maxPasswordLength;
    private int phoneNumberLength;
    /**
     * Kept so showPrivacyDialog can tell whether a consent dialog is already on screen.
     */
    private ConfirmDialog privacyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        BusinessPrefences.getInstance().init(LoginActivity.this);
        loadPasswordLimits();
    }

    @Override
    public void initExtraViews() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Starts disabled; it is enabled only by updateLoginButton, which runs from the
        // text-change handler.
        mLoginButton.setEnabled(false);
        mPhonenumberEditText.setText(BusinessPrefences.getInstance().getSessionPhonenum());
        mPasswordEditText.setText(BusinessPrefences.getInstance().getSessionPassword());
        // Runtime permissions exist from API 23 on. If any of the four checked permissions is
        // missing, all eight listed are requested together under request code 1, including four
        // that are not checked first.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.DISABLE_KEYGUARD) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE, Manifest.permission.DISABLE_KEYGUARD,
                                Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

        // Without stored consent the consent dialog is shown and no automatic login is attempted.
        // With consent, a non-blank saved token triggers a login request with id 2, whose result
        // loginEvent handles.
        if (!isPrivacyAccepted(this)) {
            showPrivacyDialog();
        } else {
            if (!StringUtils.isBlank(BusinessPrefences.getInstance().getSessionToken())) {
                BusinessInterface.getInstance().request(AccountLoginEvent.createAutoLogin(2L));
            }
        }
    }

    /**
     * Writes the consent flag to the "privacy" preferences file; apply stores it asynchronously,
     * and isPrivacyAccepted reads the same file and key, defaulting to false when nothing was
     * written.
     */
    private void setPrivacyAccepted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacy",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("key.setting.privacy", true);
        editor.apply();

    }

    private boolean isPrivacyAccepted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacy",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("key.setting.privacy", false);
    }

    private void showPrivacyDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls never stack two consent dialogs.
        if (privacyDialog == null || !privacyDialog.isShowing()) {
            SpannableStringBuilder spannableTxt = new SpannableStringBuilder();
            String policy = this.getString(R.string.text_privacy_policy);
            // the link text is enclosed in '#' markers, which are removed before display
            int startIndex = policy.indexOf("#");
            // Worked case: for "ab#cd#ef" the markers sit at 2 and 5, and after both are removed
            // the text is "abcdef". The link "cd" then spans [2, 4); endIndex = 5 - 1 = 4 because
            // removing the first marker shifts everything after it left by one. The resource must
            // contain two markers, or the indices turn negative.
            int endIndex = policy.indexOf("#", startIndex + 1) - 1;
            spannableTxt.append(policy.replace("#", ""));
            ClickableSpan clickableSpan = new android.text.style.ClickableSpan() {
                @Override
                public void onClick(View view) {
                    IntentUtils.openUrl(LoginActivity.this, "https://app.example/privacy-policy/estate.html");
                }
            };
            // Both spans use the same range, so the clickable region and the colored text
            // coincide.
            spannableTxt.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#04B867")), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            privacyDialog = DialogFactory.createConfirmDialog(this, spannableTxt, null);
            // The one-argument callback closes the activity, so the screen cannot be used without
            // consent. The two-argument callback records acceptance, so the dialog is not shown
            // again on later launches.
            privacyDialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    finish();
                }

                @Override
                public void onResult(Object result, Object data) {
                    setPrivacyAccepted(LoginActivity.this);
                }
            });
            // Showing a dialog for an activity that is already finishing can fail with a bad
            // window token, so it is skipped then.
            if (!isFinishing()) {
                privacyDialog.show();
            }
        }
    }

    /**
     * Offers the default base URL followed by the entries of the ips string array. Choosing one
     * that differs from the current endpoint both persists it and applies it to ApiEndpoint, while
     * choosing the current one or cancelling changes nothing. The default appears twice if the
     * array also contains it.
     */
    @OnClick(R.id.layoutDebugServerIp)
    public void changeIP() {
        List<String> ipList = new ArrayList<String>();
        ipList.add(getString(R.string.base_url));
        String[] arrayIps = getResources().getStringArray(R.array.ips);
        if (arrayIps != null) {
            for (String ip : arrayIps) {
                ipList.add(ip);
            }
        }

        LabelListAdapter<String> labelListAdapter = new LabelListAdapter<String>(this, ipList) {
            @Override
            public String getLabel(String s) {
                return s;
            }
        };

        final ListDialog listDialog = new ListDialog<String>(this,
                getString(R.string.settingAct_change_server), labelListAdapter);
        listDialog.setCancelable(true);
        listDialog.setListener(new ListDialog.ItemSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelect(Object result) {
                String ipStr = (String) result;
                // Dismissed before the comparison, so the dialog closes even when the selection is
                // unchanged.
                listDialog.dismiss();
                if (!ApiEndpoint.baseUrl.equals(ipStr)) {
                    BusinessPrefences.getInstance().setServerIP(ipStr);
                    ApiEndpoint.setBaseUrl(ipStr);
                }
            }
        });

        listDialog.show();
    }

    private void loadPasswordLimits() {
        Resources resource = getResources();
        minPasswordLength = resource.getInteger(R.integer.password_min_length);
        maxPasswordLength = resource.getInteger(R.integer.password_max_length);
        phoneNumberLength = resource.getInteger(R.integer.phone_number_length);
    }

    /**
     * Called only after a successful manual login. The values are trimmed here, so a password
     * typed with surrounding spaces is prefilled next time without them.
     */
    private void saveCredentials() {
        BusinessPrefences.getInstance().setSessionPassword(mPasswordEditText.getText().toString().trim());
        BusinessPrefences.getInstance().setSessionPhonenum(mPhonenumberEditText.getText().toString().trim());
    }

    /**
     * The phone length must equal the configured length exactly, and the password length must lie
     * in the inclusive range. Untrimmed text is measured, so spaces count. Example with limits 11,
     * 6 and 16: an 11-character number with a 6-character password enables the button, while a 5-
     * or 17-character password disables it.
     */
    private void updateLoginButton() {
        String phonenumber = mPhonenumberEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        if (phonenumber.length() == phoneNumberLength
                && password.length() >= minPasswordLength
                && password.length() <= maxPasswordLength) {
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
        }
    }

    /**
     * Finishing right after starting MainActivity takes the login screen off the back stack, so
     * back from the main screen does not return here.
     */
    private void gotoMain(boolean notifyServer) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        this.finish();
    }

    @OnTextChanged({R.id.phonenumberEditText, R.id.passwordEditText}) public void textChange() {
        updateLoginButton();
    }

    /**
     * INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the field does not
     * shift as focus moves; the password handler below works the same way.
     */
    @OnFocusChange(R.id.phonenumberEditText) public void accountfocusChange(boolean hasFocus) {
        if (hasFocus) {
            mPhonenumberDelete.setVisibility(View.VISIBLE);
        } else {
            mPhonenumberDelete.setVisibility(View.INVISIBLE);
        }
    }

    @OnFocusChange(R.id.passwordEditText) public void pwdfocusChange(boolean hasFocus) {
        if (hasFocus) {
            mPasswordDelete.setVisibility(View.VISIBLE);
        } else {
            mPasswordDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles only the configuration request sent after a manual login. Any failure, whether at
     * transport level or a response that is not successful, shows the general login error and
     * leaves the user on this screen.
     */
    @Subscribe public void appConfigEvent(AppConfigEvent event) {
        if (event.getEventId() == 1537L) {
            LoadingDialogHelper.dismissLoading(1537);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    gotoMain(false);
                } else {
                    ErrorHelper.showEventError(this, event, R.string.login_general_error);

                }
            } else {
                ErrorHelper.showEventError(this, event, R.string.login_general_error);
            }
        }
    }

    @Subscribe public void loginEvent(AccountLoginEvent event) {
        // Automatic-login result: on success it goes to MainActivity; otherwise it only dismisses
        // the loading dialog and the prefilled form remains.
        if (event.getEventId() == 2L) {
            LoadingDialogHelper.dismissLoading(2);
            if (event.isSuccess()) {
                gotoMain(false);
            }
        } else if (event.getEventId() == 3L) {
            LoadingDialogHelper.dismissLoading(3);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // Credentials are saved before the configuration request, so they persist even
                    // if that request later fails.
                    saveCredentials();
                    LoadingDialogHelper.showLoading(LoginActivity.this, 1537);
                    BusinessInterface.getInstance().request(AppConfigEvent.createEvent(1537L));
                } else {
                    // A field-level error message is tried first; the general error is shown only
                    // when showParamError reports it did not handle the event.
                    boolean paramError = ErrorHelper.showParamError(this, event, R.string.account_senVerrify_not_found);
                    if (!paramError) {
                        ErrorHelper.showEventError(this, event, R.string.login_general_error);
                    }
                }
            } else {
                ErrorHelper.showEventError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     * Sends the untrimmed field text, unlike saveCredentials, which trims. The loading dialog uses
     * the same key 3 that loginEvent dismisses.
     */
    @OnClick(R.id.loginButton) public void loginClick() {
        BusinessInterface.getInstance().request(
                AccountLoginEvent.createLogin(3L, mPhonenumberEditText.getText().toString(),
                        mPasswordEditText.getText().toString()));
        LoadingDialogHelper.showLoading(LoginActivity.this, 3);
    }

    /**
     * Opens PasswordForgetActivity, passing the canonical name of PasswordRecoverFragment under
     * "extra.fragment". It uses the same slide transition as gotoMain but does not finish, so back
     * returns here.
     */
    @OnClick(R.id.forgetTextView) public void forgetPasswordClick() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(LoginActivity.this, PasswordForgetActivity.class);
        bundle.putString("extra.fragment", PasswordRecoverFragment.CLASS_NAME);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.passwordDelete) public void passwordDeleteClick() {
        // Clearing the text fires the text-change handler, which re-evaluates the login button.
        mPasswordEditText.setText("");
    }

    @OnClick(R.id.phonenumberDelete) public void phonenumberDeleteClick() {
        mPhonenumberEditText.setText("");
    }

    /**
     * Assigned by LoginActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.loginButton) TextView mLoginButton;
    @Bind(R.id.forgetTextView) TextView mForgetTextView;
    @Bind(R.id.phonenumberEditText) EditText mPhonenumberEditText;
    @Bind(R.id.passwordEditText) EditText mPasswordEditText;
    @Bind(R.id.phonenumberDelete) ImageView mPhonenumberDelete;
    @Bind(R.id.passwordDelete) ImageView mPasswordDelete;
    @Bind(R.id.layoutDebugServerIp)
    View mTViewChangeIP;


}
