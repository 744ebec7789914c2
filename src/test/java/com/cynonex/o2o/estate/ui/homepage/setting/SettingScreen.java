package com.cynonex.o2o.estate.ui.homepage.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.shadows.ShadowDialog;

/** What the settings tests do on the settings screen: open it from home, read or tap a row, answer a dialog. */
final class SettingScreen {

    private SettingScreen() {
    }

    /** Taps the home screen's setting tile and opens the screen it starts. */
    static SettingActivity open(MainActivity main) {
        Screens.click(main.findViewById(R.id.settingButton));
        return Screens.started(main, SettingActivity.class);
    }

    /** Waits until the activity has started a screen of this class, without opening it (others are skipped). */
    static void awaitStarted(Activity from, Class<? extends Activity> cls) {
        AppHost.await(cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static int index(SettingActivity setting, String title) {
        for (int i = 0; i < setting.adapter.getCount(); i++) {
            if (title.equals(setting.adapter.getMenuItem(i).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The value shown at the right of the row. */
    static String tip(SettingActivity setting, String title) {
        ListView list = setting.mListView.getPullRootView();
        return ((TextView) setting.adapter.getView(index(setting, title), null, list).findViewById(R.id.tipTextView))
                .getText().toString();
    }

    static void tap(SettingActivity setting, String title) {
        ListView list = setting.mListView.getPullRootView();
        int position = index(setting, title) + list.getHeaderViewsCount();
        list.performItemClick(setting.adapter.getView(index(setting, title), null, list), position, position);
    }

    /** The dialog on top once it shows this text in this view. */
    static Dialog dialog(int id, String text) {
        AppHost.await("a dialog with " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null && text.equals(text(d, id));
        });
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
