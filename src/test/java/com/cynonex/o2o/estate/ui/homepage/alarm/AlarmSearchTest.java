package com.cynonex.o2o.estate.ui.homepage.alarm;

import static com.cynonex.o2o.estate.ui.Screens.pickDates;
import static com.cynonex.o2o.estate.ui.Screens.text;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.awaitRows;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.daysAgo;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.openAlarms;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.openSearch;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.cynonex.o2o.estate.AppHost;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alarms of a date range from the search icon, handled ones shown apart from those to handle. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void rangeShowsHandledApartAndAnEmptyRangeShowsNone() throws Exception {
        long from = daysAgo(7);
        long to = System.currentTimeMillis();
        AlarmSearchActivity search = openSearch(openAlarms(AppHost.login("13800000002", "123456")), from, to);
        awaitRows("the week's alarms", search.mListView, 6);
        assertEquals(String.format("%tY.%<tm.%<td~%tY.%<tm.%<td", from, to), search.mDateTextView.getText().toString());

        // A1001, a smoke alarm still to handle: its row has the handle button and no handler
        View toHandle = row(search.mListView, 0);
        assertEquals("烟感报警", text(toHandle, R.id.typeTextView));
        assertEquals(search.getString(R.string.alarm_to_deal_palce, "1号楼"), text(toHandle, R.id.locationTextView));
        assertNotNull(toHandle.findViewById(R.id.submitButton));
        assertNull(toHandle.findViewById(R.id.staffTextView));
        // A1005, handled by 张伟: who and how instead of the button
        View handled = row(search.mListView, 4);
        assertEquals("燃气报警", text(handled, R.id.typeTextView));
        assertEquals(search.getString(R.string.alarm_done_staff, "张伟"), text(handled, R.id.staffTextView));
        assertEquals(search.getString(R.string.alarm_done_result, "已上门检查，燃气阀门未关紧，已处理"),
                text(handled, R.id.resultTextView));
        assertNull(handled.findViewById(R.id.submitButton));

        // the date bar picks another range: a month ago had no alarms
        pickDates(search.findViewById(R.id.dataContainer), daysAgo(40), daysAgo(30));
        awaitRows("no alarms", search.mListView, 0);
    }
}
