/*
 * Robolectric tests of app start and lifecycle. They cover the application's setup, the launch
 * path from SplashActivity through GlinkSplashActivity to MainActivity with its Unity view and
 * preloaded ads, a second launch while the app is running, and how pause, resume, back and destroy
 * reach the ad channel and Unity.
 */
package com.lordarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lordarex.sdk.platform.QpySingle;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.welmetor.glinklibrary.adchannel.vivo.VivoADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launcher intent for this package, so the tests start the app the way the system launcher
     * would.
     */
    private final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    private Intent next() {
        // Advancing the main looper by one second runs posted and delayed work, such as a splash
        // starting the next activity, before the started intent is taken; null means none was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherLeadsThroughSplashAdToMainActivityWithUnityView() {
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("000000000000000000000000", UMConfigure.sAppkey);
        assertEquals("1", UMConfigure.sChannel);
        // Robolectric creates the Application before each test; this line only appears with debug
        // on, since ADLog drops messages otherwise.
        assertEquals(1, UnityCase.logged("GLink", "initApplication appId=10001"));

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent glinkSplash = next();
        assertEquals(GlinkSplashActivity.class.getName(), glinkSplash.getComponent().getClassName());
        Robolectric.buildActivity(GlinkSplashActivity.class, glinkSplash).setup();
        Intent main = next();
        assertEquals(1, UnityCase.logged("GLink", "splash shown"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewGroup unityView = activity.findViewById(R.id.flUnityView);
        assertTrue(unityView.getChildAt(0) instanceof UnityPlayer);
        assertEquals("http://127.0.0.1:18089", QpySingle.getInstance().getServerURL());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second of simulated time is expected to be enough for both preloads from
        // initMadsSdk to report ready.
        assertTrue(activity.getVideoFlag() && activity.getIntersFlag());
    }

    @Test
    public void launcherIntentWhileRunningJustFinishes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch);
        // A splash that is not the task root stands for the app already running; it must finish
        // and start nothing.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        assertNull(next());
    }

    @Test
    public void lifecycleReachesChannelAndUnityAndBackExitsSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.get().recieveMessageFromUnity(1, "");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = controller.get().findViewById(R.id.app_layout_banner);
        assertEquals(1, banner.getChildCount());

        // With the resume from setup and the pause in the teardown, this gives two pauses and two
        // resumes, matching the counts and the Unity log order checked below.
        controller.pause().resume();
        controller.get().onBackPressed();
        assertEquals(1, UnityCase.logged("Sdk", "exit"));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        assertEquals(2, UnityCase.logged("GLink", "ADManger onPause"));
        assertEquals(2, UnityCase.logged("GLink", "ADManger onResume"));
        assertEquals("resume pause resume pause destroy", ShadowLog.getLogsForTag("Unity").stream()
                .map(item -> item.msg).collect(Collectors.joining(" ")));
        // Destroy is expected to remove the banner view and leave isBannerReady false, which
        // AdChannelManager.onDestroy clears.
        assertEquals(0, banner.getChildCount());
        assertFalse(VivoADManager.getInstance().isBannerReady);
    }
}
