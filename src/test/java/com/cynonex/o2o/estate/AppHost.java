package com.cynonex.o2o.estate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.model.ApiEndpoint;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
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

    /**
     * Starts the app as a user does and logs in on the login screen (consent given); returns the home screen that
     * the login opens. Only the host's part is done here: the screens and the app's own code do the rest.
     */
    public static MainActivity login(String phone, String password) throws Exception {
        startServer();
        runStartedServices();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("key.setting.privacy", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phonenumberEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        await("home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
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

    public static void tearDown() {
        StubServer.stop();
    }

    /**
     * The app's singletons outlive a test inside Robolectric's sandbox, where a device would start a new process:
     * TestMainApplication drops them before MainApplication starts, so each test starts afresh.
     */
    static void dropSingletons() {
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
