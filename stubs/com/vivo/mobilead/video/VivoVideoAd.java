/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private final ActivityBridge activityBridge = new ActivityBridge();

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            VivoAdError error = VivoAdManager.getInstance().requestError(params.positionId);
            if (error != null) {
                listener.onAdFailed(error.getErrorMsg());
            } else {
                listener.onAdLoad(new VideoAdResponse(listener));
            }
        });
    }

    public ActivityBridge getActivityBridge() {
        return activityBridge;
    }
}
