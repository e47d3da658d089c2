/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    /** Why an ad request for this position fails, or null when it can be served. */
    public VivoAdError requestError(String positionId) {
        if (TextUtils.isEmpty(appId)) {
            return new VivoAdError(401, "sdk not initialised");
        }
        if (TextUtils.isEmpty(positionId)) {
            return new VivoAdError(402, "position id is empty");
        }
        return null;
    }
}
