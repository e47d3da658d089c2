/*
 * Tests of MainActivity's non-ad messages and helpers: toasts from either thread, analytics
 * events, plugin calls picked by function type, opening a QQ group or chat, and the product
 * settings and game center call.
 */
package com.lordarex.sdk;

import static com.qk.plugin.umengad.CallFunctionPlugin.ON_EVENT;
import static com.qk.plugin.umengad.CallFunctionPlugin.ON_EVENT_OBJECT;
import static com.qk.plugin.umengad.CallFunctionPlugin.ON_EVENT_VALUE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xplaygamevivo.Extend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ChannelTest extends UnityCase {

    /** Sends the message the way Unity does, from a thread of its own, then runs what it posted. */
    private void fromUnityThread(int type, String paramter) throws InterruptedException {
        // join makes sure the message was posted before idle runs the main looper; without it idle
        // could run first, and the toast check would see stale text.
        Thread unityThread = new Thread(() -> activity.recieveMessageFromUnity(type, paramter));
        unityThread.start();
        unityThread.join();
        idle();
    }

    @Test
    public void toastShowsTheText() throws Exception {
        // On the test's own thread the toast appears without running the looper.
        activity.recieveMessageFromUnity(10, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        fromUnityThread(10, "from Unity's thread");
        assertEquals("from Unity's thread", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsEventReachesUmeng() {
        activity.recieveMessageFromUnity(40, "level_up");
        idle();
        assertEquals(1, logged("qk.plugin.umengad", "event====level_up"));
        assertEquals(1, logged("qk.plugin.umengad", "MobclickAgent.onEvent onEvent()"));
    }

    @Test
    public void pluginCallsUmengByFunctionType() {
        // Each call is expected to log differently: an object event, a value event with duration
        // 30, a value event without a duration that logs an exception, and two calls, ON_EVENT
        // with no arguments and type 29999, that log no event.
        Extend.getInstance().callPlugin(activity, ON_EVENT_OBJECT, "shop", Collections.singletonMap("item", 3));
        Extend.getInstance().callPlugin(activity, ON_EVENT_VALUE, "level", Collections.singletonMap("k", "v"), 30);
        Extend.getInstance().callPlugin(activity, ON_EVENT_VALUE, "level", Collections.singletonMap("k", "v"));
        Extend.getInstance().callPlugin(activity, ON_EVENT, (Object[]) null);
        Extend.getInstance().callPlugin(activity, 29999, "other", Collections.emptyMap());
        assertEquals(1, logged("qk.plugin.umengad", "MobclickAgent.onEvent onEventObject()"));
        assertEquals(1, logged("qk.plugin.umengad", "duration====30"));
        assertEquals(1, logged("qk.plugin.umengad", "MobclickAgent.onEvent onEventValue()"));
        assertEquals(1, logged("qk.plugin.umengad", "ON_EVENT_VALUE Exception"));
        assertEquals(0, logged("qk.plugin.umengad", "event====other") + logged("qk.plugin.umengad", "onEvent()"));
    }

    @Test
    public void qqGroupAndChatOpenTheQQAppOrToast() throws Exception {
        activity.recieveMessageFromUnity(41, "groupKey");
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        // The key is appended unchanged to the fixed group URI.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DgroupKey",
                group.getDataString());
        activity.recieveMessageFromUnity(42, "12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", shadowOf(app).getNextStartedActivity().getDataString());

        // Robolectric now throws ActivityNotFoundException when no activity matches, which sends
        // Tools down its toast path; from Unity's thread that toast must go through runOnUiThread.
        shadowOf(app).checkActivities(true);
        fromUnityThread(42, "12345");
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unityHelpersGiveSettingsAndGameCenter() {
        assertEquals("10001", activity.getProductCode());
        assertEquals("gamekey01", activity.getProductKey());
        assertEquals(1, logged("Sdk", "init productCode=10001 productKey=gamekey01"));
        activity.jumpGameCenter();
        // The game center helper is expected to go through Extend as function 304.
        assertEquals(1, logged("Extend", "callFunction 304"));
    }
}
