// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCall.
package org.linphone.core;

/**
 * One call of the core. Its state changes are reported to the core's listeners from iterate().
 */
public class LinphoneCall {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Error, CallEnd, CallUpdating, CallReleased
    }

    final LinphoneCore core;
    final CallDirection direction;
    final LinphoneAddress remote;
    /** whether the other side sends video (a door station does when it offers video) */
    final boolean remoteVideo;
    LinphoneCallParams params;
    volatile State state = State.Idle;
    /** set once the call has been answered or hung up, so it is not answered or hung up twice */
    boolean settled;
    Reason reason = Reason.None;
    private long connectedAt;
    private boolean cameraEnabled = true;

    LinphoneCall(LinphoneCore core, CallDirection direction, LinphoneAddress remote, boolean remoteVideo, LinphoneCallParams params) {
        this.core = core;
        this.direction = direction;
        this.remote = remote;
        this.remoteVideo = remoteVideo;
        this.params = params;
    }

    void markConnected() {
        connectedAt = System.currentTimeMillis();
    }

    boolean isEnded() {
        return state == State.CallEnd || state == State.Error || state == State.CallReleased;
    }

    boolean isMediaRunning() {
        return state == State.Connected || state == State.StreamsRunning;
    }

    public void enableCamera(boolean enabled) {
        cameraEnabled = enabled;
    }

    public boolean cameraEnabled() {
        return cameraEnabled;
    }

    public LinphoneCallParams getCurrentParamsCopy() {
        return params.copy();
    }

    public State getState() {
        return state;
    }

    public CallDirection getDirection() {
        return direction;
    }

    /** seconds since the call was connected */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }

    public ErrorInfo getErrorInfo() {
        return new ErrorInfo(reason);
    }

    public Reason getReason() {
        return reason;
    }

    public LinphoneAddress getRemoteAddress() {
        return remote;
    }

    public void sendInfoMessage(LinphoneInfoMessage info) {
        core.sendInfo(this, info);
    }

    /**
     * Writes the current video frame as a JPEG file. Only a call whose video is running has a
     * frame; otherwise nothing is written.
     */
    public void takeSnapshot(String path) {
        core.snapshot(this, path);
    }
}
