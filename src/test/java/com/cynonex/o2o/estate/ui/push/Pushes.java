package com.cynonex.o2o.estate.ui.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import estate.stub.StubServer;

/** What the push tests do around the app: the office creates an order, the tray is read, the clock runs. */
final class Pushes {

    private Pushes() {
    }

    static NotificationManager tray() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A push as the back end words it. */
    static String json(int type, String title, String orderId) {
        return "{\"type\":" + type + ",\"title\":\"" + title + "\",\"time\":\"2026-12-17T10:00:00.000+0800\""
                + (orderId == null ? "" : ",\"detail\":{\"id\":\"" + orderId + "\"}") + "}";
    }

    /** Creates a to-do order in community 1001 through the REST stand-in, as the office does; returns its id. */
    static String createOrder(String info) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "estate/repair/create?token="
                + BusinessSession.getInstance().getToken()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"communityId\":\"1001\",\"type\":1,\"name\":\"陈先生\",\"phone\":\"13900000009\","
                + "\"address\":\"3栋2单元401\",\"createInfo\":\"" + info + "\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonObject("base").get("id").getAsString();
        }
    }

    /** The notification with this title, or null. */
    static Notification shown(String title) {
        for (Notification n : shadowOf(tray()).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return n;
            }
        }
        return null;
    }

    /** Waits for the notification with this title. */
    static Notification awaitShown(String title) {
        AppHost.await("notification " + title, () -> shown(title) != null);
        return shown(title);
    }

    /** Waits for the notification about this order. */
    static Notification awaitAbout(String orderId) {
        Notification[] found = new Notification[1];
        AppHost.await("notification of " + orderId, () -> {
            for (Notification n : shadowOf(tray()).getAllNotifications()) {
                if (orderId.equals(tap(n).getStringExtra("pushId"))) {
                    found[0] = n;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** What tapping the notification opens. */
    static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Lets the app run for a while (for things that must not happen). */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHost.await("time to pass", () -> System.currentTimeMillis() >= end);
    }
}
