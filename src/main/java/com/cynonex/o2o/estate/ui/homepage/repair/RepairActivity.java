/*
 * Hosts the repair lists as three pager tabs, untreated, accepted and finished, inside a drawer
 * layout that stays locked closed. initViews builds the fragments and the pager adapter and then
 * links the tab strip to the pager. The search icon in the top bar opens a date range picker, and
 * the chosen range is passed to RepairSearchActivity. Subscribed to the bus, dealEvent shows an
 * error for event id 19 and, when a reply carries a repair, switches the pager to the tab for that
 * repair's state.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.dialog.DatePickerDialog;
import com.cynonex.o2o.estate.ui.widget.PagerSlidingTabStrip;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;

public class RepairActivity extends BaseTopbarActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tabStrip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    ArrayList<RepairListFragment> fragments;
    RepairPagerAdapter pagerAdapter;

    private void initPager() {
        // The order of these adds fixes the tab order, and it must match titleResIds in
        // RepairPagerAdapter and the indices used in dealEvent.
        fragments = new ArrayList<RepairListFragment>();
        UntreatedRepairListFragment untreatedListFragment = UntreatedRepairListFragment.newInstance();
        AcceptedRepairListFragment acceptedListFragment = AcceptedRepairListFragment.newInstance();
        FinishedRepairListFragment finishedListFragment = FinishedRepairListFragment.newInstance();
        fragments.add(untreatedListFragment);
        fragments.add(acceptedListFragment);
        fragments.add(finishedListFragment);
        pagerAdapter = new RepairPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every tab's fragment alive, so switching tabs never destroys their views or their
        // loaded lists; with three tabs the limit is 3.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Must come after setAdapter, because the tab strip reads its page count and titles from
        // the pager's adapter.
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.main_repaire);
        initPager();
        // Locked closed so that the user cannot swipe a drawer open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_alarm_tabstrip);
        mTabStrip.setTextSize(textSize);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain viewPager, tabStrip and drawerLayout, which the binder looks up
        // as required views.
        return R.layout.alarm_activity;
    }

    @Override
    public void initExtraViews() {
        // Despite its name this is an ImageView showing the search icon; giving it the
        // dateTextView id is what lets the @OnClick binding on date() find it.
        ImageView dateTextView = (ImageView) getLayoutInflater().inflate(R.layout.base_topbar_imageview, null);
        dateTextView.setId(R.id.dateTextView);
        dateTextView.setImageResource(R.mipmap.ic_search);
        setRightView(dateTextView);
    }

    @OnClick(R.id.dateTextView)
    public void date() {
        // onCancel does nothing, so dismissing the picker leaves the screen as it was.
        DatePickerDialog.create(this).setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDateSelected(long startTime, long endTime) {
                Intent intent = new Intent(RepairActivity.this, RepairSearchActivity.class);
                // Both ends of the range are passed as longs under the keys that
                // RepairSearchActivity reads in initViews.
                intent.putExtra(RepairSearchActivity.EXTRA_START_TIME, startTime);
                intent.putExtra(RepairSearchActivity.EXTRA_END_TIME, endTime);
                startActivity(intent);
                // A slide animation replaces the default transition into the search screen.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }).show();
    }


    public class RepairPagerAdapter extends FragmentPagerAdapter {

        private final int[] titleResIds = {
                R.string.repair_listitem_todo,
                R.string.repair_listitem_doing,
                R.string.repair_listitem_done
        };

        private ArrayList<RepairListFragment> fragments;

        public RepairPagerAdapter(FragmentManager fm, ArrayList<RepairListFragment> fragments) {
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
            // Reads through the outer activity's resources, which is why this adapter is an inner
            // class and not a static one.
            return getResources().getString(titleResIds[position]);
        }
    }

    @Subscribe
    public void dealEvent(RepairDealEvent event) {
        // Event id 19 only triggers the error helper; the tab switch below runs independently of
        // this check.
        if (event.getEventId() == 19L) {
            ErrorHelper.showEventError(this, event, R.string.repair_deal_failed);
        }
        // The reply, its result and the result's repair base are all checked first, so a failed or
        // empty reply changes no tab.
        if(event.response() != null && event.response().isSuccess() && event.response().getResult()!=null && event.response().getResult().getRepairBase()!=null){
            // Each state selects the tab at the same index as in the fragments list; for example a
            // STATE_DOING result selects tab 1 with no scroll animation. A state equal to none of
            // the three constants leaves the current tab unchanged.
            if(event.response().getResult().getRepairBase().getRepairState()==RepairDealEvent.STATE_NONE){
                mViewPager.setCurrentItem(0, false);
            } else if(event.response().getResult().getRepairBase().getRepairState()==RepairDealEvent.STATE_DOING){
                mViewPager.setCurrentItem(1, false);
            } else if(event.response().getResult().getRepairBase().getRepairState()==RepairDealEvent.STATE_DONE){
                mViewPager.setCurrentItem(2, false);
            }
        }
    }
}
