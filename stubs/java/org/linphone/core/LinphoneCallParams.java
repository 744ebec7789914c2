// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCallParams.
package org.linphone.core;

/**
 * Media parameters of a call.
 */
public class LinphoneCallParams {
    /**
     * Only video is modelled; liblinphone's params also carry audio, bandwidth and encryption
     * settings.
     */
    private boolean videoEnabled;
    private LinphoneCore.MediaDirection videoDirection = LinphoneCore.MediaDirection.Inactive;

    LinphoneCallParams(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    LinphoneCallParams copy() {
        LinphoneCallParams p = new LinphoneCallParams(videoEnabled);
        p.videoDirection = videoDirection;
        return p;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public LinphoneCore.MediaDirection getVideoDirection() {
        return videoDirection;
    }

    void setVideoDirection(LinphoneCore.MediaDirection direction) {
        videoDirection = direction;
    }
}
