/*
 * Base for one ad network's manager. Subclasses supply init, lifecycle, listeners and loading,
 * while splash and banner init default to doing nothing. The public ready flags and the banner
 * container are shared state that is set and read from outside: MAdsManager assigns
 * bannerViewGroup and reads the flags.
 */
package com.welmetor.glinklibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.entity.ADInfo;

/**
 * One ad network. The ready flags are set by the channel when an ad has loaded and cleared here
 * once it is shown.
 */
public abstract class AdChannelManager {
    /**
     * Null until a caller assigns it; MAdsManager sets it to the activity's banner container.
     */
    public ViewGroup bannerViewGroup;
    public boolean isBannerReady;
    public boolean isInterstitialReady;
    public boolean isVideoReady;

    public abstract void init(Context context, ADListener listener);

    public void getSplash(Activity context, ADInfo adInfo, String id, SplashListener splashListener) {
    }

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public void initBanner(Context context, ADInfo adInfo, String id) {
    }

    public abstract void setBannerListener(BannerListener bannerListener);

    public void loadBanner() {
        // Clears the flag when a new banner is requested.
        isBannerReady = false;
    }

    public abstract void initInstitial(Context context, String id);

    public abstract void setInterstitialListener(InterstitialListener interstitialListener);

    public abstract void loadInterstitial();

    public void showInterstitialAD() {
        isInterstitialReady = false;
    }

    public abstract void initVideo(Context context, String id);

    public abstract void setVideoListener(RewardVideoListener rewardVideoListener);

    public abstract void loadRewardedVideoAd();

    public void showRewardVideoAD() {
        isVideoReady = false;
    }

    /**
     * On destroy only the banner flag is cleared; the interstitial and video flags keep their
     * values.
     */
    public void onDestroy(Activity activity) {
        isBannerReady = false;
    }
}
