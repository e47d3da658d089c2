/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo;

import android.app.Application;

import com.xplaygamevivo.plugin.IPlugin;
import com.xplaygamevivo.utility.AppConfig;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().load(this);
        for (IPlugin plugin : Extend.getInstance().plugins("OnApplicationOnCreatePlugin")) {
            plugin.callPlugin(this);
        }
    }
}
