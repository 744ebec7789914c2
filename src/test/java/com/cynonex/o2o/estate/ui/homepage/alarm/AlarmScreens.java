package com.cynonex.o2o.estate.ui.homepage.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.tonell.cqhodc.wuye.R;

import java.time.Duration;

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

    /** Taps the search icon on the alarm screen and picks the days; returns the search screen it opens. */
    static AlarmSearchActivity openSearch(AlarmActivity alarms, long from, long to) {
        Screens.pickDates(alarms.findViewById(R.id.dateTextView), from, to);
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
}
