/*
 * Lets a user reset a forgotten password by phone number, using the form fields and buttons of
 * BasePhonenumberFragment. Requests go out through BusinessInterface, and the replies come back to
 * the @Subscribe methods. Each reply is matched to this screen by its event id: 1 for the SMS
 * code, and 5 for the password reset and the login that follows it. A successful reset sends a
 * login with the new password. A successful login stores the phone number and password, then moves
 * to the main screen.
 */
package com.cynonex.o2o.estate.ui.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.utils.ActivityUtil;
import com.cynonex.o2o.estate.utils.ProgressUtility;
import com.cynonex.o2o.estate.utils.ToastUtility;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AccountPwdResetAndLoginEvent;
import com.cynonex.o2o.event.estate.ImgCodeCheckEvent;
import com.cynonex.o2o.event.estate.ImgVerifyEvent;
import com.cynonex.o2o.event.estate.MCodeEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.io.InputStream;

/**
 * 忘记密码后重设界面
 */
public class PasswordForgetFragment extends BasePhonenumberFragment {

    public static final String TAG = PasswordForgetFragment.class.getCanonicalName();

    @Override
    @Subscribe
    public void imgCodeCheckEvent(ImgCodeCheckEvent event) {
        super.imgCodeCheckEvent(event);
    }

    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        // Decodes the response body as an image and shows it as the picture code. A failure or a
        // missing response shows the picture-code error instead.
        if (event.isSuccess() && event.response() != null) {
            InputStream content = event.response().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(content);
            mIViewMode.setImageBitmap(bitmap);
        } else {
            ErrorHelper.showEventError(getActivity(), event, R.string.img_verify_error);
        }
    }

    @Subscribe
    public void loginEvent(AccountLoginEvent event) {
        // Id 5 limits handling to the login sent by passwordEvnet after a successful reset.
        if (event.getEventId() == 5L) {
            // Closes the progress dialog opened in nextClick, whatever the login result.
            ProgressUtility.dismiss(5);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // Stores the values that are still in the text fields before this screen
                    // closes.
                    saveCredentials();
                    finishActivity();
                } else {
                    ErrorHelper.showEventError(getActivity(), event, R.string.account_forget_login_fail);
                }
            } else {
                ErrorHelper.showEventError(getActivity(), event, R.string.account_forget_login_fail);
            }
        }
    }

    /**
     * 获取短信验证码
     */
    @Override
    public void mcodeClick() {
        String phonenumber = mPhonenumberEditText.getText().toString();//手机号码
        String imgCode = mImgModeEditText.getText().toString();
        BusinessInterface.getInstance().request(
                MCodeEvent.create(1L, phonenumber, imgCode));
        // The button stays disabled until mcodeEvent handles the reply, which stops repeat
        // requests.
        mMCodeButton.setEnabled(false);
        mMCodeButton.setText(R.string.account_get_mcodeing);
    }

    /**
     * 短信验证码返回
     *
     * @param event
     */
    @Subscribe
    public void mcodeEvent(MCodeEvent event) {
        if (event.getEventId() == 1L) {
            // Re-enabled on every outcome; after a successful send, the countdown timer takes over
            // the button.
            mMCodeButton.setEnabled(true);
            if (event.isSuccess()) {        //短信验证码发送成功，开始计时
                if (event.response() != null && event.response().isSuccess()) {
                    // After a code is sent, starts the resend countdown and loads a fresh picture
                    // code.
                    countDownTimer.start();
                    refreshImg();
                } else {
                    mMCodeButton.setText(R.string.account_get_mcode);
                    // Error codes are matched by substring. WS_SYS_2 gets its own toast, and
                    // WS_PRIVATE_0061 also loads a new picture code.
                    if (event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")) {
                        ToastUtility.show(getActivity(), R.string.account_senVerrify_not_found);
                    } else if (event.response() != null && event.response().getErrorCode().contains("WS_PRIVATE_0061")) {
                        ToastUtility.showIfAllowed(getActivity(), R.string.account_verrify_img_error);
                        refreshImg();
                    } else {
                        ErrorHelper.showEventError(getActivity(), event, R.string.account_get_mcode_failed);
                    }
                }
            } else { //若发送失败则显示错误提示。
                mMCodeButton.setText(R.string.account_get_mcode);
                ErrorHelper.showEventError(getActivity(), event, R.string.account_get_mcode_failed);
            }
        }
    }

    /**
     * 下一步
     */
    @Override
    public void nextClick() {
        String phonenumber = mPhonenumberEditText.getText().toString();//手机号码
        String mcode = mMcodeEditText.getText().toString();//短信验证码
        String password = mPasswordEditText.getText().toString();//新密码
        // Dialog id 5 matches the id used when the reset and login replies dismiss the dialog.
        ProgressUtility.show(getActivity(), 5);
        BusinessInterface.getInstance().request(
                AccountPwdResetAndLoginEvent.createSetPwd(5L, phonenumber, password, mcode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relabels the parent's next button as a confirm button once the base view is built.
        mNextButton.setText(R.string.general_ok);
        return view;
    }

    @Subscribe
    public void passwordEvnet(AccountPwdResetAndLoginEvent event) {
        if (event.getEventId() == 5L) {
            // The dialog stays open on success, because the reply to the login sent next is what
            // dismisses it.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                //重设成功后调用登录，完成后关闭当前界面
                String phonenum = event.request().getPhonenum();
                String password = mPasswordEditText.getText().toString();
                BusinessInterface.getInstance().request(
                        AccountLoginEvent.createLogin(5L, phonenum, password));
            } else {
                ProgressUtility.dismiss(5);
                // A parameter error message is shown first; the general reset-failure message
                // appears only when showParamError returns false.
                if (!ErrorHelper.showParamError(getActivity(), event, R.string.account_senVerrify_not_found)) {
                    ErrorHelper.showEventError(getActivity(), event, R.string.account_password_reset_failed);
                }
            }
        }
    }

    private void saveCredentials() {
        // Both values are trimmed before they are stored, unlike the values sent in the requests.
        BusinessPrefences.getInstance().setSessionPassword(mPasswordEditText.getText().toString().trim());
        BusinessPrefences.getInstance().setSessionPhonenum(mPhonenumberEditText.getText().toString().trim());
    }

    private void finishActivity() {
        // Opens the main screen, then finishes the host activity so that pressing back does not
        // return here.
        ActivityUtil.goToMain(getActivity());
        getActivity().finish();
    }
}
