/*
 * Drives the launcher screen under Robolectric. Each test builds LoginActivity, fills or reads its
 * fields, and taps through Screens.click so the main looper runs between taps. It then waits with
 * AppHost.await for what the app does in the background, such as starting MainActivity or showing
 * a toast. Screens.openLogin starts the server, runs the started services, stores the privacy
 * consent and grants permissions before it builds the screen. The first test runs only the
 * services, so that it sees the consent dialog and the permission request.
 */
package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.voip.VoipManager;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Log in, auto-login: the launcher screen against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed.
        AppHost.tearDown();
    }

    @Test
    public void firstRunAsksConsentAndPermissions() throws Exception {
        // Only the started services are run here: no server is started, no consent is stored and
        // no permission is granted, so the launcher shows its first-run consent dialog and asks
        // for permissions.
        AppHost.runStartedServices();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // getLastRequestedPermission returns the latest permission request the activity made; it
        // must carry request code 1 and include CAMERA.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // cancel closes the app
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.leftTextView));
        assertTrue(login.isFinishing());

        // A second launcher is built because the first one is finishing; this time its consent
        // dialog is accepted with the right-hand button.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
        assertFalse(login.isFinishing());
        // Accepting stores true under key.setting.privacy in the privacy preferences, the same
        // value Screens.openLogin writes before the later tests build the screen.
        assertTrue(login.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("key.setting.privacy", false));
    }

    @Test
    public void fieldChecksThenLoginOpensHome() throws Exception {
        LoginActivity login = Screens.openLogin();
        EditText phone = (EditText) login.findViewById(R.id.phonenumberEditText);
        EditText password = (EditText) login.findViewById(R.id.passwordEditText);
        TextView button = (TextView) login.findViewById(R.id.loginButton);
        // The button stays disabled until both fields pass their checks: a 10-digit phone number
        // or a 5-character password keeps it disabled, while 11 digits with 6 characters enable
        // it.
        assertFalse(button.isEnabled());
        phone.setText("1380000000");
        password.setText("123456");
        assertFalse("10 digits", button.isEnabled());
        phone.setText("13800000001");
        password.setText("12345");
        assertFalse("5 characters", button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());

        // the clear icon shows while its field has focus and empties it
        View clear = login.findViewById(R.id.phonenumberDelete);
        phone.requestFocus();
        // The phone field's clear icon shows while that field has focus; moving focus to the
        // password field makes it INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, clear.getVisibility());
        password.requestFocus();
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // Tapping the password's clear icon empties that field, and that alone disables the login
        // button again.
        Screens.click(login.findViewById(R.id.passwordDelete));
        assertEquals("", password.getText().toString());
        assertFalse(button.isEnabled());

        password.setText("123456");
        Screens.click(button);
        // Screens.started waits until the launcher has started MainActivity, then builds home from
        // that intent.
        MainActivity main = Screens.started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // Home's title shows the name of the account's community.
        assertEquals("翠湖花园", ((TextView) main.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsItsMessage() throws Exception {
        LoginActivity login = Screens.openLogin();
        ((EditText) login.findViewById(R.id.phonenumberEditText)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("654321");
        Screens.click(login.findViewById(R.id.loginButton));
        // With a wrong password, login shows loginAct_request_failed, the launcher stays open and
        // getNextStartedActivity returns null because nothing was started.
        Screens.awaitToast(login, R.string.loginAct_request_failed);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedTokenLogsInAtNextStart() throws Exception {
        MainActivity main = AppHost.login("13800000002", "123456");
        // Waiting until VoipManager is online means the SIP account is registered before home is
        // finished.
        AppHost.await("SIP account registered", () -> VoipManager.getInstance().isOnline());
        main.finish();
        // the next start: the fields are filled from the last login and home opens without a tap
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((TextView) login.findViewById(R.id.phonenumberEditText)).getText().toString());
        // No click happens here: the launcher starts home by itself from the stored login, and
        // Screens.started waits for that.
        Screens.started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // the SIP account is still registered, so this login's VoIP request (57) ends without a fetch
        AppHost.await("the VoIP request answered", () -> BusinessInterface.getInstance().getEvent(57L) == null);
    }
}
