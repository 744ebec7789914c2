/*
 * Robolectric tests of the repair details screens. The first test covers an untreated order that
 * the stub server has meanwhile marked as accepted by another account. The to-do screen fills from
 * the list row, then hands over to the in-progress screen once the server's copy arrives, and the
 * untreated tab drops the order. The second test checks a finished order's result note, its photo
 * slots, its rating and its comment.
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
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import estate.stub.StubServer;

/** The details screens show the list's order at once, then the server's, on the screen of its state. */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailsTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void anOrderAcceptedMeanwhileOpensOnTheInProgressScreen() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        RepairListFragment untreated = tab(repairs, 0);
        // After the list has loaded, the stub server marks R1001 as accepted by a second account,
        // so the list still shows it as untreated.
        StubServer.acceptRepair("R1001", "13800000002");

        shadowOf(list(untreated)).performItemClick(1);
        RepairDetailsToDoActivity todo = Screens.started(repairs, RepairDetailsToDoActivity.class);
        // Checked right after the start, the to-do screen still shows the state from the list row.
        assertEquals("No. BX1001", text(todo, R.id.noTextView));
        assertEquals("To accept", text(todo, R.id.stateTextView));

        // The server's copy says the order is accepted, so the to-do screen starts the in-progress
        // screen and finishes.
        RepairDetailsDoingActivity doing = Screens.started(todo, RepairDetailsDoingActivity.class);
        assertTrue(todo.isFinishing());
        assertEquals("No. BX1001", text(doing, R.id.noTextView));
        // The name shown belongs to the second account that accepted the order, not to the
        // logged-in one.
        assertEquals("李娜", text(doing, R.id.staffNameTipTextView));
        // someone else's order: no result to enter here
        assertEquals(View.INVISIBLE, doing.findViewById(R.id.submitButton).getVisibility());
        // The result field is GONE, so it takes no space, while the button is only INVISIBLE and
        // keeps its slot.
        assertEquals(View.GONE, doing.findViewById(R.id.resultEdit).getVisibility());
        // The tab drops the order later, so the test waits; size 3 is the four seeded orders less
        // R1001.
        AppHost.await("gone from the untreated tab", () -> untreated.getData().size() == 3);
        assertEquals(Arrays.asList("R1002", "R1003", "R1004"), ids(untreated.getData()));
    }

    @Test
    public void aFinishedOrderShowsItsResultPhotosAndRating() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        // Tab 2 is the finished tab, and position 1 is its first order, below the header row.
        shadowOf(list(tab(repairs, 2))).performItemClick(1);
        RepairDetailsDoneActivity done = Screens.started(repairs, RepairDetailsDoneActivity.class);
        assertEquals("更换了热水器温控阀", text(done, R.id.resultTipTextView));
        // This order has one result photo, so the first icon is visible and the second is
        // invisible but keeps its place.
        assertEquals(View.VISIBLE, done.findViewById(R.id.repairDoneIconImageView1).getVisibility());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.repairDoneIconImageView2).getVisibility());
        assertEquals("满意", text(done, R.id.starTipTextView));
        assertEquals("师傅很专业，来得也快", text(done, R.id.commentTipTextView));
    }
}
