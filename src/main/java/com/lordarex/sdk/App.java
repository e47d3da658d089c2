/*
 * Application subclass that runs the base game setup, turns on the ad library's debug mode, and
 * initializes it with the configured product code.
 */
package com.lordarex.sdk;

import com.welmetor.glinklibrary.manager.GLinkADManager;
import com.xplaygamevivo.GameApplication;
import com.xplaygamevivo.utility.AppConfig;

public class App extends GameApplication  {

    @Override
    public void onCreate() {
        super.onCreate();
        GLinkADManager.setDebug(true);
        String appID = AppConfig.getInstance().getConfigValue("product_code");
        GLinkADManager.initApplication(this, appID);
    }

}
