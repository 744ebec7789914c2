/*
 * Logs in and opens the change-password screen from the settings row. fill types the three fields
 * and stores the screen in reset for the test to use. One test corrects a mismatched confirmation
 * and expects the success toast and the screen to close. The other gives a wrong old password and
 * expects the error toast with the screen still open.
 */
package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password from settings: old, new, confirm. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private PasswordResetActivity reset;

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Each call logs in again and opens a new screen. It returns the OK button without tapping it,
     * so the test can check its state first.
     */
    private TextView fill(String old, String password, String confirm) throws Exception {
        reset = Screens.settingRow(AppHost.login("13800000003", "654321"), R.string.setting_item_password,
                PasswordResetActivity.class);
        ((EditText) reset.findViewById(R.id.passwordEditText1)).setText(old);
        ((EditText) reset.findViewById(R.id.passwordEditText2)).setText(password);
        ((EditText) reset.findViewById(R.id.passwordEditText3)).setText(confirm);
        return (TextView) reset.findViewById(R.id.nextButton);
    }

    @Test
    public void newPasswordIsSetAndTheScreenCloses() throws Exception {
        TextView ok = fill("654321", "111111", "111112");
        // OK stays disabled while the confirmation differs from the new password by one digit;
        // typing the matching value enables the tap below.
        assertFalse("confirm differs", ok.isEnabled());
        ((EditText) reset.findViewById(R.id.passwordEditText3)).setText("111111");
        Screens.click(ok);
        Screens.awaitToast(reset, R.string.account_password_reset_success);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void wrongOldPasswordShowsItsMessage() throws Exception {
        // The old password given here is not the one this account logged in with, so the change is
        // rejected.
        Screens.click(fill("123456", "111111", "111111"));
        Screens.awaitToast(reset, R.string.loginAct_password_error);
        assertFalse(reset.isFinishing());
    }
}
