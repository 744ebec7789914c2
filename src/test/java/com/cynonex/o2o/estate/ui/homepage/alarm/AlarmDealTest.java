/*
 * Handles an alarm through the right-hand drawer menu on two screens. The AlarmScreens helpers
 * open the alarms, open a search over a date range, wait for rows or the drawer, and read list
 * rows. In the first test the search covers the last seven days; the first row's button opens the
 * menu, and a result label is picked and submitted. That row then shows the staff, the result and
 * the end time. In the second test the server is stopped before submitting, so the failure toast
 * shows, the drawer stays open, and back closes the drawer before the screen.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import static com.cynonex.o2o.estate.ui.Screens.text;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.awaitDrawer;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.awaitRows;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.daysAgo;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.listFragment;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.listView;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.openAlarms;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.openSearch;
import static com.cynonex.o2o.estate.ui.homepage.alarm.AlarmScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.util.DateUtils;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import estate.stub.StubServer;

/** Handling an alarm from the drawer's menu; the server records who, how and when. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDealTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void handledAlarmShowsWhoHowAndWhen() throws Exception {
        AlarmSearchActivity search = openSearch(openAlarms(AppHost.login("13800000002", "123456")),
                daysAgo(7), System.currentTimeMillis());
        // The week's search is expected to list six alarms before any of them is handled.
        awaitRows("the week's alarms", search.mListView, 6);

        row(search.mListView, 0).findViewById(R.id.submitButton).performClick();
        awaitDrawer(search.mDrawerLayout, true);
        AlarmMenuFragment menu = search.menuFragment;
        // Submit stays disabled until a result label is picked; clicking item 0 picks the first
        // label, alarm_result_label_1.
        assertFalse(menu.mSubmitTextView.isEnabled());
        menu.mListView.performItemClick(null, 0, 0);
        assertEquals(search.getString(R.string.alarm_result_label_1), menu.mSelectedTextView.getText().toString());
        // The end time is formatted by DateUtils.formatDateTime. Accepting the format of either
        // this moment or the time after the wait covers a change in the formatted value while the
        // request runs.
        long before = System.currentTimeMillis();
        menu.mSubmitTextView.performClick();
        // Submitting shows a loading dialog; it is kept here so the test can check that it is
        // hidden once the answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // A staffTextView is found in the first row only once the alarm shows as handled, so this
        // waits for the handled row.
        AppHost.await("A1001 handled", () -> row(search.mListView, 0).findViewById(R.id.staffTextView) != null);
        awaitDrawer(search.mDrawerLayout, false);
        assertFalse(loading.isShowing());
        View done = row(search.mListView, 0);
        assertEquals("烟感报警", text(done, R.id.typeTextView));
        // The staff line is alarm_done_staff filled with the handler's name returned for the
        // alarm.
        assertEquals(search.getString(R.string.alarm_done_staff, "李娜"), text(done, R.id.staffTextView));
        assertEquals(search.getString(R.string.alarm_done_result, search.getString(R.string.alarm_result_label_1)),
                text(done, R.id.resultTextView));
        String when = text(done, R.id.endDateTextView);
        assertTrue(when, when.equals(search.getString(R.string.alarm_done_enddate, DateUtils.formatDateTime(before)))
                || when.equals(search.getString(R.string.alarm_done_enddate,
                DateUtils.formatDateTime(System.currentTimeMillis()))));
    }

    @Test
    public void failedHandlingSaysSoAndKeepsTheMenu() throws Exception {
        AlarmActivity alarms = openAlarms(AppHost.login("13800000002", "123456"));
        // listFragment gives the fragment that lists the alarms, and listView gives its list; six
        // rows are expected there.
        awaitRows("alarms", listView(listFragment(alarms)), 6);
        row(listView(listFragment(alarms)), 0).findViewById(R.id.submitButton).performClick();
        awaitDrawer(alarms.mDrawerLayout, true);
        AlarmMenuFragment menu = alarms.menuFragment;
        // the empty label: the result is typed in
        menu.mListView.performItemClick(null, 4, 4);
        // Picking item 4 shows resultEditText, so the result can be typed.
        assertEquals(View.VISIBLE, menu.resultEditText.getVisibility());
        menu.resultEditText.setText("Kitchen checked");

        // With StubServer stopped, the submit request fails.
        StubServer.stop();
        menu.mSubmitTextView.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.awaitToast(alarms, R.string.alarm_deal_failed);
        // On failure the loading dialog is hidden and the drawer stays open at the right edge.
        assertFalse(loading.isShowing());
        assertTrue(alarms.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));

        // back closes the menu first and the screen stays
        alarms.onBackPressed();
        awaitDrawer(alarms.mDrawerLayout, false);
        assertFalse(alarms.isFinishing());
    }
}
