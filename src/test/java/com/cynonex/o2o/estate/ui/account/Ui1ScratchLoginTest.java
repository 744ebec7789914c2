package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.common.SelectImgActivity;
import com.cynonex.o2o.estate.ui.comnunity.CommunitySelectActivity;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Ui1ScratchLoginTest {
    @Test
    public void loginInflates() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        EditText phone = (EditText) a.findViewById(R.id.phonenumberEditText);
        assertNotNull(phone);
        TextView login = (TextView) a.findViewById(R.id.loginButton);
        System.out.println("login enabled=" + login.isEnabled());
        phone.setText("13800000000");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("123456");
        System.out.println("login enabled after=" + login.isEnabled());
        c.pause().stop().destroy();
    }

    @Test
    public void forget() {
        ActivityController<PasswordForgetActivity> c = Robolectric.buildActivity(PasswordForgetActivity.class).setup();
        PasswordForgetActivity a = c.get();
        System.out.println("forget title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText());
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.bodyContainer);
        System.out.println("forget fragment=" + f);
        TextView next = (TextView) a.findViewById(R.id.nextButton);
        TextView mcode = (TextView) a.findViewById(R.id.mcodeButton);
        System.out.println("next=" + next.isEnabled() + " mcode=" + mcode.isEnabled() + " nextText=" + next.getText());
        ((EditText) a.findViewById(R.id.phonenumberEditText)).setText("13800000000");
        ((EditText) a.findViewById(R.id.imgModeEditText)).setText("abcd");
        ((EditText) a.findViewById(R.id.mcodeEditText)).setText("1234");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("123456");
        System.out.println("next=" + next.isEnabled() + " mcode=" + mcode.isEnabled());
        a.findViewById(R.id.topbarBackView).performClick();
        System.out.println("finishing after back=" + a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void reset() {
        ActivityController<PasswordResetActivity> c = Robolectric.buildActivity(PasswordResetActivity.class).setup();
        PasswordResetActivity a = c.get();
        System.out.println("reset title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " frag=" + a.getSupportFragmentManager().findFragmentById(R.id.bodyContainer));
        c.pause().stop().destroy();
    }

    @Test
    public void community() {
        ActivityController<CommunitySelectActivity> c = Robolectric.buildActivity(CommunitySelectActivity.class).setup();
        CommunitySelectActivity a = c.get();
        System.out.println("community title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText());
        c.pause().stop().destroy();
    }

    @Test
    public void imageShow() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("/sdcard/a.png");
        imgs.add("http://127.0.0.1/b.png");
        Intent i = new Intent().putStringArrayListExtra("images", imgs).putExtra("index", 1);
        ActivityController<ImageShowActivity> c = Robolectric.buildActivity(ImageShowActivity.class, i).setup();
        ImageShowActivity a = c.get();
        System.out.println("imageshow title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " download=" + a.findViewById(R.id.mIViewDownLoad).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void selectImg() {
        ActivityController<SelectImgActivity> c = Robolectric.buildActivity(SelectImgActivity.class).setup();
        SelectImgActivity a = c.get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.selectImgActRView);
        System.out.println("selectimg title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " items=" + rv.getAdapter().getItemCount());
        c.pause().stop().destroy();
    }

    @Test
    public void pending() {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            android.app.PendingIntent.getBroadcast(ctx, 0, new Intent("APK_DOWN_TRY_AGAIN"), 0);
            System.out.println("pending flags 0 ok");
        } catch (Exception e) {
            System.out.println("pending flags 0 -> " + e);
        }
        System.out.println("targetSdk=" + ctx.getApplicationInfo().targetSdkVersion);
    }

    static android.view.MotionEvent ev(int action, float y) {
        return android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    @Test
    public void ptr() {
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView w =
                new com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView(act);
        act.setContentView(w);
        java.util.List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) items.add("row " + i);
        w.setAdapter(new android.widget.ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, items));
        w.setMode(com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase.Mode.BOTH);
        final int[] counts = new int[2];
        w.setOnRefreshListener(new com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            public void onPullDownToRefresh(com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase<android.widget.ListView> v) { counts[0]++; }
            public void onPullUpToRefresh(com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase<android.widget.ListView> v) { counts[1]++; }
        });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("ptr size " + w.getWidth() + "x" + w.getHeight() + " list children=" + w.getRefreshableView().getChildCount());
        w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, 100));
        for (int y = 110; y <= 400; y += 10) w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, y));
        w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, 400));
        System.out.println("ptr down=" + counts[0] + " up=" + counts[1] + " refreshing=" + w.isRefreshing());
        w.onRefreshComplete();
        w.getRefreshableView().setSelection(49);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("at end canScrollDown=" + w.getRefreshableView().canScrollVertically(1) + " last=" + w.getRefreshableView().getLastVisiblePosition());
        w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, 400));
        for (int y = 390; y >= 100; y -= 10) w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, y));
        w.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, 100));
        System.out.println("ptr down=" + counts[0] + " up=" + counts[1] + " refreshing=" + w.isRefreshing());
    }
}
