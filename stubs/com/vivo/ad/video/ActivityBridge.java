/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.ad.video;

import android.util.Log;

/**
 * Passes the host activity's pause and resume to the video player.
 */
public class ActivityBridge {
    public void onPause() {
        Log.d("vivo", "video paused");
    }

    public void onResume() {
        Log.d("vivo", "video resumed");
    }
}
