/*
 * Forwards each banner event unchanged to the BannerListener it was built with.
 */
package com.welmetor.glinklibrary.base.listener;

/**
 * Hands the channel's events to the listener it wraps.
 */
public class BannerCallBack {
    private final BannerListener listener;

    /**
     * The listener is not checked here; a null one makes every forward throw NullPointerException.
     */
    public BannerCallBack(BannerListener listener) {
        this.listener = listener;
    }

    public void onReady() {
        listener.onReady();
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
