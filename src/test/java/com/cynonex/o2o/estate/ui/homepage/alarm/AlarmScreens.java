package com.cynonex.o2o.estate.ui.homepage.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** What a user does on the alarm screens, for the alarm tests. */
final class AlarmScreens {

    private AlarmScreens() {
    }

    /** Taps the alarm tile on the home screen; returns the alarm screen it opens. */
    static AlarmActivity openAlarms(MainActivity main) {
        main.findViewById(R.id.alarmButton).performClick();
        return Screens.started(main, AlarmActivity.class); // passes over the home's update offer
    }

    /** Waits until the right-hand drawer has slid open or shut; the host draws the frames of its slide. */
    static void awaitDrawer(DrawerLayout drawer, boolean open) {
        AppHost.await(open ? "menu open" : "menu closed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT) == open;
        });
    }

    /** Picks the days of from and to (ms) in the date dialog that tapping the view opens, and confirms. */
    static void pickDates(View dateButton, long from, long to) {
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

    /** Taps the search icon on the alarm screen and picks the days; returns the search screen it opens. */
    static AlarmSearchActivity openSearch(AlarmActivity alarms, long from, long to) {
        pickDates(alarms.findViewById(R.id.dateTextView), from, to);
        return Screens.started(alarms, AlarmSearchActivity.class);
    }

    static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 24L * 3600 * 1000;
    }

    static AlarmListFragment listFragment(AlarmActivity alarms) {
        return (AlarmListFragment) alarms.fragments.get(0);
    }

    static ListView listView(AlarmListFragment fragment) {
        return fragment.getRefreshView().getRefreshableView();
    }

    /** The alarm rows behind a list's header and footer. */
    static ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row i as the list draws it. */
    static View row(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    /** Waits until the list shows this many alarm rows. */
    static void awaitRows(String what, ListView list, int count) {
        AppHost.await(what + " (" + count + " rows)", () -> rowsOf(list).getCount() == count);
    }

    /** The "no more" row under the list's alarm rows. */
    static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The count shown on the first tab ("" when its badge is hidden). */
    static String tabBadge(AlarmActivity alarms) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) ((ViewGroup) alarms.findViewById(R.id.tabStrip)).getChildAt(0)).getChildAt(0);
        TextView badge = (TextView) tab.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** A finger drag over the list: down (dy > 0) pulls to refresh, up (dy < 0) pulls for more. */
    static void drag(PullToRefreshListView view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 50;
        float y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
