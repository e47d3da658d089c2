/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoSplashAd {
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private boolean closed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    /** Shows the splash and closes it, or reports why there is none. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (closed) {
                return;
            }
            VivoAdError error = VivoAdManager.getInstance().requestError(params.positionId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADPresent();
            listener.onADDismissed();
        });
    }

    public void close() {
        closed = true;
    }
}
