/*
 * Robolectric tests of the alarm screen reached from the home tile, run against the stub server
 * after `AppHost.login`. Each test opens the screen through the `AlarmScreens` helpers and reads
 * the list fragment's `ListView`. Because rows, badges and stored flags change asynchronously,
 * every check of them goes through `AppHost.await` or `awaitRows`. The first test covers how rows
 * bind and when alarms count as read, the second covers paging and the pull-to-refresh modes, and
 * the third covers falling back to stored alarms once the server stops.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import static com.cynonex.o2o.estate.ui.Screens.drag;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.awaitRows;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.footer;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.listFragment;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.listView;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.openAlarms;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.row;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.tabBadge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.db.AlarmHelper;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView;
import com.cynonex.o2o.event.estate.bean.AlarmBean;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import estate.stub.StubServer;

/** The alarm list from the home tile: types, rows marked read as they show, the unread badge, paging, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * JUnit runs this after each test, including a failing one, so whatever the test set up
     * through `AppHost` is handed back before the next test starts.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void listShowsTypesAndMarksShownAlarmsReadOnScreenOnly() throws Exception {
        // The returned home screen is where the alarm tile is tapped.
        MainActivity main = AppHost.login("13800000002", "123456");
        AlarmActivity alarms = openAlarms(main);
        // The fragment's pull-to-refresh view wraps the real `ListView`, and this unwraps it.
        ListView list = listView(listFragment(alarms));
        // `awaitRows` counts the wrapped adapter, so the list's header and its "no more" footer
        // are not part of the 6.
        awaitRows("community 1001's alarms", list, 6);

        // newest first: A1001, a smoke alarm 40 minutes ago, unread: its row shows the new mark as the list draws it,
        // and marks the alarm read, so the row bound again shows none
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // `first` is the drawn child for adapter row 0: the child index is the header count minus
        // the first visible position, so one header with position 0 visible gives child 1. That
        // child was bound while the alarm was still unread, so its new mark shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.newView).getVisibility());
        // `row` binds row 0 again with no view to reuse, so it reflects the bean after the first
        // bind marked it read.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.newView).getVisibility());
        assertEquals("烟感报警", ((TextView) first.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("1号楼", ((TextView) first.findViewById(R.id.locationTextView)).getText().toString());
        // Shadowing the background drawable gives the resource id it was created from, so the
        // alarm type is checked by drawable resource rather than by pixels.
        assertEquals(R.drawable.bg_alarm_smoke,
                shadowOf(first.findViewById(R.id.typeView).getBackground()).getCreatedFromResId());
        // Row 1, the next newest alarm, carries the infrared background.
        assertEquals(R.drawable.bg_alarm_infrared,
                shadowOf(row(list, 1).findViewById(R.id.typeView).getBackground()).getCreatedFromResId());
        // four of the six are still to handle and unread
        AppHost.await("unread badge", () -> "4".equals(tabBadge(alarms)));

        // a row marks its alarm read on screen alone: leaving stores as read only the alarms the list has not shown
        // yet (below the screen's edge), and the shown ones stay unread in the store
        List<String> unshown = new ArrayList<>();
        // Beans that are still unread after drawing are the ones never bound on screen; their ids
        // are collected here.
        for (AlarmBean bean : listFragment(alarms).getData()) {
            if (!bean.isRead()) {
                unshown.add(bean.getId());
            }
        }
        // Leaving the screen is the step that writes read flags to the store.
        alarms.onBackPressed();
        // This checks that the back press actually finished the screen, so the awaited store write
        // below belongs to leaving.
        assertEquals(true, alarms.isFinishing());
        // `getIsRead` returns a `Boolean`, and `Boolean.TRUE.equals` treats a null as not read. An
        // empty `unshown` list passes at once.
        AppHost.await("unshown alarms stored read", () -> unshown.stream().allMatch(id -> Boolean.TRUE.equals(AlarmHelper.loadById(id).getIsRead())));
        // A1001 was shown and marked read only in memory, so the store still holds false.
        assertFalse(AlarmHelper.loadById("A1001").getIsRead());
    }

    @Test
    public void pagesUpToTheLastPageAndPullDownStartsAgain() throws Exception {
        // This test needs no SIP registration, so it uses a plain login.
        MainActivity main = AppHost.login("13800000002", "123456");
        // One week in milliseconds is 7 × 24 × 3600 × 1000 = 604,800,000.
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        for (int i = 0; i < 20; i++) {
            // `1 + i % 5` cycles the type through 1..5 (i = 4 gives 5, i = 5 gives 1). Each alarm
            // is one minute older than the one before, so "车库19" is the oldest.
            StubServer.raiseAlarm("1001", 1 + i % 5, "车库" + i, "3号楼", weekAgo - i * 60000L);
        }
        // The alarms are raised before the screen opens, so the first load already includes them.
        AlarmListFragment fragment = listFragment(openAlarms(main));
        PullToRefreshListView refresh = fragment.getRefreshView();
        ListView list = listView(fragment);
        // Page 0 stops at 20 of the 26 alarms, the 6 existing ones plus the 20 raised above.
        awaitRows("page 0", list, 20);
        // While more pages may follow, the footer stays hidden and pulling works from both ends.
        assertEquals(View.GONE, footer(list).getVisibility());
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());

        // Selecting the last row and waiting until the list cannot scroll further down puts it at
        // its end, where a pull up can start.
        list.setSelection(list.getCount() - 1);
        AppHost.await("scrolled to the end", () -> !list.canScrollVertically(1));
        // A negative drag pulls up from the end and asks for page 1.
        drag(refresh, -400);
        // 26 rows means page 1 appended the remaining 6.
        awaitRows("pages 0 and 1", list, 26);
        // the last page: the "no more" row shows and pulling up asks for nothing more
        assertEquals("车库19", ((TextView) row(list, 25).findViewById(R.id.locationTextView)).getText().toString());
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        // On the last page the mode narrows to `PULL_FROM_START`, so pulling up is switched off.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());
        drag(refresh, -400);
        // A second pull up starts no refresh.
        assertFalse(refresh.isRefreshing());

        // A pull down only starts at the top of the list, so the test scrolls back and waits for
        // that.
        list.smoothScrollToPosition(0);
        AppHost.await("back at the top", () -> !list.canScrollVertically(-1));
        // A positive drag pulls down, which reloads from page 0 and drops page 1's rows.
        drag(refresh, 400);
        awaitRows("page 0 again", list, 20);
        // The mode is read only after refreshing ends, when it has gone back to `BOTH`.
        AppHost.await("refresh done", () -> !refresh.isRefreshing());
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
    }

    @Test
    public void failedServerShowsTheStoredAlarms() throws Exception {
        // Alarms reach the store only through a load from the server, so the first opening must
        // finish that load before the server stops.
        MainActivity main = AppHost.login("13800000002", "123456");
        AlarmActivity alarms = openAlarms(main);
        // The first screen fetches 6 alarms from the stub server; these are the alarms the second
        // screen falls back to.
        awaitRows("alarms from the server", listView(listFragment(alarms)), 6);

        // After this, every load from the server fails.
        StubServer.stop();
        // A second alarm screen is opened from home, and its load runs while the server is down.
        ListView list = listView(listFragment(openAlarms(main)));
        awaitRows("stored alarms", list, 6);
        // The stored rows come back in the same newest-first order, checked at rows 0 and 2.
        assertEquals("烟感报警", ((TextView) row(list, 0).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("紧急求助", ((TextView) row(list, 2).findViewById(R.id.titleTextView)).getText().toString());
        // The fallback shows no toast for the failed server.
        assertNull(ShadowToast.getLatestToast());
    }
}
