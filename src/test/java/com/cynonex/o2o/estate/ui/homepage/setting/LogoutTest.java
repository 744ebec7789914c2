/*
 * Logs in, opens settings, taps log-out and accepts the confirmation, then checks the login screen
 * was started, the farewell toast shown, settings finishing, no account left in the session and an
 * empty stored session token.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log-out button asks first, then releases the push token, ends the session and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void logOutAfterConfirmingShowsTheLoginScreen() throws Exception {
        SettingActivity setting = SettingScreen.open(AppHost.login("13800000001", "123456"));
        Screens.click(setting.findViewById(R.id.buttonLoginOut));
        Dialog confirm = SettingScreen.dialog(R.id.titleTextView, "Log out now?");
        Screens.click(confirm.findViewById(R.id.rightTextView));

        Screens.started(setting, LoginActivity.class);
        Screens.awaitToast("安全退出");
        assertTrue(setting.isFinishing());
        // Both the in-memory session and the stored token are checked, since the session could be
        // cleared while the token stays saved.
        assertNull(BusinessSession.getInstance().getAccount());
        assertEquals("", BusinessPrefences.getInstance().getSessionToken());
    }
}
