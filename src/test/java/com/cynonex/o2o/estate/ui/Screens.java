package com.cynonex.o2o.estate.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** What the account, community and home tests do on the screens: tap, open what a tap started, read toasts. */
public final class Screens {

    private Screens() {
    }

    /** The launcher with the stand-in running, consent given and permissions granted (as AppHost.login starts it). */
    public static LoginActivity openLogin() throws Exception {
        AppHost.startServer();
        AppHost.runStartedServices();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("key.setting.privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the view and lets the main looper run, as between two taps of a user. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of this class once the activity has started it; other screens started meanwhile are skipped. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        AppHost.await(cls.getSimpleName(), () -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** From home: the setting tile, then the settings row with this title; returns the screen the row opens. */
    public static <T extends Activity> T settingRow(MainActivity main, int title, Class<T> cls) {
        click(main.findViewById(R.id.settingButton));
        Activity setting = started(main, com.cynonex.o2o.estate.ui.homepage.setting.SettingActivity.class);
        ListView list = find(setting.getWindow().getDecorView(), ListView.class);
        String text = setting.getString(title);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.titleTextView);
            if (name != null && text.equals(name.getText().toString())) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return started(setting, cls);
            }
        }
        throw new AssertionError("no settings row " + text);
    }

    private static <V> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drag over the list: down (dy > 0) pulls to refresh, up (dy < 0) pulls for more. */
    public static void drag(PullToRefreshListView view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 300 + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
    }

    /** Picks the days of from and to (ms) in the date dialog that tapping the view opens, and confirms. */
    public static void pickDates(View dateButton, long from, long to) {
        dateButton.performClick();
        // taps are apart in time: the looper runs in between (the views' taps are debounced until then)
        AppHost.await("the date dialog", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        ((DatePicker) dialog.findViewById(R.id.startDatePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        day.setTimeInMillis(to);
        ((DatePicker) dialog.findViewById(R.id.endDatePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.rightTextView).performClick();
    }

    /** The text of the toast shown last (ToastHelper's toasts carry their own view). */
    /** The text of the TextView with this id inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    public static void awaitToast(Activity activity, int text) {
        awaitToast(activity.getString(text));
    }

    /** For the toasts whose text is written in the code rather than taken from the resources. */
    public static void awaitToast(String text) {
        AppHost.await("toast " + text, () -> text.equals(toast()));
    }
}
