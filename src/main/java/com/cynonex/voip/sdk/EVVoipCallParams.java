package com.cynonex.voip.sdk;

/**
 * Parameters of an outgoing call: whether video is asked for and the view that shows it.
 */
public class EVVoipCallParams {
    public boolean hasVideo;
    public EVVideoView videoView;

    public EVVoipCallParams() {
    }

    public EVVoipCallParams(boolean hasVideo, EVVideoView videoView) {
        this.hasVideo = hasVideo;
        this.videoView = videoView;
    }
}
