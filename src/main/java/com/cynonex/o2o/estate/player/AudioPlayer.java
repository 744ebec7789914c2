/*
 * Plays one audio source at a time through a MediaPlayer and keeps a SeekBar in step with it. The
 * constructor points the player's callbacks at this object and starts a one-second Timer. Each
 * tick runs on the timer's thread. While audio plays and the bar is not being dragged, the tick
 * posts a message to a Handler, which moves the bar on the thread that built this object.
 * prepare() loads a path asynchronously and onPrepared starts playback, while completion and
 * errors go to the PlayerListener. release() ends both the timer and the player.
 */
package com.cynonex.o2o.estate.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	private static final String TAG = AudioPlayer.class.getCanonicalName();

	private MediaPlayer mediaPlayer; // 媒体播放器
	private SeekBar seekBar; // 拖动条
	private PlayerListener listener = null;

	private Timer timer = new Timer();

	public AudioPlayer(SeekBar seekBar) {
		super();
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
		// progressTask and progressHandler are field initializers, so they already exist when this
		// line runs even though they are declared below; the first tick fires at once, then one
		// every 1000 ms.
		timer.schedule(progressTask, 0, 1000);
	}

	/**
	 * Once this has run, prepare() logs and returns, and the timer is cancelled, so its thread ends.
	 */
	public void release() {
		timer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * 准备播放
	 * 
	 * @param path
	 */
	public void prepare(String path) {
		if (mediaPlayer == null) {
			Logger.t(TAG).e("MediaPlayer is null.");
			return;
		}
		try {
			// reset() returns the player to its idle state, so a new data source can be set after
			// earlier playback.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onPlaybackError(mediaPlayer, 0, MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
		}
	}

	/*
	 * 通过定时器和Handler来更新进度条
	 */
	TimerTask progressTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null)
				return;

			try {
				// Skipping while the bar is pressed keeps the timer from overwriting the user's
				// drag.
				if (mediaPlayer.isPlaying() && seekBar != null && !seekBar.isPressed()) {
					progressHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
			}
		}
	};

	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message posted just before release() finds the player gone.
			if (mediaPlayer == null)
				return;
			int seek = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();

			if (duration > 0 && seekBar != null) {
				// Example: max 100, position 30000 ms and duration 120000 ms give progress 25.
				long pos = seekBar.getMax() * seek / duration;
				seekBar.setProgress((int) pos);
			}
		};
	};

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (seekBar != null) {
			seekBar.setSecondaryProgress(percent);
			// The duration is 0 while it is still unknown.
			int duration = mediaPlayer.getDuration();
			int currentProgress = duration > 0 ? seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration : 0;
			Logger.t(TAG).d(currentProgress + "% play, " + percent + "% buffer");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onPlaybackCompleted(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.onPlaybackError(mp, what, extra);
		}
		// Returning false makes MediaPlayer also call onCompletion, so the listener hears of the
		// error and then of completion.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
