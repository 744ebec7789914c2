/*
 * Covers choosing a community from settings and what happens when an account has none. The first
 * test opens the community row from settings, waits for two rows, and taps the one not marked as
 * selected. It then checks home's title after home is paused and resumed. The other two tests call
 * StubServer.setCommunities with only the number, so the account has no community. After login the
 * app logs out and shows a message dialog. If every activity was finished before the list arrived,
 * no such dialog appears.
 */
package com.cynonex.o2o.estate.ui.comnunity;

import static com.cynonex.o2o.estate.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessPrefences;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.base.ActivityStack;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialog;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import estate.stub.StubServer;

/** Community list and select; the no-community dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void choosingAnotherCommunityRetitlesHome() throws Exception {
        MainActivity main = AppHost.login("13800000001", "123456");
        TextView title = (TextView) main.findViewById(R.id.titleTextView);
        assertEquals("翠湖花园", title.getText().toString());
        CommunitySelectActivity select = Screens.settingRow(main, R.string.setting_item_community,
                CommunitySelectActivity.class);
        assertEquals(select.getString(R.string.community_selected_title),
                text(select.getWindow().getDecorView(), R.id.topbarTitleTextView));
        // mCommunityRView is a pull-to-refresh wrapper; getRefreshableView gives the RecyclerView
        // inside, whose child views are the rows on screen.
        RecyclerView list = select.mCommunityRView.getRefreshableView();
        // Rows arrive in the background, so the test waits until exactly two child views exist
        // before reading them.
        AppHost.await("two rows", () -> list.getChildCount() == 2);
        View current = list.getChildAt(0);
        View other = list.getChildAt(1);
        assertEquals("翠湖花园", text(current, R.id.text_community_name));
        // The select tip is VISIBLE only on the current community's row; the other row keeps it
        // INVISIBLE.
        assertEquals(View.VISIBLE, current.findViewById(R.id.text_select_tip).getVisibility());
        assertEquals("金沙名苑", text(other, R.id.text_community_name));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.text_select_tip).getVisibility());

        Screens.click(other);
        // Tapping the other row selects it, and the select screen finishes by itself.
        AppHost.await("the screen closes", select::isFinishing);
        // back on home
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals("金沙名苑", title.getText().toString());
    }

    /** The login screen filled in for an account that belongs to no community. */
    private static LoginActivity loginFormWithoutCommunity() throws Exception {
        LoginActivity login = Screens.openLogin();
        // Called with only the number, setCommunities leaves this account without any community
        // for the login that follows.
        StubServer.setCommunities("13800000002");
        ((EditText) login.findViewById(R.id.phonenumberEditText)).setText("13800000002");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("123456");
        return login;
    }

    @Test
    public void accountWithoutCommunityGetsTheDialog() throws Exception {
        LoginActivity login = loginFormWithoutCommunity();
        Screens.click(login.findViewById(R.id.loginButton));
        String message = login.getString(R.string.general_no_community);
        // The wait first checks that the latest dialog has a titleTextView, because the latest
        // dialog may be one without that view.
        AppHost.await("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView) != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.titleTextView)));
        // the account is logged out, so the login screen that OK opens does not log it in again
        AppHost.await("logged out", () -> "".equals(BusinessPrefences.getInstance().getSessionToken()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.rightTextView));
        // OK starts a new LoginActivity, a different instance from the one the test built.
        assertTrue(Screens.started(login, LoginActivity.class) != login);
    }

    @Test
    public void noCommunityAfterTheLoginScreenIsLeftShowsNoDialog() throws Exception {
        LoginActivity login = loginFormWithoutCommunity();
        // performClick is used instead of Screens.click, so the main looper is not idled and the
        // login is still pending when every activity is finished.
        login.findViewById(R.id.loginButton).performClick();
        // the user leaves the app before the community list comes: no screen is left
        ActivityStack.getInstance().finishAll();
        // A one-element array lets the anonymous subscriber set the flag; its @Subscribe method
        // runs for each CommunityListEvent posted while it is registered.
        boolean[] arrived = new boolean[1];
        Object list = new Object() {
            @Subscribe
            public void communities(CommunityListEvent event) {
                arrived[0] = true;
            }
        };
        BusinessInterface.getInstance().registerResponse(list);
        AppHost.await("the community list", () -> arrived[0]);
        // Unregistering keeps this subscriber from receiving events after the test.
        BusinessInterface.getInstance().unregisterResponse(list);
        // The list arrived with no screen left, and the latest dialog is not a ShowMsgDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowMsgDialog);
    }
}
