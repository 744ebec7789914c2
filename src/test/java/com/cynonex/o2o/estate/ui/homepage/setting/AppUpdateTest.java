package com.cynonex.o2o.estate.ui.homepage.setting;

import static com.cynonex.o2o.estate.ui.homepage.setting.SettingScreen.dialog;
import static com.cynonex.o2o.estate.ui.homepage.setting.SettingScreen.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.dialog.DownProgressDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

import estate.stub.StubServer;

/**
 * The newer version is offered at home start (optional: update or cancel; the download shows in a notification)
 * and from the version row (forced: update only; a progress dialog, then the install prompt); no newer version; a
 * file sent without a length fails and is retried from the error dialog or from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void homeOffersTheNewVersionAndDownloadsItWithANotification() throws Exception {
        MainActivity main = AppHost.login("13800000001", "123456");
        ApkUpdateActivity update = Screens.started(main, ApkUpdateActivity.class);
        Dialog offer = dialog(R.id.titleTextView, "物业管家 1.1.0");
        assertTrue(offer.findViewById(R.id.leftTextView).isShown()); // it may be declined
        Screens.click(offer.findViewById(R.id.rightTextView));
        assertTrue(update.isFinishing());

        Set<String> shown = new TreeSet<>();
        Intent install = awaitInstaller(() -> shown.add(String.valueOf(notificationText())));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("[1-9][0-9]?%")));
        assertInstalls(install, "apk/estate-1.1.0.apk");
    }

    @Test
    public void forcedUpdateWithoutALengthIsRetriedFromItsDialogAndEndsAtTheInstallPrompt() throws Exception {
        MainActivity main = AppHost.login("13800000002", "123456");
        String apk = StubServer.publishVersion(3, "1.2.0", true, false);
        Dialog offer = offerFromTheVersionRow(main, "物业管家 1.2.0");
        assertNull(offer.findViewById(R.id.leftTextView)); // a forced update can only be taken
        Screens.click(offer.findViewById(R.id.rightTextView));

        Dialog error = dialog(R.id.titleTextView, "Download failed");
        StubServer.publishVersion(3, "1.2.0", true, true); // the file is served with its length again
        Screens.click(error.findViewById(R.id.rightTextView)); // Retry

        Set<Integer> progress = new TreeSet<>();
        Intent install = awaitInstaller(() -> {
            if (ShadowDialog.getLatestDialog() instanceof DownProgressDialog) {
                progress.add(((NumberProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress)).getProgress());
            }
        });
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals("Install", text(dialog(R.id.titleTextView, "Download complete"), R.id.rightTextView));
        assertInstalls(install, apk);
    }

    @Test
    public void noNewerVersionShowsItsMessage() throws Exception {
        SettingActivity setting = settingsPastTheHomeOffer(AppHost.login("13800000002", "123456"));
        // this device already runs the newest version (2, the seeded 1.1.0)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingScreen.tap(setting, "Version");
        Screens.awaitToast(setting, R.string.settingAct_check_apk_version_not_update);
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void optionalDownloadWithoutALengthIsRetriedFromTheNotification() throws Exception {
        MainActivity main = AppHost.login("13800000002", "123456");
        String apk = StubServer.publishVersion(3, "1.2.0", false, false);
        Screens.click(offerFromTheVersionRow(main, "物业管家 1.2.0").findViewById(R.id.rightTextView));

        Screens.awaitToast(main, R.string.downLoad_error_url);
        AppHost.await("the failure notification", () -> "Download failed. Tap to retry.".equals(notificationText()));
        StubServer.publishVersion(3, "1.2.0", false, true);
        notification().contentIntent.send(); // the user taps it
        assertInstalls(awaitInstaller(() -> { }), apk);
    }

    /** The home screen offers the seeded 1.1.0 at start; the user leaves that offer and opens the settings. */
    private static SettingActivity settingsPastTheHomeOffer(MainActivity main) {
        SettingScreen.awaitStarted(main, ApkUpdateActivity.class);
        return SettingScreen.open(main);
    }

    /** From the settings' version row: the update screen and its offer of this title. */
    private static Dialog offerFromTheVersionRow(MainActivity main, String title) {
        SettingActivity setting = settingsPastTheHomeOffer(main);
        SettingScreen.tap(setting, "Version");
        Screens.started(setting, ApkUpdateActivity.class);
        return dialog(R.id.titleTextView, title);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(R.id.notification_apk_down);
    }

    /** The message line of the download notification, or null while there is none. */
    private static String notificationText() {
        Notification n = notification();
        return n == null || n.contentView == null ? null : ((TextView) n.contentView
                .apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.notificaitonMsg)).getText().toString();
    }

    /** Waits for the installer to be started, looking at the screen meanwhile; returns its intent. */
    private static Intent awaitInstaller(Runnable look) {
        Intent[] found = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        AppHost.await("the installer", () -> {
            look.run();
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void assertInstalls(Intent install, String key) throws Exception {
        assertArrayEquals(StubServer.file(key), Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}
