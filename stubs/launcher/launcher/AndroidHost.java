/*
 * Stand-in for the part of Android that runs an app's screens: under Robolectric (the Android
 * host here) an activity exists only once something builds it, so this builds each activity that
 * the app starts, and lets time pass on the main looper while answers from the network (Volley's
 * own threads) arrive. Used by the start command and the tests.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class AndroidHost {
    /** Intents the app started for other apps (installer, settings, maps), in order. */
    public static final List<Intent> outsideIntents = new ArrayList<>();
    /** Every activity built, in order. */
    public static final List<Activity> launched = new ArrayList<>();
    private static Activity foreground;

    private AndroidHost() {
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        foreground = controller.get();
        launched.add(foreground);
        return controller.get();
    }

    /** The screen on top: the last activity built. */
    public static Activity foreground() {
        return foreground;
    }

    /**
     * Lets up to maxMillis pass and stops early once the app has been quiet for quietMillis
     * (nothing due on the main looper, no activity started).
     */
    public static Activity settle(long maxMillis, long quietMillis) {
        long deadline = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMillis) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return foreground;
    }

    /**
     * Lets 50 ms of looper time pass (and 20 ms of real time, for answers from the network),
     * building each activity the app started; says whether anything happened.
     */
    @SuppressWarnings("unchecked")
    public static boolean step() {
        Application app = RuntimeEnvironment.getApplication();
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            busy = true;
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                outsideIntents.add(next);
                continue;
            }
            try {
                launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return busy;
    }
}
