/*
 * Adapts the vivo ad SDK to the AdChannelManager contract for splash, banner, interstitial and
 * rewarded video ads. One lazily created instance holds each format's state: the ad-unit id, the
 * SDK ad object and a callback wrapper built from the caller's listener. Each format has an inner
 * listener class that forwards SDK events into that wrapper and raises the ready flags inherited
 * from the base class. init runs first. For the other formats the order is init, set listener,
 * load, show, because load and show use the ad object that init creates. Activity pause, resume
 * and destroy are relayed to the video activity bridge and the banner.
 */
package com.welmetor.glinklibrary.adchannel.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.BannerCallBack;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialCallBack;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoCallBack;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.base.listener.SplashCallBack;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.entity.ADInfo;
import com.welmetor.glinklibrary.manager.AdChannelManager;
import com.welmetor.glinklibrary.utils.ADLog;
import com.welmetor.glinklibrary.utils.AdConfigManager;
import com.welmetor.glinklibrary.utils.AdParamResolver;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoADManager extends AdChannelManager {

    /**
     * Set once by getInstance, so all state for every format lives on this single object, and a
     * repeated init of one format overwrites that format's fields.
     */
    public static VivoADManager instance;
    /**
     * Null until the first rewarded video is shown, so onPause and onResume forward nothing before
     * then.
     */
    public ActivityBridge mActivityBridge;
    /**
     * Stored by onAdLoad; showRewardVideoAD plays nothing while this is null.
     */
    public VideoAdResponse mVideoAdResponse;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static VivoADManager getInstance() {
        if (instance == null) {
            synchronized (VivoADManager.class) {
                if (instance == null) {
                    instance = new VivoADManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, ADListener listener) {
        // The context must be an Activity, since it is cast to reach the Application. Success is
        // reported as soon as the SDK init call returns, without waiting for any SDK result.
        mContext = context;
        ADLog.log_E("vivo的appid: " + AdConfigManager.getInstance().getValue("VIVO_appid"));
        VivoAdManager.getInstance().init(((Activity) context).getApplication(),
                                         AdConfigManager.getInstance().getValue("VIVO_appid"));
        listener.Success();
    }

    public String splash;
    public SplashCallBack splashCallBack;
    public VivoSplashAd mSplash;
    public Context mContext;

    @Override
    public void getSplash(Activity context, ADInfo adInfo, final String id, SplashListener splashListener) {
        super.getSplash(context, adInfo, id, splashListener);
        mContext = context;
        splash = id;
        splashCallBack = new SplashCallBack(splashListener);
        SplashAdParams.Builder builder = new SplashAdParams.Builder(
                AdParamResolver.resolve(mContext, splash));
        builder.setFetchTimeout(3000);
        // Appending "" turns a missing config value into the text "null" rather than passing null
        // to the builder.
        builder.setAppTitle(AdConfigManager.getInstance().getValue("VIVO_splash_title") + "");
        builder.setAppDesc(AdConfigManager.getInstance().getValue("VIVO_splash_desc") + "");
        // Orientation code 2 is sent for landscape and 1 for every other value, including portrait
        // and undefined.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        mSplash = new VivoSplashAd(context,
                                   new MySplashListener(),
                                   builder.build());
        mSplash.loadAd();
    }

    /**
     * A non-static inner class, so it reads whichever splashCallBack and mSplash the latest
     * getSplash stored.
     */
    class MySplashListener implements SplashAdListener {

        @Override
        public void onNoAD(AdError adError) {
            // Closes the splash object before reporting. The int error code becomes a string by
            // appending "".
            mSplash.close();
            splashCallBack.onFail(adError.getErrorCode() + "", adError.getErrorMsg());
            ADLog.log_E("vivo splash fialed " + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
        }

        @Override
        public void onADDismissed() {
            splashCallBack.onClose();
        }

        @Override
        public void onADPresent() {
            splashCallBack.onShow();
        }

        @Override
        public void onADClicked() {
            splashCallBack.onClicked();
        }
    }

    @Override
    public void onPause(Activity activity) {
        ADLog.log_D("ADManger onPause");
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        ADLog.log_D("ADManger onResume");
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    public String banner;
    public BannerCallBack bannerCallBack;
    public VivoBannerAd mBannerAd;
    public ADInfo bannerInfo;

    /**
     * adInfo is kept only when non-null, so a null argument leaves the earlier banner info in
     * place.
     */
    @Override
    public void initBanner(Context context, ADInfo adInfo, String id) {
        super.initBanner(context, adInfo, id);
        banner = id;
        mContext = context;
        if (adInfo != null) {
            bannerInfo = adInfo;
        }
    }

    @Override
    public void setBannerListener(BannerListener bannerListener) {
        bannerCallBack = new BannerCallBack(bannerListener);
    }

    /**
     * Each call destroys the previous SDK banner before creating a new one, so at most one is
     * alive. mContext must be an Activity, and bannerViewGroup from the base class must already be
     * set.
     */
    @Override
    public void loadBanner() {
        super.loadBanner();
        BannerAdParams.Builder builder = new BannerAdParams.Builder(AdParamResolver.resolve(mContext, banner));
        // The SDK is asked to refresh the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new VivoBannerAd((Activity) mContext, builder.build(), new MyBannerListener());
        View adView = mBannerAd.getAdView();
        // The view is attached only when the SDK returns one. The container is emptied first so
        // repeated loads do not stack banners.
        if (adView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerViewGroup.removeAllViews();
            bannerViewGroup.addView(adView, params);
        }
    }

    /**
     * Every event goes to bannerCallBack, so setBannerListener must run before loadBanner.
     */
    class MyBannerListener implements IAdListener {

        @Override
        public void onAdReady() {
            // The ready flag is raised before the callback, so a listener reading it inside
            // onReady sees true.
            isBannerReady = true;
            bannerCallBack.onReady();
        }

        @Override
        public void onAdShow() {
            bannerCallBack.onShow();
        }

        @Override
        public void onAdClick() {
            bannerCallBack.onClicked();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            bannerCallBack.onFail(vivoAdError.getErrorCode() + "", vivoAdError.getErrorMsg());
            ADLog.log_E("vivo banner fialed " + vivoAdError.getErrorCode() + "  msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdClosed() {
            bannerCallBack.onClose();
        }
    }

    public String inter;
    public VivoInterstitialAd mInterstitialAd;
    public InterstitialCallBack interstitialCallBack;
    public ADInfo interstitialInfo;

    /**
     * Creates the SDK interstitial without requesting an ad; loadInterstitial starts the request.
     */
    @Override
    public void initInstitial(Context context, String id) {
        mContext = context;
        inter = id;

        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(AdParamResolver.resolve(mContext, inter));
        mInterstitialAd = new VivoInterstitialAd((Activity) mContext, builder.build(), new MyInterstitialListener());
    }

    @Override
    public void setInterstitialListener(InterstitialListener interstitialListener) {
        interstitialCallBack = new InterstitialCallBack(interstitialListener);
    }

    @Override
    public void loadInterstitial() {
        // Throws a NullPointerException if initInstitial has not run, since mInterstitialAd is
        // only assigned there.
        mInterstitialAd.load();
    }

    @Override
    public void showInterstitialAD() {
        super.showInterstitialAD();
        mInterstitialAd.showAd();
    }

    class MyInterstitialListener implements IAdListener {

        @Override
        public void onAdReady() {
            // As with the banner, the flag is set before onReady runs.
            isInterstitialReady = true;
            interstitialCallBack.onReady();
        }

        @Override
        public void onAdShow() {
            interstitialCallBack.onShow();
        }

        @Override
        public void onAdClick() {
            interstitialCallBack.onClicked();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            interstitialCallBack.onFail(vivoAdError.getErrorCode() + "", vivoAdError.getErrorMsg());
            ADLog.log_E("vivo interstitial fialed " + vivoAdError.getErrorCode() + "  msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdClosed() {
            interstitialCallBack.onClose();
        }
    }

    public RewardVideoCallBack rewardVideoCallBack;
    public String video;
    public ADInfo videoInfo;
    public VivoVideoAd mVivoVideoAd;

    /**
     * The id is resolved twice, once for the log line and once for the builder.
     */
    @Override
    public void initVideo(Context context, String id) {
        mContext = context;
        video = id;
        ADLog.log_E("vivo的参数" + AdParamResolver.resolve(mContext, video));
        VideoAdParams.Builder builder = new VideoAdParams.Builder(AdParamResolver.resolve(mContext, video));
        mVivoVideoAd = new VivoVideoAd((Activity) mContext, builder.build(), new MyVideoListener());
    }

    @Override
    public void setVideoListener(RewardVideoListener rewardVideoListener) {
        rewardVideoCallBack = new RewardVideoCallBack(rewardVideoListener);
    }

    @Override
    public void loadRewardedVideoAd() {
        mVivoVideoAd.loadAd();
    }

    /**
     * Plays only after onAdLoad has stored a response. The bridge is taken before playback so
     * later pause and resume reach the video. The base-class show step runs only when something
     * was played.
     */
    @Override
    public void showRewardVideoAD() {
        if (mVideoAdResponse != null) {
            mActivityBridge = mVivoVideoAd.getActivityBridge();
            mVideoAdResponse.playVideoAD((Activity) mContext);
            super.showRewardVideoAD();
        }
    }

    class MyVideoListener implements VideoAdListener {

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoCloseAfterComplete() {
        }

        /**
         * The reward is granted on completion. onVideoCloseAfterComplete does nothing, so the
         * close report comes only from onVideoClose.
         */
        @Override
        public void onVideoCompletion() {
            rewardVideoCallBack.onReward();
        }

        @Override
        public void onVideoClose(int i) {
            rewardVideoCallBack.onClose();
        }

        /**
         * The SDK gives only a message here, so the code passed on is "". The numbers 1, 2 and 3
         * in the log lines tell the three failure paths apart.
         */
        @Override
        public void onVideoError(String s) {
            rewardVideoCallBack.onFail("", s);
            ADLog.log_E("vivo video fialed 2   msg:" + s);
        }

        @Override
        public void onNetError(String s) {
            rewardVideoCallBack.onFail("", s);
            ADLog.log_E("vivo video fialed 3   msg:" + s);
        }

        @Override
        public void onAdFailed(String s) {
            rewardVideoCallBack.onFail("", s);
            ADLog.log_E("vivo video fialed 1  msg:" + s);
        }

        /**
         * Frequency and request-limit events are not forwarded, so the listener gets neither a
         * failure nor a ready call in those cases.
         */
        @Override
        public void onFrequency() {
        }

        @Override
        public void onRequestLimit() {
        }

        @Override
        public void onAdLoad(final VideoAdResponse videoAdResponse) {
            // The response and the ready flag are set before onReady fires, so a listener that
            // calls showRewardVideoAD from inside onReady finds them already set.
            mVideoAdResponse = videoAdResponse;
            isVideoReady = true;
            rewardVideoCallBack.onReady();
        }
    }

    /**
     * Only the banner is destroyed here; the interstitial and video objects stay referenced by
     * their fields.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
