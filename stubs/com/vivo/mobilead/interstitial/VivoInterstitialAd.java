/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            VivoAdError error = VivoAdManager.getInstance().requestError(params.positionId);
            loaded = error == null;
            if (loaded) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    /** A loaded ad is shown once and then closed. */
    public void showAd() {
        boolean show = loaded;
        loaded = false;
        main.post(() -> {
            if (show) {
                listener.onAdShow();
                listener.onAdClosed();
            } else {
                listener.onAdFailed(new VivoAdError(403, "no ad loaded"));
            }
        });
    }
}
