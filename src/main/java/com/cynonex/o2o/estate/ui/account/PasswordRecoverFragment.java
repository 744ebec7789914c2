/*
 * Drives password recovery through Otto events: an image-code bitmap, an mcode request, a password
 * reset, then an automatic login. mcodeClick sends MCodeEvent id 1, and mcodeEvent handles its
 * reply. nextClick shows loading dialog 5 and sends the reset with id 5; when the reset succeeds,
 * a login is sent that reuses id 5. loginEvent closes the dialog and, on success, saves the phone
 * and password and opens the main screen. Each handler ignores events whose id differs from its
 * own.
 */
package com.cynonex.o2o.estate.ui.account;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AccountPwdResetAndLoginEvent;
import com.cynonex.o2o.event.estate.ImgCodeCheckEvent;
import com.cynonex.o2o.event.estate.ImgVerifyEvent;
import com.cynonex.o2o.event.estate.MCodeEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * 忘记密码 修改密码界面
 */
public class PasswordRecoverFragment extends BasePhonenumberFragment {

    public static final String CLASS_NAME = PasswordRecoverFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the text of the parent's next button with general_ok once the parent has built
        // the view.
        mNextButton.setText(R.string.general_ok);
        return mView;
    }

    private void saveSession() {
        // Both values are trimmed before they are stored.
        BusinessPrefences.getInstance().setSessionPassword(mPasswordEditText.getText().toString().trim());
        BusinessPrefences.getInstance().setSessionPhonenum(mPhonenumberEditText.getText().toString().trim());
    }

    private void finishAfterReset() {
        IntentUtils.startMain(getActivity());
        getActivity().finish();
    }


    @Override
    @Subscribe
    public void imgCodeCheckEvent(ImgCodeCheckEvent event) {
        // Only forwards to the parent handler, with @Subscribe declared again on this override.
        super.imgCodeCheckEvent(event);
    }


    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        // A bitmap is decoded only when the event succeeded and carries a response; otherwise
        // ErrorHelper reports the failure with img_verify_error.
        if (event.isSuccess() && event.response() != null) {
            //验证码获取成功
            mIViewMode.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorHelper.showEventError(getActivity(), event, R.string.img_verify_error);
        }
    }

    @Subscribe
    public void loginEvent(AccountLoginEvent event) {
        if (event.getEventId() == 5L) {
            // Closes the dialog opened in nextClick, which stays up through both the reset request
            // and the login request.
            LoadingDialogHelper.dismissLoading(5);

            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // The session is saved only when both the event and its response report
                    // success.
                    saveSession();

                    finishAfterReset();
                } else {
                    ErrorHelper.showEventError(getActivity(), event, R.string.account_forget_login_fail);
                }
            } else {
                ErrorHelper.showEventError(getActivity(), event, R.string.account_forget_login_fail);
            }
        }
    }

    @Override
    public void mcodeClick() {
        String phoneNum = mPhonenumberEditText.getText().toString();
        String imgverify = mImgModeEditText.getText().toString();
        // Id 1 tags this request so that mcodeEvent handles only its reply.
        BusinessInterface.getInstance().request(MCodeEvent.create(1L, phoneNum, imgverify));
        // The button stays disabled until the reply arrives, whatever its outcome.
        mMCodeButton.setEnabled(false);
        mMCodeButton.setText(R.string.account_get_mcodeing);


    }

    @Subscribe
    public void mcodeEvent(MCodeEvent event) {
        if (event.getEventId() == 1L) {
            mMCodeButton.setEnabled(true);

            if (event.isSuccess()) {
                //请求成功
                if (event.response() != null && event.response().isSuccess()) {
                    //返回成功
                    countDownTimer.start();
                    // On success the countdown starts and refreshImg requests a new image.
                    refreshImg();
                } else {
                    //返回错误
                    mMCodeButton.setText(R.string.account_get_mcode);
                    // Error codes are matched by substring; a null response skips both checks and
                    // falls through to the generic failure message.
                    if (event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")) {
                        ToastHelper.showToast(getActivity(), R.string.account_senVerrify_not_found);
                    } else if (event.response() != null && event.response().getErrorCode().contains("WS_PRIVATE_0061")) {
                        // This toast appears only while the activity is in the foreground, and a
                        // fresh image is requested either way.
                        ToastHelper.showToastIfForeground(getActivity(), R.string.account_verrify_img_error);
                        refreshImg();
                    } else {
                        ErrorHelper.showEventError(getActivity(), event, R.string.account_get_mcode_failed);
                    }
                }
            } else {
                mMCodeButton.setText(R.string.account_get_mcode);
                ErrorHelper.showEventError(getActivity(), event, R.string.account_get_mcode_failed);
            }

        }
    }

    @Override
    public void nextClick() {
        String phoneNum = mPhonenumberEditText.getText().toString();
        String mcode = mMcodeEditText.getText().toString();
        String pwd = mPasswordEditText.getText().toString();

        // Dialog id 5 matches the event id; the dialog is dismissed either when the reset fails or
        // in loginEvent.
        LoadingDialogHelper.showLoading(getActivity(), 5);

        BusinessInterface.getInstance().request(AccountPwdResetAndLoginEvent.createSetPwd(5L, phoneNum, pwd, mcode));
    }

    @Subscribe
    public void passwordEvnet(AccountPwdResetAndLoginEvent event) {
        if (event.getEventId() == 5L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                // The login uses the phone number from the reset request and the current text of
                // the password field.
                BusinessInterface.getInstance().request(AccountLoginEvent.createLogin(5L, event.request().getPhonenum(), mPasswordEditText.getText().toString()));
            } else {
                LoadingDialogHelper.dismissLoading(5);
                // showParamError is tried first with account_senVerrify_not_found; the generic
                // reset-failed message appears only when it returns false.
                if (!ErrorHelper.showParamError(getActivity(), event, R.string.account_senVerrify_not_found)) {

                    ErrorHelper.showEventError(getActivity(), event, R.string.account_password_reset_failed);
                }
            }
        }
    }
}
