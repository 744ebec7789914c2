/*
 * Keeps one static Context for string lookups; init must run before getStringRes, and clear drops
 * the reference.
 */
package com.cynonex.o2o.common;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    public static String getStringRes(int id) {
        return appContext.getString(id);
    }

    public static void clear() {
        appContext = null;
    }

    public static void init(Context context) {
        appContext = context;
    }

}
