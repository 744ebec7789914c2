/*
 * Robolectric tests of the in-progress screen. They cover picking result photos through the grid,
 * removing and previewing them, finishing an order with a note, and cancelling an accepted order.
 * RepairScreens.photo writes the photos into the device's DCIM folder before login, so the picker
 * can return them. Finishing is checked on the done screen, in the finished tab's copy of the
 * order, and in the uploaded bytes read back from StubServer's file store. Cancelling checks that
 * the order moves from the accepted tab back to untreated.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.ids;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.list;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.photo;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.tab;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import estate.stub.StubServer;

/** Finishing an accepted order with a note and photos uploaded to the file store, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class RepairFinishTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aNoteAndTwoPhotosFinishTheOrderAndTheFinishedTabHasItWithThePhotos() throws Exception {
        // Three small PNGs in different colours give the picker three photos to return.
        photo(Environment.DIRECTORY_DCIM, "a.png", Color.RED);
        photo(Environment.DIRECTORY_DCIM, "b.png", Color.GREEN);
        photo(Environment.DIRECTORY_DCIM, "c.png", Color.BLUE);
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        // Position 1 of the accepted tab is its first order, R1005.
        shadowOf(list(tab(repairs, 1))).performItemClick(1);
        RepairDetailsDoingActivity doing = Screens.started(repairs, RepairDetailsDoingActivity.class);
        assertEquals("No. BX1005", text(doing, R.id.noTextView));

        // the add cell opens the GalleryFinal picker, which gives the three photos; one is removed again
        GridView grid = doing.findViewById(R.id.sendOrderCommentActGViewImg);
        // While the grid holds no photos, cell 0 is the add cell, and tapping it opens the picker.
        shadowOf(grid).performItemClick(0);
        // Four cells: the add cell at 0, then the three photos.
        AppHost.await("three photos and the add cell", () -> grid.getAdapter().getCount() == 4);
        // Item 2 is the second photo's path, since the add cell sits at 0. The path is kept to
        // check that the preview no longer lists it.
        String removed = (String) grid.getAdapter().getItem(2);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.deleteImageView).performClick();
        // Deleting updates the adapter at once, leaving the add cell and two photos.
        assertEquals(3, grid.getAdapter().getCount());
        AppHost.await("grid laid out", () -> grid.getChildCount() == 3);
        // Cell 2 is the second remaining photo. With the add cell at 0, the preview index is the
        // position less one, so 1.
        shadowOf(grid).performItemClick(2);
        Intent preview = shadowOf(doing).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets only the photo paths, without the add cell, so there are two.
        List<String> photos = preview.getStringArrayListExtra("images");
        assertEquals(2, photos.size());
        assertFalse(photos.contains(removed));
        assertEquals(1, preview.getIntExtra("index", -1));

        doing.findViewById(R.id.submitButton).performClick();
        // Without a note, the submit is refused with a toast asking for input.
        Screens.awaitToast(doing, R.string.repair_finish_input_check);
        ((EditText) doing.findViewById(R.id.resultEdit)).setText("疏通了下水管");
        doing.findViewById(R.id.submitButton).performClick();

        // Finishing starts the done screen from the in-progress screen.
        RepairDetailsDoneActivity done = Screens.started(doing, RepairDetailsDoneActivity.class);
        assertEquals("疏通了下水管", text(done, R.id.resultTipTextView));
        // Two uploaded photos: icon 2 is visible and icon 3 is invisible.
        assertEquals(View.VISIBLE, done.findViewById(R.id.repairDoneIconImageView2).getVisibility());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.repairDoneIconImageView3).getVisibility());
        RepairListFragment finished = tab(repairs, 2);
        // R1005 goes to the front of the finished tab, before the R1008 and R1009 it already held.
        AppHost.await("R1005 finished", () -> ids(finished.getData()).equals(Arrays.asList("R1005", "R1008", "R1009")));
        RepairBean order = finished.getData().get(0);
        assertEquals("疏通了下水管", order.getRepairOrders().getAcceptInfo());
        assertEquals(2, order.getRepairOrders().getAcceptPics().size());
        for (String url : order.getRepairOrders().getAcceptPics()) {
            // The part of the URL after "/files/" is the key in the stub file store; 7 is the
            // length of "/files/".
            byte[] stored = StubServer.file(url.substring(url.indexOf("/files/") + 7));
            // the photos went to the file store compressed to JPEG
            assertEquals((byte) 0xFF, stored[0]);
            assertEquals((byte) 0xD8, stored[1]);
        }
        // After R1005 is finished, the accepted tab keeps only R1006.
        assertEquals(Arrays.asList("R1006"), ids(tab(repairs, 1).getData()));
    }

    @Test
    public void withFourPhotosTheGridHasNoAddCellAndATapShowsThePhotoTapped() throws Exception {
        for (String name : Arrays.asList("a.png", "b.png", "c.png", "d.png")) {
            // With four photos the grid drops its add cell, so every cell is a photo.
            photo(Environment.DIRECTORY_DCIM, name, Color.RED);
        }
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        shadowOf(list(tab(repairs, 1))).performItemClick(1);
        RepairDetailsDoingActivity doing = Screens.started(repairs, RepairDetailsDoingActivity.class);
        GridView grid = doing.findViewById(R.id.sendOrderCommentActGViewImg);
        shadowOf(grid).performItemClick(0);
        // A non-null item 0 shows that the first cell is a photo and not the add cell, and four
        // children means there is no fifth cell.
        AppHost.await("four photos, no add cell", () -> grid.getAdapter().getItem(0) != null && grid.getChildCount() == 4);
        shadowOf(grid).performItemClick(0);
        // With no add cell, position 0 is the first photo, so the index equals the position: 0.
        assertEquals(0, shadowOf(doing).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void cancellingAnAcceptedOrderPutsItBackInTheUntreatedTab() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        RepairListFragment accepted = tab(repairs, 1);
        // Position 2 is the accepted tab's second order, R1006.
        shadowOf(list(accepted)).performItemClick(2);
        RepairDetailsDoingActivity doing = Screens.started(repairs, RepairDetailsDoingActivity.class);
        doing.findViewById(R.id.cancelButton).performClick();

        RepairDetailsToDoActivity todo = Screens.started(doing, RepairDetailsToDoActivity.class);
        // Cancelling finishes the in-progress screen and starts the to-do screen for the same
        // order.
        assertTrue(doing.isFinishing());
        assertEquals("No. BX1006", text(todo, R.id.noTextView));
        // The accepted tab drops R1006 at once, with no wait needed.
        assertEquals(Arrays.asList("R1005"), ids(accepted.getData()));
        RepairListFragment untreated = tab(repairs, 0);
        // R1006 is not appended at the end; it appears between R1003 and R1004.
        AppHost.await("R1006 untreated", () -> ids(untreated.getData()).equals(
                Arrays.asList("R1001", "R1002", "R1003", "R1006", "R1004")));
    }
}
