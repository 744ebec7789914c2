/*
 * Checks that the app handles JPush, Xiaomi and Huawei pushes by sending Robolectric broadcasts
 * shaped like each SDK's own. Every test logs in first, then sends token or message broadcasts
 * restricted to the app's package, and polls with AppHost.await until the effect is visible. The
 * effects checked are a token stored on StubServer under PHONE, a shown notification, or the
 * activity a tap opens. tearDown stops PushController before AppHost.tearDown, with
 * AppHost.runStoppedServices called in between.
 */
package com.cynonex.o2o.estate.ui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.push.service.PushController;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import estate.stub.PushHook;
import estate.stub.StubServer;

/**
 * The JPush, Xiaomi and Huawei channels deliver by broadcast to the app's receivers, which reach the same
 * dispatch as DDPush (a notification in the tray); the Xiaomi and Huawei tokens reach push/client/update.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {
    /**
     * Used both to log in and as the key for StubServer.pushTarget, so an uploaded token is only
     * found under this account.
     */
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        PushController.stop(app);
        AppHost.runStoppedServices();
        AppHost.tearDown();
    }

    @Test
    public void jpushMessageIsNotifiedAndTapOpensTheLauncher() throws Exception {
        // Login comes before any broadcast; target() later looks up the account this login made.
        AppHost.login(PHONE, "123456");
        // a broadcast with no extras at all is passed over
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName()));
        // Code 101 with no id. The test expects the tapped notification to open LoginActivity, not
        // a details screen.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, Pushes.json(101, "系统通知", null))
                .putExtra(JPushInterface.EXTRA_TITLE, "系统通知"));

        assertEquals(LoginActivity.class.getName(), Pushes.tap(Pushes.awaitShown("系统通知")).getComponent().getClassName());
    }

    @Test
    public void xiaomiTokenIsUploadedAndMessageNotifiedAndOpened() throws Exception {
        AppHost.login(PHONE, "123456");
        // Token registration reaches the app as a register command whose argument list holds the
        // single reg id.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_COMMAND).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND,
                        new MiPushCommandMessage("register", Collections.singletonList("mi-reg-1"), 0, null)));
        // The upload is asynchronous, so the check polls the stub server instead of asserting
        // once.
        AppHost.await("xiaomi token on the server", () -> "mi-reg-1".equals(target().miPushRegId));

        // The same message object goes out twice, first as arrived and then as clicked, so both
        // paths see identical payloads.
        MiPushMessage message = new MiPushMessage(Pushes.json(405, "维修中", "R1005"), "维修中", null);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_ARRIVED));
        // Code 405 with id R1005 must yield a notification that refers to R1005.
        Pushes.awaitAbout("R1005");

        // the Xiaomi tray's own notification, tapped
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED));
        // A clicked Xiaomi message starts an activity directly rather than through the app's own
        // notification. The start may lag the broadcast, so the test peeks until it appears and
        // only then consumes it.
        AppHost.await("details opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RepairDetailsDoingActivity.class.getName(), opened.getComponent().getClassName());
        // The push id reaches the details screen as the "pushId" extra.
        assertEquals("R1005", opened.getStringExtra("pushId"));
    }

    @Test
    public void huaweiTokenIsUploadedAndMessageNotified() throws Exception {
        AppHost.login(PHONE, "123456");
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_TOKEN).setPackage(app.getPackageName())
                .putExtra(PushEventReceiver.EXTRA_TOKEN, "hw-token-1").putExtra("belongId", "10086"));
        AppHost.await("huawei token on the server", () -> "hw-token-1".equals(target().hwPushToken));

        // Huawei delivers the payload as raw bytes. It is encoded as UTF-8 so the Chinese title
        // survives decoding on the app side.
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushEventReceiver.EXTRA_MESSAGE, Pushes.json(404, "已完成", "R1008").getBytes(StandardCharsets.UTF_8)));

        // Code 404 maps to RepairDetailsDoneActivity, while code 405 in the Xiaomi test maps to
        // RepairDetailsDoingActivity.
        assertEquals(RepairDetailsDoneActivity.class.getName(),
                Pushes.tap(Pushes.awaitAbout("R1008")).getComponent().getClassName());
    }

    /**
     * Never returns null. Before any upload the server has no target, and an empty Target lets the
     * await lambdas read its fields and simply keep polling.
     */
    private static PushHook.Target target() {
        PushHook.Target t = StubServer.pushTarget(PHONE);
        return t == null ? new PushHook.Target() : t;
    }
}
