/*
 * Banner events: ready, shown, clicked, closed, and failed with a code and message.
 */
package com.welmetor.glinklibrary.base.listener;

public interface BannerListener {
    void onReady();

    void onShow();

    void onClicked();

    void onClose();

    void onFail(String code, String msg);
}
