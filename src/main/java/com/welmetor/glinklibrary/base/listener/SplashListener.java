/*
 * Splash ad events: shown, clicked, closed, and failed with a code and message.
 */
package com.welmetor.glinklibrary.base.listener;

public interface SplashListener {
    void onShow();

    void onClicked();

    void onClose();

    void onFail(String code, String msg);
}
