package com.cynonex.o2o.estate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.model.ApiEndpoint;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import estate.stub.PushServer;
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
        if (pushServer != null) {
            StubServer.setPushEndpoint("127.0.0.1", pushServer.port());
        }
    }

    private static PushServer pushServer;

    /**
     * Starts the DDPush stand-in on a free port; the REST stand-in (started now or later) then names it in the app
     * config's push part and asks it to push when a repair order changes. tearDown stops it.
     */
    public static PushServer startPushServer() throws Exception {
        pushServer = PushServer.start(0);
        StubServer.setPushHook(pushServer);
        if (StubServer.port() > 0) {
            StubServer.setPushEndpoint("127.0.0.1", pushServer.port());
        }
        return pushServer;
    }

    /**
     * Starts the app as a user does and logs in on the login screen (consent given); returns the home screen that
     * the login opens. Only the host's part is done here: the screens and the app's own code do the rest.
     */
    public static MainActivity login(String phone, String password) throws Exception {
        // the user has granted what the login screen asks for, so it opens no permission request first
        LoginActivity login = Screens.openLogin();
        ((EditText) login.findViewById(R.id.phonenumberEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // the first-run permission request is a started activity too: only the home screen's intent counts
        MainActivity main = Screens.started(login, MainActivity.class);
        runStartedServices();
        return main;
    }

    /** Opens the screen that the activity last started, as the host does. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The services created by runStartedServices and not destroyed yet, by class name. */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static Application runningIn;

    /**
     * Creates every service that the app has asked to start so far (a running one only gets the start command, as on
     * a device); returns their class names.
     */
    public static List<String> runStartedServices() throws Exception {
        List<String> started = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        if (runningIn != app) {
            running.clear();
            runningIn = app;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                continue;
            }
            ServiceController<? extends Service> service = running.get(component.getClassName());
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
                service = Robolectric.buildService(cls, intent).create();
                running.put(cls.getName(), service);
            }
            service.withIntent(intent).startCommand(0, 1);
            started.add(component.getClassName());
        }
        return started;
    }

    /** Destroys every running service that the app has asked to stop so far; returns their class names. */
    public static List<String> runStoppedServices() {
        List<String> stopped = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = runningIn == app && intent.getComponent() != null
                    ? running.remove(intent.getComponent().getClassName()) : null;
            if (service != null) {
                service.destroy();
                stopped.add(intent.getComponent().getClassName());
            }
        }
        return stopped;
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (ConcurrentModificationException e) {
                // a list was read while the app's worker thread still wrote it: look again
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

    public static void tearDown() {
        StubServer.stop();
        if (pushServer != null) {
            pushServer.stop();
            pushServer = null;
            StubServer.setPushHook(null);
        }
    }

    /**
     * The app's singletons outlive a test inside Robolectric's sandbox, where a device would start a new process:
     * TestMainApplication drops them before MainApplication starts, so each test starts afresh.
     */
    static void dropSingletons() {
        // ButterKnife turns every @OnClick off after a click until a posted runnable turns it on again; the sandbox's
        // looper reset can drop that runnable, which would leave all clicks of the next test ignored
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (String name : SINGLETONS) {
            try {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                        field.setAccessible(true);
                        Object old = field.get(null);
                        if (old != null) {
                            for (Field inner : cls.getDeclaredFields()) {
                                if (ExecutorService.class.isAssignableFrom(inner.getType())
                                        && !Modifier.isStatic(inner.getModifiers())) {
                                    inner.setAccessible(true);
                                    ((ExecutorService) inner.get(old)).shutdownNow();
                                }
                            }
                        }
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final String[] SINGLETONS = {
            "com.cynonex.o2o.core.BusinessBus",
            "com.cynonex.o2o.core.BusinessManager",
            "com.cynonex.o2o.core.BusinessInterface",
            "com.cynonex.o2o.core.estate.BusinessSession",
            "com.cynonex.o2o.core.estate.BusinessPrefences",
            "com.cynonex.o2o.db.DatabaseHelper",
            "com.cynonex.o2o.push.EventRegistry",
            "com.cynonex.o2o.voip.VoipManager",
            "com.cynonex.o2o.upload.QiniuUploader",
            "com.cynonex.o2o.estate.ui.base.ActivityStack",
            "com.cynonex.voip.sdk.EVVoipAccountManager",
            "com.cynonex.push.util.PushPrefs",
            "org.linphone.sdk.LinphoneManager",
            "org.linphone.LinphonePreferences",
            "org.linphone.core.LinphoneCoreFactory",
    };
}
