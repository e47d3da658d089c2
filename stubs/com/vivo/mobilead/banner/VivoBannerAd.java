/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * The banner is a plain coloured bar; it is requested when the object is made.
 */
public class VivoBannerAd {
    private TextView adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        VivoAdError error = VivoAdManager.getInstance().requestError(params.positionId);
        Handler main = new Handler(Looper.getMainLooper());
        if (error != null) {
            main.post(() -> listener.onAdFailed(error));
            return;
        }
        adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(33, 99, 183));
        adView.setGravity(Gravity.CENTER);
        adView.setMinHeight(120);
        main.post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
