/*
 * Tests that drive ad formats through recieveMessageFromUnity and check the banner container, the
 * result reported for each type and the ready flags.
 */
package com.lordarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.welmetor.glinklibrary.adchannel.vivo.VivoADManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends UnityCase {

    @Test
    public void bannerShowsInItsContainerAndHides() {
        // Message type 1 is expected to make the container visible with one banner view in it.
        activity.recieveMessageFromUnity(1, "");
        idle();
        ViewGroup banner = activity.findViewById(R.id.app_layout_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        activity.recieveMessageFromUnity(5, "");
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    // The second call is handled before the first ad's events arrive, while no ad is ready.
    @Test
    public void rewardedVideoPlaysWhenReadyAndFailsWhenNot() throws Exception {
        assertTrue(activity.getVideoFlag());
        activity.recieveMessageFromUnity(2, "");
        activity.recieveMessageFromUnity(2, "");
        // The second call fails before the first video reports, so Fail is read first along with
        // the toast, then the first video's Success.
        assertEquals("Fail", unity(2));
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals("Success", unity(2));
        // Ready again because MAdsManager's close handler loads a new video.
        assertTrue(activity.getVideoFlag());
    }

    @Test
    public void interstitialShowsWhenReadyAndFailsWhenNot() throws Exception {
        assertTrue(activity.getIntersFlag());
        activity.recieveMessageFromUnity(3, "");
        activity.recieveMessageFromUnity(3, "");
        assertEquals("Fail", unity(3));
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals("Success", unity(3));
        assertTrue(activity.getIntersFlag());
    }

    @Test
    public void failedLoadReachesUnityAsFail() throws Exception {
        // Reloading with the id passed here is expected to fail and reach Unity as Fail for type
        // 2.
        VivoADManager.getInstance().initVideo(activity, "");
        VivoADManager.getInstance().loadRewardedVideoAd();
        assertEquals("Fail", unity(2));
    }
}
