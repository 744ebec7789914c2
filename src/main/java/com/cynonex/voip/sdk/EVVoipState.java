package com.cynonex.voip.sdk;

/**
 * Base of the SDK's state constants. Constants are compared by identity (equals is not
 * overridden), since several of them share one code.
 */
public class EVVoipState {
    protected final int code;
    protected final String value;

    protected EVVoipState(int code, String value) {
        this.code = code;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
