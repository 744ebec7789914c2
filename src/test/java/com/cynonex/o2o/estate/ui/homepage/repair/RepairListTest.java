/*
 * Robolectric tests of the three repair list tabs. They cover each tab's orders, and opening an
 * order, which marks it read in memory and in the local database read through RepairHelper. They
 * also cover paging with a pull up, reloading with a pull down, and showing the stored rows once
 * the stub server is stopped. For paging, 52 extra orders are reported on the stub server, so the
 * untreated tab holds 56: a first page of 50 and a second page of 6.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import static com.cynonex.o2o.estate.ui.Screens.drag;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.footer;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.ids;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.list;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.rows;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cynonex.o2o.db.RepairHelper;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.event.estate.bean.RepairBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import estate.stub.StubServer;

/** The three repair tabs, paging, pull to refresh, read marks, and the stored rows when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class RepairListTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void eachTabShowsItsOrdersAndTappingOneMarksItReadAndOpensIt() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        RepairListFragment untreated = tab(repairs, 0);
        // Each of the untreated, accepted and finished tabs loads its own orders.
        assertEquals(Arrays.asList("R1001", "R1002", "R1003", "R1004"), ids(untreated.getData()));
        assertEquals(Arrays.asList("R1005", "R1006"), ids(tab(repairs, 1).getData()));
        assertEquals(Arrays.asList("R1008", "R1009"), ids(tab(repairs, 2).getData()));

        // Tapping tab 0 again brings the untreated list back on screen before its row is clicked.
        tab(repairs, 0);
        // position 0 is the list's header row, so the second order is at position 2
        shadowOf(list(untreated)).performItemClick(2);
        RepairDetailsToDoActivity details = Screens.started(repairs, RepairDetailsToDoActivity.class);
        assertEquals("R1002", details.getIntent().getStringExtra("extra.repair.id"));
        // The row in memory is marked read at once, but the stored mark is checked with a wait.
        assertTrue(untreated.getData().get(1).isRead());
        AppHost.await("read mark stored", () -> RepairHelper.loadById("R1002").getIsRead());
        // Only the tapped order is marked, so R1001 stays unread.
        assertFalse(RepairHelper.loadById("R1001").getIsRead());
    }

    @Test
    public void pullingReloadsAndScrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        MainActivity main = AppHost.login("13800000001", "123456");
        // 30 days in milliseconds: 30 * 86,400,000 = 2,592,000,000.
        long monthAgo = System.currentTimeMillis() - 30 * 86400000L;
        for (int i = 0; i < 52; i++) {
            // Each report is a minute older than the one before it: i * 60,000 ms.
            StubServer.reportRepair("1001", 1, "3号楼" + i, "水管漏水", monthAgo - i * 60000L);
        }
        RepairListFragment untreated = tab(RepairScreens.openRepairs(main), 0);
        // The first page holds 50 of the 56 untreated orders.
        assertEquals(50, rows(untreated));
        // The no-more footer stays hidden while pages remain.
        assertEquals(View.GONE, footer(untreated).getVisibility());

        ListView list = list(untreated);
        // The list is scrolled to its end first, so the upward drag asks for the next page.
        RepairScreens.scroll(list, 1);
        drag(untreated.getRefreshView(), -300);
        // Page 1 adds the remaining 6 orders: 56 = 4 seeded + 52 reported.
        AppHost.await("page 1", () -> rows(untreated) == 56);
        // The footer now shows that there are no more pages.
        assertEquals(View.VISIBLE, footer(untreated).getVisibility());
        // past the last page a pull up asks for nothing: the list only scrolls
        drag(untreated.getRefreshView(), -300);
        assertFalse(untreated.getRefreshView().isRefreshing());
        // Runs the main looper 3 seconds ahead, so a late load would have landed before the rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(56, rows(untreated));

        // This order is reported with the current time, so it is the newest and comes first after
        // the reload.
        String reported = StubServer.reportRepair("1001", 2, "1号楼大堂", "大门玻璃裂了", System.currentTimeMillis());
        // Back to the top, so the downward drag is a pull to refresh.
        RepairScreens.scroll(list, -1);
        drag(untreated.getRefreshView(), 300);
        // the list is replaced off the main thread and shown once the handler runs, so wait for the rows
        AppHost.await("reloaded", () -> rows(untreated) == 50);
        // reportRepair returns the new order's id, which now heads the reloaded list.
        assertEquals(reported, untreated.getData().get(0).getRepairBase().getRepairId());
    }

    @Test
    public void whenTheServerFailsTheListShowsTheStoredOrders() throws Exception {
        MainActivity main = AppHost.login("13800000001", "123456");
        tab(RepairScreens.openRepairs(main), 0);
        // The first open loads the tab while the server is running; only then is the server
        // stopped.
        StubServer.stop();

        RepairListFragment untreated = tab(RepairScreens.openRepairs(main), 0);
        // The second open cannot reach the server and shows the same four orders from storage.
        assertEquals(Arrays.asList("R1001", "R1002", "R1003", "R1004"), ids(untreated.getData()));
        // each stored order keeps its repair type
        List<Integer> types = new ArrayList<>();
        for (RepairBean bean : untreated.getData()) {
            types.add(bean.getRepairBase().getRepairType().getId());
        }
        // The seeded orders R1001 to R1004 keep repair types 1, 2, 4 and 5.
        assertEquals(Arrays.asList(1, 2, 4, 5), types);
    }
}
