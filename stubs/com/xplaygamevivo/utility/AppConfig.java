/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings in the app's assets.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Properties properties = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e("AppConfig", "settings not read", e);
        }
    }

    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }

    public int getChannelType() {
        return Integer.parseInt(getConfigValue("channel_type"));
    }
}
