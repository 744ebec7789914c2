/*
 * Robolectric tests that log in, open the repair screen and accept the first untreated order. One
 * test accepts through the button on the order's list row, and the other through its details
 * screen. Both use the RepairScreens helpers and wait with AppHost.await for loads that finish
 * later, and AppHost.tearDown runs after each test.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.ids;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.list;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.tab;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Accepting an untreated order from its row or from its details. */
@RunWith(RobolectricTestRunner.class)
public class RepairAcceptTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void acceptOnARowMovesTheOrderToTheAcceptedTab() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        RepairListFragment untreated = tab(repairs, 0);
        // Row 0 is the first order, R1001, because RepairScreens.row skips the list's header row.
        // The row's submit button is its accept action.
        RepairScreens.row(untreated, 0).findViewById(R.id.submitButton).performClick();

        // The pager only switches to tab 1, the accepted tab, after the accept's reply, so the
        // test waits instead of asserting at once.
        AppHost.await("the accepted tab", () -> repairs.mViewPager.getCurrentItem() == 1);
        RepairListFragment accepted = tab(repairs, 1);
        // the reply to the accept puts R1001 in the tab at once; the tab's own first load then brings the others
        AppHost.await("R1001 accepted", () -> ids(accepted.getData()).equals(Arrays.asList("R1001", "R1005", "R1006")));
        // The untreated tab loses R1001 and keeps the other three orders in their order.
        assertEquals(Arrays.asList("R1002", "R1003", "R1004"), ids(untreated.getData()));
    }

    @Test
    public void acceptOnTheDetailsOpensTheInProgressScreen() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        // Item position 1 is the first order, R1001, because position 0 is the list's header row.
        shadowOf(list(tab(repairs, 0))).performItemClick(1);
        RepairDetailsToDoActivity todo = Screens.started(repairs, RepairDetailsToDoActivity.class);
        todo.findViewById(R.id.submitButton).performClick();

        RepairDetailsDoingActivity doing = Screens.started(todo, RepairDetailsDoingActivity.class);
        // The to-do screen finishes itself once the in-progress screen starts, so going back does
        // not return to it.
        assertTrue(todo.isFinishing());
        assertEquals("No. BX1001", text(doing, R.id.noTextView));
        assertEquals("张伟", text(doing, R.id.staffNameTipTextView));
        // The result field and submit button are visible because the logged-in account accepted
        // the order itself. Compare RepairDetailsTest, where another account accepted it.
        assertEquals(View.VISIBLE, doing.findViewById(R.id.resultEdit).getVisibility());
        assertEquals(View.VISIBLE, doing.findViewById(R.id.submitButton).getVisibility());
    }
}
