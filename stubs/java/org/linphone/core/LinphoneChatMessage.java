// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneChatMessage.
package org.linphone.core;

/**
 * A SIP MESSAGE to a peer.
 */
public class LinphoneChatMessage {
    public enum State {
        Idle, InProgress, Delivered, NotDelivered
    }

    public interface StateListener {
        void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
    }

    private final String text;
    private final LinphoneAddress peer;
    State state = State.Idle;

    LinphoneChatMessage(LinphoneAddress peer, String text) {
        this.peer = peer;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public LinphoneAddress getTo() {
        return peer;
    }

    public State getStatus() {
        return state;
    }
}
