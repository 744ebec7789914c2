package com.cynonex.o2o.estate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.cynonex.o2o.core.estate.BusinessService;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.services.ListenerService;
import com.cynonex.o2o.estate.ui.services.PushService;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the host creates MainApplication from the manifest, which starts its services; the launcher opens the
 * login screen. This test is also the README's start command: it writes a picture of that screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class StartTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void startOpensLoginScreen() throws Exception {
        AppHost.startServer();
        // The Config annotation names MainApplication itself rather than the test subclass, so
        // this confirms the sandbox honoured it.
        assertEquals(MainApplication.class, RuntimeEnvironment.getApplication().getClass());

        // Drains the start requests that the application queued while starting; each assertion
        // message is the whole list, so a failure shows what did start.
        List<String> started = AppHost.runStartedServices();
        assertTrue(started.toString(), started.contains(BusinessService.class.getName()));
        assertTrue(started.toString(), started.contains(ListenerService.class.getName()));
        assertTrue(started.toString(), started.contains(PushService.class.getName()));

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The condition is already true, so this only idles the main looper once, letting work
        // posted during the screen's setup run before its views are read.
        AppHost.await("login screen", () -> true);

        EditText phone = login.findViewById(R.id.phonenumberEditText);
        EditText password = login.findViewById(R.id.passwordEditText);
        assertNotNull(phone);
        assertNotNull(password);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());

        File png = screenshot(login, "login_activity.png");
        System.out.println("Login screen picture: " + png.getAbsolutePath());
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property, relative paths resolving
        // against the working directory; the result of mkdirs is ignored since an existing folder
        // is fine.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
