/*
 * Forwards splash events unchanged to the wrapped SplashListener; a splash has no ready event
 * here.
 */
package com.welmetor.glinklibrary.base.listener;

/**
 * Hands the channel's events to the listener it wraps.
 */
public class SplashCallBack {
    private final SplashListener listener;

    /**
     * A null listener is not checked here and fails on the first forward.
     */
    public SplashCallBack(SplashListener listener) {
        this.listener = listener;
    }

    public void onShow() {
        listener.onShow();
    }

    public void onClicked() {
        listener.onClicked();
    }

    public void onClose() {
        listener.onClose();
    }

    public void onFail(String code, String msg) {
        listener.onFail(code, msg);
    }
}
