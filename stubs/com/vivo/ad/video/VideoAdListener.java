/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.ad.video;

public interface VideoAdListener {
    void onVideoStart();

    void onVideoCloseAfterComplete();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoError(String msg);

    void onNetError(String msg);

    void onAdFailed(String msg);

    void onFrequency();

    void onRequestLimit();

    void onAdLoad(VideoAdResponse videoAdResponse);
}
