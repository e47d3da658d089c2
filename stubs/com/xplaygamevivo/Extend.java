/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo;

import android.app.Activity;
import android.util.Log;

import com.xplaygamevivo.plugin.IPlugin;
import com.xplaygamevivo.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /** The class of that name in each plug-in package the settings list under "plugins". */
    List<IPlugin> plugins(String className) {
        List<IPlugin> plugins = new ArrayList<>();
        String packages = AppConfig.getInstance().getConfigValue("plugins");
        for (String pkg : packages == null ? new String[0] : packages.split(",")) {
            try {
                plugins.add((IPlugin) Class.forName(pkg.trim() + "." + className).newInstance());
            } catch (ReflectiveOperationException e) {
                Log.d("Extend", "no " + className + " in " + pkg);
            }
        }
        return plugins;
    }

    public void callPlugin(Activity activity, int funcType, Object... args) {
        for (IPlugin plugin : plugins("CallFunctionPlugin")) {
            plugin.callPlugin(activity, funcType, args);
        }
    }

    /** Functions of the channel's own app (304: its game centre), which is not here. */
    public void callFunction(Activity activity, int funcType) {
        Log.i("Extend", "callFunction " + funcType);
    }
}
