/*
 * Opens the settings screen after login and reads each row's right-hand text through
 * SettingScreen.tip, which builds that row's view from the adapter. Taps go through
 * SettingScreen.tap, and the started intents are popped one by one from the activity's shadow. The
 * pull test sends a raw touch drag to the list to trigger a refresh; the cache test waits for the
 * size row to leave and then return to "0 B". Each test ends with AppHost.tearDown.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import static com.cynonex.o2o.estate.ui.homepage.setting.SettingScreen.tap;
import static com.cynonex.o2o.estate.ui.homepage.setting.SettingScreen.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.account.PasswordResetActivity;
import com.cynonex.o2o.estate.ui.comnunity.CommunitySelectActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

/** The settings rows show the account and open their screens; pulling the header refreshes the account; clearing the cache empties it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void rowsShowTheAccountAndOpenTheirScreens() throws Exception {
        SettingActivity setting = SettingScreen.open(AppHost.login("13800000002", "123456"));
        // Each tip is read from a freshly built row view, so it reflects the adapter's current
        // data and not a stale view.
        assertEquals("李娜", tip(setting, "Account"));
        assertEquals("翠湖花园", tip(setting, "Community"));
        assertEquals("1.0.0", tip(setting, "Version"));
        // The call-service state changes after login without a screen action, so it is polled
        // rather than read once.
        AppHost.await("call service online", () -> "Online".equals(tip(setting, "Call service")));
        // The SIP account that the login fetched is the one registered
        assertEquals("staff1002", LinphoneManager.getLc().getDefaultProxyConfig().getAddress().getUserName());

        tap(setting, "Community");
        // Each tap starts one screen, and next() consumes exactly that intent, so the taps and
        // checks must stay paired in this order.
        assertEquals(CommunitySelectActivity.class.getName(), next(setting).getComponent().getClassName());
        tap(setting, "Face unlock");
        assertEquals(FaceUnlockActivity.class.getName(), next(setting).getComponent().getClassName());
        tap(setting, "Change password");
        assertEquals(PasswordResetActivity.class.getName(), next(setting).getComponent().getClassName());
        tap(setting, "用户协议与隐私政策");
        // The policy row starts a plain view intent, so only its action is compared, not a
        // component.
        assertEquals(Intent.ACTION_VIEW, next(setting).getAction());
    }

    @Test
    public void pullingTheHeaderRefreshesTheAccount() throws Exception {
        SettingActivity setting = SettingScreen.open(AppHost.login("13800000002", "123456"));
        // Only the session's account is renamed here; the next line proves the row still shows the
        // old name until a refresh.
        BusinessSession.getInstance().getAccount().setName("李娜 (客服部)");
        assertEquals("李娜", tip(setting, "Account"));

        View list = setting.mListView;
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 20 to y 220 in two 100-pixel moves over 150 ms, then release; the
        // header is pulled down far enough that letting go starts the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 220, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 220, 0));
        AppHost.await("the account refreshed", () -> "李娜 (客服部)".equals(tip(setting, "Account")));
    }

    @Test
    public void clearingTheCacheEmptiesItsFolders() throws Exception {
        SettingActivity setting = SettingScreen.open(AppHost.login("13800000002", "123456"));
        // the owner wave fetched at login lies in the cache
        AppHost.await("the wave cached", () -> !"0 B".equals(tip(setting, "Clear cache")));

        tap(setting, "Clear cache");
        Dialog confirm = SettingScreen.dialog(R.id.titleTextView, "Clear the cached images and sounds?");
        Screens.click(confirm.findViewById(R.id.rightTextView));
        // "0 B" is the size text of an empty cache, the same value the first wait used to see that
        // something was cached.
        AppHost.await("the cache emptied", () -> "0 B".equals(tip(setting, "Clear cache")));
        // The confirmation closes once accepted.
        assertFalse(confirm.isShowing());
    }

    private static Intent next(SettingActivity setting) {
        // Pops the next started intent, or null when none is queued.
        return shadowOf(setting).getNextStartedActivity();
    }
}
