/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded video: it plays once, to its end, and then closes.
 */
public class VideoAdResponse {
    private final VideoAdListener listener;
    private boolean played;

    public VideoAdResponse(VideoAdListener listener) {
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        if (played) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onVideoError("video already played"));
            return;
        }
        played = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoStart();
            listener.onVideoCompletion();
            listener.onVideoClose(0);
        });
    }
}
