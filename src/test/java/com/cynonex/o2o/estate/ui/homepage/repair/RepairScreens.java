package com.cynonex.o2o.estate.ui.homepage.repair;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the repair screens, for the repair tests. */
public final class RepairScreens {

    private RepairScreens() {
    }

    /** Taps the repair tile on the home screen. */
    public static RepairActivity openRepairs(MainActivity main) {
        main.findViewById(R.id.repairButton).performClick();
        return Screens.started(main, RepairActivity.class);
    }

    /** Taps tab i (0 untreated, 1 accepted, 2 finished) and waits for its list. */
    public static RepairListFragment tab(RepairActivity repairs, int i) {
        ((ViewGroup) ((ViewGroup) repairs.findViewById(R.id.tabStrip)).getChildAt(0)).getChildAt(i).performClick();
        RepairListFragment tab = repairs.fragments.get(i);
        AppHost.await("tab " + i, () -> tab.getData() != null && rows(tab) == tab.getData().size());
        return tab;
    }

    public static ListView list(RepairListFragment tab) {
        return tab.getRefreshView().getRefreshableView();
    }

    /** The orders the list shows. */
    public static int rows(RepairListFragment tab) {
        return ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter().getCount();
    }

    public static List<String> ids(List<RepairBean> beans) {
        List<String> ids = new ArrayList<>();
        for (RepairBean bean : beans) {
            ids.add(bean.getRepairBase().getRepairId());
        }
        return ids;
    }

    /** The row of the i-th order (0-based) as the list shows it, below the list's header row. */
    public static View row(RepairListFragment tab, int i) {
        ListView list = list(tab);
        return list.getChildAt(1 + i - list.getFirstVisiblePosition());
    }

    /** The "no more" row under the orders. */
    public static View footer(RepairListFragment tab) {
        ListView list = list(tab);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Scrolls the list to its end (1) or its top (-1). */
    public static void scroll(ListView list, int direction) {
        AppHost.await("list scrolled", () -> {
            list.scrollListBy(direction * 400);
            return !list.canScrollVertically(direction);
        });
    }

    public static String text(Activity screen, int id) {
        return Screens.text(screen.getWindow().getDecorView(), id);
    }

    /** A photo in a public folder of the device (Environment.DIRECTORY_DCIM, ...). */
    public static String photo(String folder, String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The device's media store, listing these image files as its scanner found them (the album picker reads it). */
    public static void mediaStore(String... paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
                for (int i = 0; i < paths.length; i++) {
                    cursor.addRow(new Object[] {i + 1, paths[i]});
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
    }

    /** Taps cell i of a grid of photos or folders once it is laid out. */
    public static void tapCell(RecyclerView grid, int i) {
        AppHost.await("cell " + i, () -> grid.findViewHolderForAdapterPosition(i) != null);
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
