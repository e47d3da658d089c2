package com.lordarex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lordarex.sdk.platform.QpyServerBase;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.time.Duration;
import java.util.List;

/**
 * MainActivity as the app runs it, with its ads set up, and the game server stand-in on
 * SERVER_URL's port serving resource lists from files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityCase {
    /**
     * Prefix of the log line the UnityPlayer stub writes for a message to
     * NativeCtrl.recieveMessageFromAndroid; the rest of the line is JSON with type and content.
     */
    private static final String TO_UNITY = "NativeCtrl.recieveMessageFromAndroid ";
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected GameServer server;
    protected MainActivity activity;
    /**
     * Index of the next "Unity" log item to read; items of other types that are passed over are
     * not seen again by later calls.
     */
    private int unitySeen;

    @Before
    public void startGame() throws Exception {
        server = new GameServer(URI.create(QpyServerBase.getServerBaseUrl(app, "SERVER_URL")).getPort(), files.getRoot());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-thread work posted during startup, including delayed posts due within 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the next message Unity gets of this type, waiting for background work. */
    protected String unity(int type) throws Exception {
        // Idles the main looper every 20 ms for up to 6 s, so results posted from background
        // threads get delivered before the log is read.
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            while (unitySeen < logs.size()) {
                String msg = logs.get(unitySeen++).msg;
                // Log lines without the prefix, such as "pause", are skipped.
                JSONObject message = msg.startsWith(TO_UNITY) ? new JSONObject(msg.substring(TO_UNITY.length())) : null;
                if (message != null && message.getInt("type") == type) {
                    return message.getString("content");
                }
            }
        }
        throw new AssertionError("Unity got no message of type " + type);
    }

    protected static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }
}
