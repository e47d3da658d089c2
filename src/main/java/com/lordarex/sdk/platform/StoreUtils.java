/*
 * Strings kept in the app-private SharedPreferences file qpy_store; an unknown key reads as null.
 */
package com.lordarex.sdk.platform;

import android.content.Context;

public class StoreUtils {
    private static final String STORE_NAME = "qpy_store";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
