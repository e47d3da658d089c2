/*
 * Forwards ready, reward, close and fail events unchanged to the wrapped RewardVideoListener; it
 * has no show or click event.
 */
package com.welmetor.glinklibrary.base.listener;

/**
 * Hands the channel's events to the listener it wraps.
 */
public class RewardVideoCallBack {
    private final RewardVideoListener listener;

    /**
     * A null listener is not checked here and fails on the first forward.
     */
    public RewardVideoCallBack(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void onReady() {
        listener.onReady();
    }

    public void onReward() {
        listener.onReward();
    }

    public void onClose() {
        listener.onClose();
    }

    public void onFail(String code, String msg) {
        listener.onFail(code, msg);
    }
}
