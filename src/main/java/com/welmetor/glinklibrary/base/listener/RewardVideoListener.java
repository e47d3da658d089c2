/*
 * Rewarded video events: ready, reward earned, closed, and failed with a code and message.
 */
package com.welmetor.glinklibrary.base.listener;

public interface RewardVideoListener {
    void onReady();

    void onReward();

    void onClose();

    void onFail(String code, String msg);
}
