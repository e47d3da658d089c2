/*
 * Static entry points for the ad library: debug logging, application setup and activity lifecycle,
 * with the three lifecycle calls forwarded to VivoADManager's shared instance.
 */
package com.welmetor.glinklibrary.manager;

import android.app.Activity;
import android.app.Application;

import com.welmetor.glinklibrary.adchannel.vivo.VivoADManager;
import com.welmetor.glinklibrary.utils.ADLog;
import com.welmetor.glinklibrary.utils.AdConfigManager;

public class GLinkADManager {
    private static String appId;

    public static void setDebug(boolean debug) {
        ADLog.setDebug(debug);
    }

    /**
     * Stores the app id and loads the asset settings that AdConfigManager later answers from; the
     * log line appears only if setDebug(true) ran first.
     */
    public static void initApplication(Application application, String id) {
        appId = id;
        AdConfigManager.getInstance().load(application);
        ADLog.log_D("GLink initApplication appId=" + appId);
    }

    public static void onResume(Activity activity) {
        VivoADManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        VivoADManager.getInstance().onPause(activity);
    }

    public static void onDestory(Activity activity) {
        VivoADManager.getInstance().onDestroy(activity);
    }
}
