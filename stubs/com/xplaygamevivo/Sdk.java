/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo;

import android.app.Activity;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("Sdk", "init productCode=" + productCode + " productKey=" + productKey);
    }

    public void exit(Activity activity) {
        Log.i("Sdk", "exit");
        activity.finish();
    }
}
