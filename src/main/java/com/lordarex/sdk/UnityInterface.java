package com.lordarex.sdk;

/**
 * Ad results that are passed on to Unity.
 */
public interface UnityInterface {
    /**
     * type is 2 for the rewarded video and 3 for the interstitial.
     */
    void adSuccess(int type);

    void adFailed(int type);

    void videoClose();

    void videoFail();

    void bannerFail();

    void interstitialFail();

    void interstitialClose();
}
