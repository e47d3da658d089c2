/*
 * Interstitial events: ready, shown, clicked, closed, and failed with a code and message.
 */
package com.welmetor.glinklibrary.base.listener;

public interface InterstitialListener {
    void onReady();

    void onShow();

    void onClicked();

    void onClose();

    void onFail(String code, String msg);
}
