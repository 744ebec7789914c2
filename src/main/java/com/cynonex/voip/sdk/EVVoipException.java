package com.cynonex.voip.sdk;

/**
 * Checked error of the VoIP SDK layer; the message says what went wrong.
 */
public class EVVoipException extends Exception {

    public EVVoipException(String message) {
        super(message);
    }
}
