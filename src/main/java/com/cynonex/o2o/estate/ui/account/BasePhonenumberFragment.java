package com.cynonex.o2o.estate.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseFragment;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.event.estate.ImgCodeCheckEvent;
import com.cynonex.o2o.event.estate.ImgVerifyEvent;
import com.tonell.cqhodc.wuye.R;

/**
 * Form of phone number, image captcha, SMS code and new password (layout
 * account_phonenumber_fragment). The SMS-code button is enabled once the phone number has its
 * full length and a captcha is typed, and stays off while the resend countdown runs; the next
 * button is enabled once the phone number, the SMS code and a password of allowed length are
 * there. Tapping the captcha image loads a new one. Subclasses send the requests in mcodeClick
 * and nextClick and start countDownTimer when the code has been sent.
 */
public abstract class BasePhonenumberFragment extends BaseFragment {

    /** Seconds before another SMS code may be asked for. */
    private static final int MCODE_INTERVAL_SECONDS = 60;

    EditText mPhonenumberEditText;
    EditText mImgModeEditText;
    EditText mMcodeEditText;
    EditText mPasswordEditText;
    TextView mMCodeButton;
    TextView mNextButton;
    ImageView mIViewMode;

    private boolean counting = false;

    protected CountDownTimer countDownTimer = new CountDownTimer(MCODE_INTERVAL_SECONDS * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            mMCodeButton.setEnabled(false);
            mMCodeButton.setText((millisUntilFinished + 999) / 1000 + "s");
        }

        @Override
        public void onFinish() {
            counting = false;
            mMCodeButton.setText(R.string.account_get_mcode);
            updateButtons();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.account_phonenumber_fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        updateButtons();
        refreshImg();
    }

    @Override
    public void onDestroyView() {
        countDownTimer.cancel();
        counting = false;
        super.onDestroyView();
    }

    /**
     * Any field changed.
     */
    public void onInputChanged() {
        updateButtons();
    }

    private void updateButtons() {
        if (mPhonenumberEditText == null) {
            return;
        }
        int passwordLength = mPasswordEditText.getText().toString().trim().length();
        boolean phoneOk = mPhonenumberEditText.getText().toString().trim().length()
                == getResources().getInteger(R.integer.phone_number_length);
        boolean passwordOk = passwordLength >= getResources().getInteger(R.integer.password_min_length)
                && passwordLength <= getResources().getInteger(R.integer.password_max_length);
        mMCodeButton.setEnabled(!counting && phoneOk && mImgModeEditText.getText().toString().trim().length() > 0);
        mNextButton.setEnabled(phoneOk && passwordOk && mMcodeEditText.getText().toString().trim().length() > 0);
    }

    /**
     * Asks for a new captcha image; the subclass shows it when ImgVerifyEvent comes back.
     */
    public void refreshImg() {
        BusinessInterface.getInstance().request(ImgVerifyEvent.create(2L));
    }

    /**
     * A failed captcha check shows its error and loads a new captcha.
     */
    public void imgCodeCheckEvent(ImgCodeCheckEvent event) {
        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            ErrorHelper.showEventError(getActivity(), event, R.string.img_verify_code_error);
            refreshImg();
        }
    }

    public abstract void mcodeClick();

    public abstract void nextClick();
}
