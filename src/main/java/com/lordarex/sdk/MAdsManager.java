/*
 * Wraps one ad channel for Unity: banner, interstitial and rewarded video. Everything depends on
 * initMadsSdk, which keeps the Unity callback, starts the channel, binds the banner container,
 * registers one listener per format and preloads an interstitial and a video. The listeners turn
 * channel events into Unity calls, using type 3 for interstitials and 2 for videos, and reload a
 * format after its ad closes. The show, hide and flag methods then act on or read that same
 * channel.
 */
package com.lordarex.sdk;

import android.app.Activity;
import android.view.View;

import com.welmetor.glinklibrary.adchannel.vivo.VivoADManager;
import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.BannerListener;
import com.welmetor.glinklibrary.base.listener.InterstitialListener;
import com.welmetor.glinklibrary.base.listener.RewardVideoListener;
import com.welmetor.glinklibrary.manager.AdChannelManager;
import com.welmetor.glinklibrary.utils.ADLog;

/**
 * Banner, interstitial and rewarded video through the GLink channel; results go to Unity.
 */
public class MAdsManager {
    private static MAdsManager instance;
    /**
     * The channel is VivoADManager's shared instance, the same object that GlinkSplashActivity and
     * GLinkADManager use.
     */
    private final AdChannelManager channel = VivoADManager.getInstance();
    /**
     * Null until initMadsSdk runs; every listener below calls it directly.
     */
    private UnityInterface unity;

    public static MAdsManager getInstance() {
        if (instance == null) {
            instance = new MAdsManager();
        }
        return instance;
    }

    public void initMadsSdk(Activity activity, UnityInterface unityInterface) {
        unity = unityInterface;
        channel.init(activity, new ADListener() {
            @Override
            public void Success() {
                ADLog.log_D("MAds channel ready");
            }
        });
        // showBanner and hideBanner dereference this container, so the activity's layout must
        // contain app_layout_banner before they are called.
        channel.bannerViewGroup = activity.findViewById(R.id.app_layout_banner);
        channel.initBanner(activity, null, "VIVO_banner_id");
        channel.setBannerListener(new BannerListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onShow() {
                ADLog.log_D("MAds banner shown");
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onFail(String code, String msg) {
                unity.bannerFail();
            }
        });
        channel.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClose() {
                // Closing an interstitial counts as success for type 3; the reload lets
                // isInterstitialReady turn true again for the next show.
                unity.adSuccess(3);
                unity.interstitialClose();
                channel.loadInterstitial();
            }

            @Override
            public void onFail(String code, String msg) {
                unity.adFailed(3);
                unity.interstitialFail();
            }
        });
        channel.setVideoListener(new RewardVideoListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onReward() {
                // The reward is reported on onReward, not on close, so a video closed before the
                // reward reaches Unity only as videoClose.
                unity.adSuccess(2);
            }

            @Override
            public void onClose() {
                unity.videoClose();
                channel.loadRewardedVideoAd();
            }

            // A failure is not retried here; a new video is loaded only from onClose.
            @Override
            public void onFail(String code, String msg) {
                unity.adFailed(2);
                unity.videoFail();
            }
        });
        channel.initInstitial(activity, "VIVO_interstitial_id");
        channel.loadInterstitial();
        channel.initVideo(activity, "VIVO_video_id");
        channel.loadRewardedVideoAd();
    }

    public void showBanner() {
        channel.bannerViewGroup.setVisibility(View.VISIBLE);
        channel.loadBanner();
    }

    public void hideBanner() {
        channel.bannerViewGroup.setVisibility(View.GONE);
        ADLog.log_D("MAds banner hidden");
    }

    public void showVideo() {
        channel.showRewardVideoAD();
    }

    public void showInters() {
        channel.showInterstitialAD();
    }

    public boolean getVideoFlag() {
        return channel.isVideoReady;
    }

    public boolean getIntersFlag() {
        return channel.isInterstitialReady;
    }
}
