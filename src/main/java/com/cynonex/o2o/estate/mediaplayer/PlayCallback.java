package com.cynonex.o2o.estate.mediaplayer;

import android.media.MediaPlayer;

/**
 * 播放回调函数
 */
public interface PlayCallback {

    /**
     * 播放完成
     *
     * @param player
     */
    void onCompletion(MediaPlayer player);

    /**
     * 播放出错
     *
     * @param player
     */
    void onError(MediaPlayer player, int what, int extra);
}
