/*
 * Receives an AudioPlayer's end-of-playback and playback-error callbacks, with the player passed
 * along.
 */
package com.cynonex.o2o.estate.player;

import android.media.MediaPlayer;

public interface PlayerListener {
    void onPlaybackCompleted(MediaPlayer mediaPlayer);
    void onPlaybackError(MediaPlayer mediaPlayer, int what, int extra);
}
