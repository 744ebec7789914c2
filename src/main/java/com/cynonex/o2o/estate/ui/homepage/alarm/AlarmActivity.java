/*
 * Shows the alarm list in a tabbed ViewPager, with a right-side drawer that holds an
 * AlarmMenuFragment for handling an alarm. Drawer traffic goes over the event bus. An AlarmItem
 * with position 1 opens the drawer and is handed to the menu retagged as 2. An item with position
 * 2 closes it, and the menu re-posts that item after a successful deal. AlarmUnreadCountEvent
 * replies update the two counters that the pager adapter reports as tab badges. The search icon
 * opens a date picker, and the chosen range starts AlarmSearchActivity.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.model.AlarmItem;
import com.cynonex.o2o.estate.ui.widget.PagerSlidingTabStrip;
import com.cynonex.o2o.event.estate.AlarmUnreadCountEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;

public class AlarmActivity extends BaseTopbarActivity {

    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.menuContainer)
    FrameLayout mMenuContainer;

    @Bind(R.id.tabStrip)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Bind(R.id.tabTop)
    View mViewTabTop;

    /**
     * This is the same list instance that AlarmPagerAdapter keeps, so its contents decide the
     * pages. onBackPressed also iterates it.
     */
    ArrayList<BaseAlarmFragment> fragments;
    AlarmPagerAdapter pagerAdapter;

    AlarmMenuFragment menuFragment;

    /**
     * Unread count for deal method 0, shown as the badge on tab 0.
     */
    int unreadDealCount;

    /**
     * Unread count for deal method 1, shown as the badge on tab 1.
     */
    int unreadDoneCount;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mViewTabTop.setVisibility(View.GONE);
        setTitle(R.string.main_alarm);
        initDrawer();

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_alarm_tabstrip);
        // The value is in pixels, because getDimensionPixelSize converts the dimension resource.
        mTabStrip.setTextSize(textSize);
    }

    @OnClick(R.id.dateTextView)
    public void date() {
        DatePickerDialog.create(this).setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDateSelected(long startTime, long endTime) {
                Intent alarmSearch = new Intent(AlarmActivity.this, AlarmSearchActivity.class);
                // These extra keys must match the ones AlarmSearchActivity reads with
                // getLongExtra. A mismatch would make both times default to 0.
                alarmSearch.putExtra("extra.start.time", startTime);
                alarmSearch.putExtra("extra.end.time", endTime);
                startActivity(alarmSearch);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }).show();
    }

    private void initDrawer() {
        // 初始化fragment的内容
        fragments = new ArrayList<>();
        // Only one fragment is added, so the pager has a single page. getPageTitle can title at
        // most two pages, because titleResIds has two entries.
        AlarmListFragment dealFragment = AlarmListFragment.createInstance();
        fragments.add(dealFragment);

        pagerAdapter = new AlarmPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mViewPager);

        // 界面中第二个Fragment
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The drawer width uses the shorter screen side, so it stays the same in either
        // orientation. For example, 1080x1920 gives min 1080, and 1080 × 0.8 gives 864 px.
        int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int menuWidth = (int) (minWidth * 0.8);
        DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(menuWidth,
                DrawerLayout.LayoutParams.MATCH_PARENT);
        // Right gravity is required, because every open, close and isDrawerOpen call here uses
        // Gravity.RIGHT.
        lp.gravity = Gravity.RIGHT;
        mMenuContainer.setLayoutParams(lp);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The field is kept so menuOperationEvent can pass the selected alarm to this instance.
        menuFragment = new AlarmMenuFragment();
        transaction.add(R.id.menuContainer, menuFragment);
        transaction.commit();

        // 禁止滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer starts locked closed, so swiping cannot open it and only openDrawer can. Once
        // open, it is unlocked so the user can swipe it shut. On close, it is locked again.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.alarm_activity;
    }

    @Override
    public void initExtraViews() {
        ImageView searchView = (ImageView) getLayoutInflater()
                .inflate(R.layout.base_topbar_imageview, null);
        // Giving the search icon this id is what lets the generated binder find it and attach
        // date().
        searchView.setId(R.id.dateTextView);
        searchView.setImageResource(R.mipmap.ic_search);
        setRightView(searchView);
    }

    @Subscribe
    public void menuOperationEvent(AlarmItem operationEvent) {
        // Position 1 opens the drawer. The item is retagged to 2 before being stored in the menu,
        // so the menu's later re-post of that same item hits the close branch.
        if (1 == operationEvent.getPosition()) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            operationEvent.setPosition(2);
            menuFragment.setOperationEvent(operationEvent);
        } else if (2 == operationEvent.getPosition()) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // Closing goes through the bus with position 2 instead of a direct call, so it takes
            // the same path as the menu's close.
            AlarmItem closeDrawerEvent = new AlarmItem(null, 2);
            BusinessInterface.getInstance().postResponse(closeDrawerEvent);
        } else {
            // Each page is asked to mark its unread alarms as read before the activity finishes.
            for (BaseAlarmFragment fragment : fragments) {
                fragment.requestUnreadRead();
            }
            super.onBackPressed();
        }
    }

    @Subscribe
    public void alarmUnreadCountEvent(AlarmUnreadCountEvent event) {
        // Method 0 updates the deal count and method 1 the done count. Any other method changes
        // neither, but the tab strip is still refreshed.
        if (event.request().getDealMethod() == 0) {
            unreadDealCount = event.response().getUnreadCount();
        } else if (event.request().getDealMethod() == 1) {
            unreadDoneCount = event.response().getUnreadCount();
        }
        mTabStrip.notifyDataSetChanged();
    }

    public class AlarmPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.PagerTabProvider {

        /**
         * Index 0 titles the to-deal tab and index 1 the done tab. These match the badge positions
         * in getBadgeCount.
         */
        private final int[] titleResIds = new int[] {
                R.string.alarm_listitem_to_deal, R.string.alarm_listitem_done};

        private ArrayList<BaseAlarmFragment> fragments;

        public AlarmPagerAdapter(FragmentManager fm, ArrayList<BaseAlarmFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AlarmActivity.this.getResources().getString(titleResIds[position]);
        }

        @Override
        public int getBadgeCount(int position) {
            int count;
            // Tabs 0 and 1 show the counters that alarmUnreadCountEvent keeps, so badges change
            // only after that handler refreshes the strip.
            switch (position) {
                case 0:
                    count = unreadDealCount;
                    break;
                case 1:
                    count = unreadDoneCount;
                    break;
                default:
                    count = 5;
                    break;
            }
            return count;
        }
    }
}
