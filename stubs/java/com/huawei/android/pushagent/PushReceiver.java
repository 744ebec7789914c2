// Stand-in for the Huawei push agent SDK (HMS push 2.x): com.huawei.android.pushagent.PushReceiver.
package com.huawei.android.pushagent;

public class PushReceiver {
    /** what the user did with a notification the push agent showed */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }
}
