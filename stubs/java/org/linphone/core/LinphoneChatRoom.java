// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneChatRoom.
package org.linphone.core;

/**
 * The conversation with one peer address.
 */
public class LinphoneChatRoom {
    private final LinphoneCore core;
    private final LinphoneAddress peer;

    LinphoneChatRoom(LinphoneCore core, LinphoneAddress peer) {
        this.core = core;
        this.peer = peer;
    }

    public LinphoneAddress getPeerAddress() {
        return peer;
    }

    public LinphoneChatMessage createLinphoneChatMessage(String text) {
        return new LinphoneChatMessage(peer, text);
    }

    public void sendMessage(LinphoneChatMessage message, LinphoneChatMessage.StateListener listener) {
        core.sendChatMessage(message, listener);
    }
}
