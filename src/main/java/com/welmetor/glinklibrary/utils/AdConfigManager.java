/*
 * Singleton that loads key-value ad settings from the asset config.properties and answers lookups
 * by key.
 */
package com.welmetor.glinklibrary.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad settings, read from the app's assets.
 */
public class AdConfigManager {
    public static final String CONFIG_FILE = "config.properties";
    private static AdConfigManager instance;
    private final Properties properties = new Properties();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * A missing or unreadable file is only logged; calling load again adds keys and overwrites
     * existing ones without clearing the rest.
     */
    public void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            ADLog.log_E("ad config not read: " + e.getMessage());
        }
    }

    /**
     * Null for an absent key or before load has run.
     */
    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
