/*
 * Robolectric tests of the photo viewer opened from an order's details, and of SelectImgActivity,
 * the album picker. The viewer test pages between an order's two photos and downloads the one
 * shown into StoragePaths.getImgDir. It compares the saved bytes with the stub server's copy, then
 * stops the server to get the error toast. The picker tests feed it photos through the fake media
 * store from RepairScreens.mediaStore. They check folder filtering, the selection limit, a camera
 * shot, and the result intent in both the multi-pick and pick-one modes.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.list;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.photo;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.tab;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.tapCell;
import static com.cynonex.o2o.estate.ui.homepage.repair.RepairScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.common.SelectImgActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import estate.stub.StubServer;

/** The photo viewer (paging, download) and the album picker (folders, limit, camera). */
@RunWith(RobolectricTestRunner.class)
public class RepairPhotosTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theViewerPagesThroughAnOrdersPhotosAndDownloadsTheOneShown() throws Exception {
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        shadowOf(list(tab(repairs, 0))).performItemClick(1);
        RepairDetailsToDoActivity todo = Screens.started(repairs, RepairDetailsToDoActivity.class);
        // The second photo icon of R1001 opens the viewer on that photo.
        todo.findViewById(R.id.iconImageView2).performClick();

        ImageShowActivity viewer = Screens.started(todo, ImageShowActivity.class);
        // The title is position/count, counted from 1: the second of two photos.
        assertEquals("2/2", text(viewer, R.id.topbarTitleTextView));
        ((ViewPager) viewer.findViewById(R.id.imageShowActVPager)).setCurrentItem(0, false);
        assertEquals("1/2", text(viewer, R.id.topbarTitleTextView));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.mIViewDownLoad).getVisibility());
        viewer.findViewById(R.id.mIViewDownLoad).performClick();
        Screens.awaitToast(viewer, R.string.imageDown_success);
        // The saved file is named after the last part of the stub path, repair-R1001-1.png from
        // seed/repair-R1001-1.png.
        assertArrayEquals(StubServer.file("seed/repair-R1001-1.png"),
                Files.readAllBytes(new File(StoragePaths.getImgDir(), "repair-R1001-1.png").toPath()));

        // with the server gone the download fails, and says so
        StubServer.stop();
        viewer.findViewById(R.id.mIViewDownLoad).performClick();
        Screens.awaitToast(viewer, R.string.imageDown_error);
    }

    @Test
    public void theAlbumPickerShowsFoldersStopsAtItsLimitAndTakesACameraPhoto() throws Exception {
        // Two photos in DCIM and one in Pictures give the picker two folders besides all images.
        String a = photo(Environment.DIRECTORY_DCIM, "a.png", Color.RED);
        String b = photo(Environment.DIRECTORY_DCIM, "b.png", Color.GREEN);
        // The fake media store lists the three photos in this order, with ids 1 to 3.
        RepairScreens.mediaStore(a, b, photo(Environment.DIRECTORY_PICTURES, "c.png", Color.BLUE));
        RepairActivity repairs = RepairScreens.openRepairs(AppHost.login("13800000001", "123456"));
        shadowOf(list(tab(repairs, 1))).performItemClick(1);
        RepairDetailsDoingActivity doing = Screens.started(repairs, RepairDetailsDoingActivity.class);
        // opened for the photo grid as request 1 with a limit, as its callers open it
        Intent pick = new Intent(doing, SelectImgActivity.class).putExtra("limit_count", 2);
        // Started for a result, so the picker can hand its selection back through its result
        // intent.
        doing.startActivityForResult(pick, 1);
        SelectImgActivity picker = Screens.started(doing, SelectImgActivity.class);
        RecyclerView cells = picker.findViewById(R.id.selectImgActRView);
        // Four cells: the camera tile at 0, then the three photos.
        AppHost.await("the camera tile and all photos", () -> cells.getAdapter().getItemCount() == 4);
        assertEquals("所有图片", text(picker, R.id.folderTextView));

        // Cells 1 and 2 are a and b; picking both reaches the limit of 2.
        tapCell(cells, 1);
        tapCell(cells, 2);
        assertEquals("Send(2/2)", text(picker, R.id.selectImgActTViewSend));
        tapCell(cells, 3);
        // A third pick past the limit is refused with a toast.
        assertEquals("You can choose at most 2 images", Screens.toast());
        // Tapping a again unselects it, which frees one slot: 1/2.
        tapCell(cells, 1);
        assertEquals("Send(1/2)", text(picker, R.id.selectImgActTViewSend));

        picker.findViewById(R.id.folderTextView).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(folders.isShowing());
        // Folder cell 2 is Pictures, which holds only c.
        tapCell(folders.getContentView().findViewById(R.id.recycleVeiw), 2);
        assertFalse(folders.isShowing());
        assertEquals(Environment.DIRECTORY_PICTURES, text(picker, R.id.folderTextView));
        // Two cells: the camera tile and the one photo in Pictures.
        assertEquals(2, cells.getAdapter().getItemCount());

        // Cell 0, the camera tile, starts a capture for a result that names the file to write.
        tapCell(cells, 0);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        String shot = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The test writes the shot itself, copying a's bytes to the requested path.
        Files.write(new File(shot).toPath(), Files.readAllBytes(new File(a).toPath()));
        // The capture returns OK, and the picker adds the shot to its selection and finishes.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // The result lists b, which is still picked, then the camera shot; a was unselected.
        assertEquals(Arrays.asList(b, shot), picked.getStringArrayListExtra("urls"));
        // Delivers the picker's result to the in-progress screen as the answer to request 1.
        shadowOf(doing).receiveResult(pick, Activity.RESULT_OK, picked);
        // Three cells: the add cell and the two returned photos.
        assertEquals(3, ((GridView) doing.findViewById(R.id.sendOrderCommentActGViewImg)).getAdapter().getCount());
    }

    @Test
    public void inThePickOneModesATapReturnsThatPhotoAsOneString() throws Exception {
        String a = photo(Environment.DIRECTORY_DCIM, "a.png", Color.RED);
        RepairScreens.mediaStore(a);
        // The login screen serves as the caller, with no login needed.
        Activity from = Screens.openLogin();
        // Operate values 1 and 2 are the pick-one modes, and both are checked the same way.
        for (int operate = 1; operate <= 2; operate++) {
            from.startActivityForResult(new Intent(from, SelectImgActivity.class).putExtra("operate", operate), 1);
            SelectImgActivity picker = Screens.started(from, SelectImgActivity.class);
            // Cell 1 is a, after the camera tile at 0.
            tapCell(picker.findViewById(R.id.selectImgActRView), 1);
            assertTrue(picker.isFinishing());
            // In these modes urls is a single String, where the multi-pick mode returns a list.
            assertEquals(a, shadowOf(picker).getResultIntent().getStringExtra("urls"));
        }
    }
}
