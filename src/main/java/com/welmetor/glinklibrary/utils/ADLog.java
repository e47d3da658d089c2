/*
 * Logs under the GLink tag, and only while debug is on.
 */
package com.welmetor.glinklibrary.utils;

import android.util.Log;

public class ADLog {
    private static final String TAG = "GLink";
    /**
     * Off by default, so nothing is logged until setDebug(true) is called.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log_E(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static void log_D(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
