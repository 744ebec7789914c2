package com.cynonex.o2o.estate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cynonex.o2o.model.ApiEndpoint;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import estate.stub.StubServer;

/**
 * What the Android host does for the app in these tests: it creates the services that the app starts, runs the main
 * looper while the app's background work finishes, and points the app at the REST stand-in on a free port.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the REST stand-in with fresh seed data and sets the app's server address to it. */
    public static void startServer() throws Exception {
        StubServer.stop();
        StubServer.start(0);
        ApiEndpoint.setBaseUrl(StubServer.baseUrl());
    }

    /** Creates every service that the app has asked to start so far; returns their class names. */
    public static List<String> runStartedServices() throws Exception {
        List<String> started = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            started.add(cls.getName());
        }
        return started;
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    public static void stopServer() {
        StubServer.stop();
    }
}
