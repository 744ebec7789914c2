package com.cynonex.o2o.estate.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.push.service.PushController;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import estate.stub.PushHook;
import estate.stub.PushServer;
import estate.stub.StubServer;

/**
 * After login the app connects to the DDPush stand-in named in the app config; a repair order created on the
 * server arrives as a 0x20 packet and shows as a notification whose tap opens that order.
 */
@RunWith(RobolectricTestRunner.class)
public class DdpushTest {

    @After
    public void tearDown() throws Exception {
        // Stopping the controller only asks services to stop; runStoppedServices carries that out
        // before the host is torn down.
        PushController.stop(RuntimeEnvironment.getApplication());
        AppHost.runStoppedServices();
        AppHost.tearDown();
    }

    @Test
    public void orderCreatedOnServerIsNotifiedAndTapOpensIt() throws Exception {
        // Started before login because the connection is opened during login.
        AppHost.startPushServer();
        AppHost.login("13800000001", "123456");

        String id = Pushes.createOrder("厨房水管漏水");
        Notification n = Pushes.awaitAbout(id);
        assertEquals("新的维修单", String.valueOf(org.robolectric.Shadows.shadowOf(n).getContentTitle()));

        Intent tap = Pushes.tap(n);
        assertEquals(RepairDetailsToDoActivity.class.getName(), tap.getComponent().getClassName());
        // The details screen is built from the tap's own intent, and its text arrives
        // asynchronously, hence the wait.
        RepairDetailsToDoActivity details = Robolectric.buildActivity(RepairDetailsToDoActivity.class, tap).setup().get();
        TextView describe = details.findViewById(R.id.describeTipTextView);
        AppHost.await("order details", () -> "厨房水管漏水".equals(describe.getText().toString()));
    }

    @Test
    public void packetFailingTheBodyCheckIsDropped() throws Exception {
        PushServer server = AppHost.startPushServer();
        AppHost.login("13800000001", "123456");
        // The target holds this account's DDPush connection id, used for both the raw send and the
        // wrapped push.
        PushHook.Target me = StubServer.pushTarget("13800000001");

        // the push JSON alone, without the 0x12345678 marker and head offset
        server.send(me.ddPushCid, Pushes.json(401, "无标记", "R1001").getBytes(StandardCharsets.UTF_8));
        // push wraps the JSON as the app expects, whereas send above writes the bytes unwrapped.
        server.push(me, Pushes.json(401, "有标记", "R1002"));

        Pushes.awaitShown("有标记");
        // Checked only once the later, wrapped packet has shown, so the earlier one had its turn
        // and was dropped.
        assertNull(Pushes.shown("无标记"));
    }

    @Test
    public void pushAlreadyStoredIsNotShownAgain() throws Exception {
        PushServer server = AppHost.startPushServer();
        AppHost.login("13800000001", "123456");
        PushHook.Target me = StubServer.pushTarget("13800000001");
        server.push(me, Pushes.json(401, "第一次", "R1001"));
        Pushes.awaitShown("第一次");
        // Clearing the tray means any later notification with the first title could only come from
        // the repeated push.
        Pushes.tray().cancelAll();

        // Identical JSON to the first push, so the app sees it as already stored.
        server.push(me, Pushes.json(401, "第一次", "R1001"));
        server.push(me, Pushes.json(401, "之后", "R1002"));

        Pushes.awaitShown("之后");
        assertNull(Pushes.shown("第一次"));
    }
}
