package com.lordarex.sdk.platform;

/**
 * Results of the game server's calls.
 */
public interface QpyInitListener {
    /**
     * Each method receives the result of one server call.
     */
    void onLoginSuccess(String token);

    void onSinglePayResult(int code, String callmsg);

    void onGiftResult(String msg);

    void onFetchResourceFileList(String data);
}
