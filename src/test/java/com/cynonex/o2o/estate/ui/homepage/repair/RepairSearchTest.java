/*
 * Robolectric tests of searching orders by creation date. Screens.pickDates sets a range on the
 * repair screen's date field, which starts RepairSearchActivity. The first test checks the orders
 * found, the range shown as yyyy.MM.dd~yyyy.MM.dd, and opening one of the orders. The second test
 * checks the finish time that a finished order's row shows.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The orders created in a date range picked from the repair screen's top bar. */
@RunWith(RobolectricTestRunner.class)
public class RepairSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theSearchIconListsTheOrdersCreatedInThePickedDays() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        Calendar from = Calendar.getInstance();
        // The range runs from two days back to now.
        from.add(Calendar.DAY_OF_MONTH, -2);
        Calendar to = Calendar.getInstance();
        Screens.pickDates(repairs.findViewById(R.id.dateTextView), from.getTimeInMillis(), to.getTimeInMillis());

        RepairSearchActivity search = Screens.started(repairs, RepairSearchActivity.class);
        ListView list = search.findViewById(R.id.listview);
        // The search results arrive later, so the test waits for rows.
        AppHost.await("orders found", () -> list.getCount() > 0);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a RepairBean, and the ids are collected in the order shown.
            found.add(((RepairBean) list.getItemAtPosition(i)).getRepairBase().getRepairId());
        }
        // created 2 hours, 27 hours and 2 days ago; the other orders are older
        assertEquals(Arrays.asList("R1001", "R1002", "R1005"), found);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        // The search screen shows the picked range as two days joined by ~.
        assertEquals(day.format(from.getTime()) + "~" + day.format(to.getTime()),
                ((TextView) search.findViewById(R.id.dateTextView)).getText().toString());

        // Position 2 is R1005, an accepted order, so it opens on the in-progress screen.
        shadowOf(list).performItemClick(2);
        RepairDetailsDoingActivity details = Screens.started(search, RepairDetailsDoingActivity.class);
        assertEquals("R1005", details.getIntent().getStringExtra("extra.repair.id"));
    }

    @Test
    public void aFinishedOrderShowsWhenItWasFinished() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        // A seven-day range: 7 * 24 * 3600 * 1000 = 604,800,000 ms back from now.
        Screens.pickDates(repairs.findViewById(R.id.dateTextView), System.currentTimeMillis() - 7L * 24 * 3600 * 1000,
                System.currentTimeMillis());
        RepairSearchActivity search = Screens.started(repairs, RepairSearchActivity.class);
        ListView list = search.findViewById(R.id.listview);
        AppHost.await("orders found", () -> list.getCount() > 0);
        // R1008: accepted 5 days 22 hours ago, finished 4 hours after that
        int i = RepairScreens.ids(search.repairs).indexOf("R1008");
        String finished = search.repairs.get(i).getRepairOrders().getFinishTime();
        // The row's date field shows "Finished: " and the server's finish time, reformatted as
        // yyyy-MM-dd HH:mm.
        assertEquals("Finished: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(DateUtils.parseTime(finished)),
                Screens.text(list.getAdapter().getView(i, null, list), R.id.dateTextView));
    }
}
