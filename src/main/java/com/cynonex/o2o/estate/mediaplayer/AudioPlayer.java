/*
 * Plays audio from a URL through Android's MediaPlayer and keeps an optional SeekBar in step with
 * playback. The constructor builds the player, registers this object for buffering, prepared,
 * completion and error events, and starts a timer that ticks once per second. On each tick, if
 * audio is playing and the user is not dragging the bar, the task posts a message. The Handler
 * then scales the current position onto the bar. loadSource prepares a new source asynchronously,
 * onPrepared starts it, and completion and errors are passed on to the PlayCallback. release stops
 * the timer and frees the player.
 */
package com.cynonex.o2o.estate.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放器
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = AudioPlayer.class.getCanonicalName();

    SeekBar seekBar;
    MediaPlayer mediaPlayer;
    private PlayCallback callback = null;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only posts a message; the SeekBar itself is changed in
     * progressHandler.
     */
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && seekBar != null && !seekBar.isPressed()) {
                    progressHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // 如果是当前播放器已经销毁，会抛异常，直接捕获并忽略
            }
        }
    };

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 释放之前已发出的消息，播放器已为空
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            if (duration > 0 && seekBar != null) {
                // Maps the playback position onto the bar's range. For example, with max 100,
                // position 30000 ms and duration 120000 ms, 100 * 30000 / 120000 = 25.
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
        }
    };

    public AudioPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

        } catch (Exception e) {
            Logger.t(TAG).e("error" + e.toString());
        }

        // The first tick runs at once and then every 1000 ms, until release cancels the timer.
        timer.schedule(progressTask, 0, 1000);
    }

    /**
     * 资源释放
     */
    public void release() {
        // Stops further ticks; a message already posted is dropped by the Handler's null check
        // once mediaPlayer is cleared below.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // A null field makes loadSource and the Handler return early from now on.
            mediaPlayer = null;
        }
    }

    /**
     * 回调设置
     *
     * @param callback
     */
    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * 讲播放路径设置到播放器
     *
     * @param url
     */
    public void loadSource(String url) {
        if (mediaPlayer == null) {
            Logger.t(TAG).e("MediaPlayer is null.");
            return;
        }

        try {
            // Returns the player to its idle state, so a new source can be set even when another
            // was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Preparation finishes in the background and then calls onPrepared, which starts
            // playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Setup failures thrown here reach the callback with the fixed values what=0 and
                // extra=1.
                callback.onError(mediaPlayer, 0, 1);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (seekBar != null) {
            // percent, from 0 to 100, is used directly as the secondary progress, so it lines up
            // with the playback progress when the bar's max is 100.
            seekBar.setSecondaryProgress(percent);
            int duration = mediaPlayer.getDuration();
            // This value is computed only for the log line below.
            int currentProgress = duration > 0 ? seekBar.getMax()
                    * mediaPlayer.getCurrentPosition() / duration : 0;
            Logger.t(TAG).d(currentProgress + "% play, " + percent + "% buffer");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onError(mp, what, extra);
        }

        // Returning false tells MediaPlayer the error was not handled, so MediaPlayer also calls
        // onCompletion and the callback receives both calls.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
