package com.cynonex.o2o.event.estate;

import java.util.Vector;

/**
 * voip账户状态事件
 */

public class VoipAccountStateEvent {
    /**
     * Set once in the constructor. There is no setter.
     */
    private VoipAccountStateEvent.State state;

    public static class State {
        private final String mStringValue;
        private final int mValue;
        /**
         * Must stay declared above the constants. Statics initialize in source order, and each
         * State constructor adds itself to this list.
         */
        private static Vector<VoipAccountStateEvent.State> values = new Vector<VoipAccountStateEvent.State>();

        private State(int value, String str) {
            mValue = value;
            State.values.addElement(this);
            mStringValue = str;
        }

        /**
         * Codes 0 to 3. fromInt looks these up by code, and toString gives the lowercase name.
         */
        public static final VoipAccountStateEvent.State NONE = new VoipAccountStateEvent.State(0, "none");
        public static final VoipAccountStateEvent.State ONLINE = new VoipAccountStateEvent.State(1, "online");
        public static final VoipAccountStateEvent.State OFFLINE = new VoipAccountStateEvent.State(2, "offline");
        public static final VoipAccountStateEvent.State PROCESS = new VoipAccountStateEvent.State(3, "process");

        public final int value() {
            return mValue;
        }

        /**
         * Scans every State created so far. A code with no match throws RuntimeException instead
         * of returning null.
         */
        public static VoipAccountStateEvent.State fromInt(int value) {
            for (int i = 0; i < values.size(); i++) {
                VoipAccountStateEvent.State element = values.elementAt(i);
                if (element.mValue == value) {
                    return element;
                }
            }
            throw new RuntimeException("状态不存在 ["
                    + value + "]");
        }

        @Override
        public String toString() {
            return mStringValue;
        }
    }

    public static VoipAccountStateEvent create(State state) {
        return new VoipAccountStateEvent(state);
    }

    public VoipAccountStateEvent(VoipAccountStateEvent.State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
