/*
 * Robolectric test of the door station list behind the monitor tile and its building filter. After
 * a plain login it opens the monitor screen through `DoorStations`. It reads each row by binding
 * it fresh from the adapter, checking titles, offline marks and the loaded picture. It then taps
 * rows of the building list and checks how the device list narrows and restores.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The monitor tile lists the community's door stations (name, picture, offline mark) and filters by building. */
@RunWith(RobolectricTestRunner.class)
public class MonitorDeviceListTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void listsDoorStationsAndFiltersByBuilding() throws Exception {
        // Listing door stations needs no SIP registration, so a plain login is enough.
        MainActivity main = AppHost.login("13800000001", "123456");
        MonitorDeviceActivity monitor = DoorStations.openMonitor(main);
        ListView devices = DoorStations.devices(monitor);

        // The rows appear in the server's order, read through the `rows` helper.
        assertEquals(Arrays.asList("1号楼1单元门口机", "1号楼2单元门口机", "2号楼1单元门口机", "2号楼2单元门口机"),
                rows(devices, R.id.titleTextView));
        // only the door station that the server reports offline carries the mark
        List<String> marks = new ArrayList<>();
        // Every adapter row is bound, including rows off screen, and each is read for whether its
        // offline layout is visible.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            View row = devices.getAdapter().getView(i, null, devices);
            marks.add(row.findViewById(R.id.offlineTextLayout).getVisibility() == View.VISIBLE ? "offline" : "online");
        }
        // Only the fourth door station, the same one other tests treat as offline, carries the
        // mark.
        assertEquals(Arrays.asList("online", "online", "online", "offline"), marks);
        ImageView picture = devices.getAdapter().getView(0, null, devices).findViewById(R.id.iconImageView);
        // The picture loads asynchronously into the freshly bound row, so the test waits for a
        // drawable.
        AppHost.await("the door station's picture", () -> picture.getDrawable() != null);

        ListView buildings = monitor.findViewById(R.id.buildingListView);
        // "All" comes first, followed by each building once.
        assertEquals(Arrays.asList("All", "1号楼", "2号楼"), rows(buildings, R.id.titleTextView));
        // Position 2 selects the second building, which has 2 door stations.
        shadowOf(buildings).performItemClick(2);
        AppHost.await("the building's door stations", () -> devices.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("2号楼1单元门口机", "2号楼2单元门口机"), rows(devices, R.id.titleTextView));
        shadowOf(buildings).performItemClick(0);
        // Going back to "All" is checked at once, without awaiting, and the full 4 return.
        assertEquals(4, devices.getAdapter().getCount());
    }

    /**
     * Each row is built with `getView(i, null, list)`, so text is read from every row, not only
     * those on screen.
     */
    private static List<String> rows(ListView list, int textId) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
