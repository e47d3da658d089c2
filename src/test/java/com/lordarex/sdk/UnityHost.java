package com.lordarex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lordarex.sdk.platform.QpyServerBase;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Not a test: the start. Android (Robolectric) runs the app from its launcher, with the game
 * server stand-in; each line `TYPE PARAMETER` of standard input is Unity calling
 * MainActivity.recieveMessageFromUnity (a TYPE that is a method name calls that method). It prints
 * the app's log lines of the tags below, toasts and the intents it starts; at the end of input it
 * presses back. Gift codes for the server: -Dgifts=CODE:PROPS,...; resource lists: -Dfiles=DIR.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Only log lines with these tags are printed; lines with other tags are skipped but still
     * counted as shown.
     */
    private static final List<String> TAGS = Arrays.asList("Unity", "GLink", "Sdk", "Extend", "qk.plugin.umengad", "GameServer");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * How many log items and toasts report() has already handled, so that each one prints only
     * once.
     */
    private int logsShown;
    private int toastsShown;

    @Test
    public void run() throws Exception {
        URI server = URI.create(QpyServerBase.getServerBaseUrl(app, "SERVER_URL"));
        // Resource lists come from the files property, or else from a relative resources folder.
        GameServer gameServer = new GameServer(server.getPort(), new File(System.getProperty("files", "resources")));
        for (String gift : System.getProperty("gifts", "").split(",")) {
            // Entries without a colon are skipped, so the empty default adds nothing; ABCD1234:3
            // adds that code with 3 props, and a count that is not a number throws and ends the
            // run.
            if (gift.contains(":")) {
                gameServer.addGift(gift.split(":")[0], Integer.parseInt(gift.split(":")[1]));
            }
        }
        try {
            settle(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // The game is the last activity started, so a launcher that opens another activity
            // hands over to that one.
            Activity game = activities.get(activities.size() - 1).get();
            System.out.println("== running " + game.getClass().getSimpleName());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                // The line splits into at most two parts, so the parameter keeps its inner spaces.
                String[] call = line.trim().split(" ", 2);
                if (call[0].isEmpty()) {
                    continue;
                }
                System.out.println("> " + line.trim());
                // An all-digit first word is a message type; the cast requires the game activity
                // to be a MainActivity.
                if (call[0].matches("\\d+")) {
                    ((MainActivity) game).recieveMessageFromUnity(Integer.parseInt(call[0]), call.length > 1 ? call[1] : "");
                } else {
                    try {
                        // getMethod finds only public methods without parameters, inherited ones
                        // included; an exception thrown inside the method arrives wrapped and ends
                        // the run.
                        System.out.println("Unity got " + call[0] + "() = " + MainActivity.class.getMethod(call[0]).invoke(game));
                    } catch (NoSuchMethodException e) {
                        System.out.println("MainActivity has no method " + call[0] + "()");
                    }
                }
                // Settling after each line prints what that call caused before the next line is
                // read.
                settle(null);
            }
            System.out.println("== end of input: timers get 4 s, then back is pressed");
            Thread.sleep(4000);
            settle(null);
            game.onBackPressed();
            settle(null);
        } finally {
            gameServer.stop();
        }
    }

    /**
     * Starts intent, if any; then runs the main looper (its clock too) until no other thread runs
     * the app's code, starts each activity the app asked for, ends finished ones, and prints what
     * happened.
     */
    private void settle(Intent intent) throws Exception {
        // The loop ends only after three quiet rounds in a row, each of which advances the main
        // looper by 500 ms; any busy round starts the count again.
        for (int quiet = 0; quiet < 3; ) {
            if (intent != null) {
                System.out.println("== start " + intent.getComponent().getShortClassName());
                // setup() creates, starts and resumes the activity; the controller is kept so that
                // a finished activity can be destroyed later.
                activities.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (ActivityController<? extends Activity> controller : activities) {
                // The isDestroyed check keeps an activity from being destroyed twice.
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            report();
            // One started intent is taken per round, so a chain of starts is followed over several
            // rounds.
            intent = shadowOf(app).getNextStartedActivity();
            // Intents with no component, or for another package, are printed but not started.
            if (intent != null && (intent.getComponent() == null
                    || !app.getPackageName().equals(intent.getComponent().getPackageName()))) {
                System.out.println("Intent: " + intent.getAction() + " " + intent.getData());
                intent = null;
            }
            // A round is busy while an activity waits to start or while another thread has a frame
            // in a com.lordarex. class.
            boolean busy = intent != null || Thread.getAllStackTraces().entrySet().stream()
                    .anyMatch(t -> t.getKey() != Thread.currentThread() && Arrays.stream(t.getValue())
                            .anyMatch(frame -> frame.getClassName().startsWith("com.lordarex.")));
            quiet = busy ? 0 : quiet + 1;
            // After a busy round, other threads get 20 ms before the next round.
            Thread.sleep(busy ? 20 : 0);
        }
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (TAGS.contains(item.tag)) {
                System.out.println("[" + item.tag + "] " + item.msg);
            }
        }
        for (; toastsShown < ShadowToast.shownToastCount(); toastsShown++) {
            // Each new toast prints the text of the latest toast, so toasts shown in the same
            // round print the same text.
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
