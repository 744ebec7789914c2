/*
 * Holds one process-wide on/off flag in a static field. It starts as false and is changed and read
 * only through the static setter and getter.
 */
package com.cynonex.o2o.config;

/**
 * 设置
 */
public class Setting {
    //当前模式
    private static boolean enabled = false;

    /**
     * 设置当前
     *
     * @param debug
     */
    public static void setEnabled(boolean debug) {
        Setting.enabled = debug;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
