/*
 * Main screen: shows the community name as its title, opens four feature screens, and plays a wave
 * audio file with an animation when the unlock background is tapped. Requests go out through
 * BusinessInterface, and replies come back to @Subscribe methods via the Otto bus once initViews
 * registers the activity on EventRegistry. onRingClick sends an AccountOneKeyEvent with id 16, and
 * oneKeyEvent plays the returned file. initViews sends an APKUpdateEvent with id 1540, and
 * checkApkUpdate decides whether to start the update flow. The title is refreshed on start, again
 * 3 seconds later and on each resume, and is saved across recreation.
 */
package com.cynonex.o2o.estate.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.common.DeviceUtils;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.player.AudioPlayer;
import com.cynonex.o2o.estate.player.PlayerListener;
import com.cynonex.o2o.estate.ui.base.BackPressExitActivity;
import com.cynonex.o2o.estate.ui.homepage.alarm.AlarmActivity;
import com.cynonex.o2o.estate.ui.homepage.monitor.MonitorDeviceActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.RepairActivity;
import com.cynonex.o2o.estate.ui.homepage.setting.SettingActivity;
import com.cynonex.o2o.estate.ui.widget.PullToRefreshScrollView;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.TextViewHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.APKUpdateEvent;
import com.cynonex.o2o.event.estate.AccountOneKeyEvent;
import com.cynonex.o2o.event.estate.bean.WaveBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class MainActivity extends BackPressExitActivity {

    @Bind(R.id.topbarView)
    View mTopbarView;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.subtitleTextView)
    TextView mSubtitleTextView;
    @Bind(R.id.alarmNewTextView)
    TextView mAlarmNewTextView;
    @Bind(R.id.repairNewTextView)
    TextView mRepairNewTextView;
    @Bind(R.id.zoomScrollView)
    PullToRefreshScrollView mScrollView;
    @Bind(R.id.unlockImageView)
    ImageView mUnlockImageView;

    /**
     * Frame animation taken from mUnlockImageView's drawable; the drawable must be an
     * AnimationDrawable or the cast throws.
     */
    AnimationDrawable unlockAnimation;
    /**
     * Created lazily by playWave, and released and nulled on playback error and in onDestroy.
     */
    private AudioPlayer wavePlayer = null;

    @OnClick(R.id.alarmButton)
    public void alarmClick() {
        openActivity(AlarmActivity.class);
    }

    @OnClick(R.id.repairButton)
    public void repairClick() {
        openActivity(RepairActivity.class);
    }

    @OnClick(R.id.monitorButton)
    public void monitorClick() {
        openActivity(MonitorDeviceActivity.class);
    }

    @OnClick(R.id.settingButton)
    public void settingClick() {
        openActivity(SettingActivity.class);
    }

    @OnClick(R.id.unlockBgImageView)
    public void onRingClick() {
        // The id 16 tags the request so that oneKeyEvent can pick out its reply among
        // AccountOneKeyEvents.
        BusinessInterface.getInstance().request(AccountOneKeyEvent.getOwnerWave(16L, StoragePaths.getWaveDir()));
    }

    private void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Both callbacks reset the image rotation; on error the player is released and nulled, so the
     * next playWave builds a fresh one.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaybackCompleted(MediaPlayer mp) {
            mUnlockImageView.setRotation(0);
        }

        @Override
        public void onPlaybackError(MediaPlayer mp, int what, int extra) {
            ToastHelper.showToast(MainActivity.this, R.string.account_wave_play_fail);
            if (wavePlayer != null) {
                wavePlayer.release();
                wavePlayer = null;
            }
            mUnlockImageView.setRotation(0);
        }
    };

    @Subscribe
    public void oneKeyEvent(AccountOneKeyEvent event) {
        // A reply must pass three checks to be played: the event succeeded, the response is
        // non-null and successful, and its WaveBean has a non-blank path.
        if (event.getEventId() == 16L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                WaveBean waveBean = event.response().getResult();
                if (waveBean != null && !StringUtils.isBlank(waveBean.getFilePath())) {
                    playWave(waveBean.getFilePath());
                } else {
                    ToastHelper.showToast(this, R.string.account_wave_load_error);
                }
            } else {
                ErrorHelper.showEventError(this, event, R.string.account_wave_load_error);
            }
        }
    }

    private void playWave(String fileName) {
        // Built once with a null argument; the listener is attached only at creation.
        if (wavePlayer == null) {
            wavePlayer = new AudioPlayer(null);
            wavePlayer.setListener(playerListener);
        }
        if (!TextUtils.isEmpty(fileName)) {
            wavePlayer.prepare(fileName);
            // Cached here as well as in initViews, so the first reply still has the drawable if
            // the field is unset.
            if (unlockAnimation == null) {
                unlockAnimation = (AnimationDrawable) mUnlockImageView.getDrawable();
            }
            // AnimationDrawable.start does nothing while the animation runs, so it is stopped
            // first to make each reply restart it from the beginning.
            if (unlockAnimation.isRunning()) {
                unlockAnimation.stop();
            }
            unlockAnimation.unscheduleSelf(null);
            unlockAnimation.start();
        } else {
            ToastHelper.showToastIfForeground(this, "get resources error!");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initExtraViews() {
        // The scroll view is fetched directly here rather than through the bound field, and the
        // content layout is then inflated without a parent and handed to it.
        mScrollView = ButterKnife.findById(this, R.id.zoomScrollView);
        //添加内容视图
        View contentView = getLayoutInflater().inflate(R.layout.main_content, null);
        mScrollView.setScrollContentView(contentView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // On the first pass a saved title wins; without one the session's community name or the
        // app name is used.
        refreshTitle(savedInstanceState);
        //延迟后再次刷新标题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTitle(savedInstanceState);
            }
        }, 3000);
        // Registration comes before the update request below, so the reply can reach
        // checkApkUpdate.
        EventRegistry.getInstance().register(this);
        requestApkUpdate();
        unlockAnimation = (AnimationDrawable) mUnlockImageView.getDrawable();
        // Stopped at start so the unlock image stays still until a wave reply starts it in
        // playWave.
        unlockAnimation.stop();
    }

    @Subscribe
    public void checkApkUpdate(APKUpdateEvent event) {
        if (event.getEventId() == 1540L) {
            // Any failure, missing response or null update result means nothing is launched.
            if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()
                    || ((APKUpdateEvent.Response)event.response()).getResult() == null) {
                return;
            }
            // A response already marked checked launches only when forced: checked and not forced
            // returns here, checked and forced continues, and unchecked always continues.
            if (event.response().isChecked() && !event.response().getResult().isForceUpdate()) {
                return;
            }
            IntentUtils.startApkUpdate(this, event.response().getResult());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing null skips the saved title, so on resume the title is the community name or, if
        // there is none, the app name.
        refreshTitle(null);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its MediaPlayer does not outlive the
        // activity.
        if (wavePlayer != null) {
            wavePlayer.release();
            wavePlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 刷新标题
     *
     * @param savedInstanceState
     */
    private void refreshTitle(Bundle savedInstanceState) {
        // Precedence: a saved "title" string first, then the session community's name, then
        // R.string.app_name through setFirstNonEmptyText.
        String title = null;
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
        }
        //获取小区名称
        if (title == null && BusinessSession.getInstance().getCommunity() != null) {
            title = BusinessSession.getInstance().getCommunity().getName();
        }
        //设置标题
        TextViewHelper.setFirstNonEmptyText(mTitleTextView, title, getString(R.string.app_name));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the displayed text under the "title" key that refreshTitle reads back after
        // recreation.
        outState.putString("title", mTitleTextView.getText().toString());
        super.onSaveInstanceState(outState);
    }

    private void requestApkUpdate() {
        // Sends this install's version code with id 1540; checkApkUpdate handles the matching
        // reply.
        BusinessInterface.getInstance().request(APKUpdateEvent.createRequest(1540L, DeviceUtils.getVersionCode(this)));
    }
}
