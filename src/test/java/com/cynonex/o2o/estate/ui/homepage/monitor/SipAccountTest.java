package com.cynonex.o2o.estate.ui.homepage.monitor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.homepage.setting.SettingActivity;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

/** J20: the login fetches the user's SIP account and registers it; the settings screen's call-service row says so. */
@RunWith(RobolectricTestRunner.class)
public class SipAccountTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void loginRegistersSipAccountAndSettingsShowIt() throws Exception {
        MainActivity main = AppHost.login("13800000002", "123456");
        main.findViewById(R.id.settingButton).performClick();
        SettingActivity setting = Screens.started(main, SettingActivity.class);

        AppHost.await("call service online", () -> "Online".equals(callServiceState(setting)));
        assertEquals("staff1002", LinphoneManager.getLc().getDefaultProxyConfig().getAddress().getUserName());
    }

    /** the value that the settings list shows on its call-service row */
    private static String callServiceState(SettingActivity setting) {
        ListView list = ((PullToZoomListViewEx) setting.findViewById(R.id.listview)).getPullRootView();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.titleTextView);
            if (title != null && "Call service".equals(title.getText().toString())) {
                return ((TextView) row.findViewById(R.id.tipTextView)).getText().toString();
            }
        }
        throw new AssertionError("no call-service row");
    }
}
