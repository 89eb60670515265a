package com.zalvivo.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting screens in Robolectric: starts an activity, runs the main looper
 * while the app's background work (AsyncTasks, coroutines, the stand-in's answers) finishes, and
 * starts the activities the app asks for, as the system would.
 */
public final class AppHost {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            controllers.add(controller);
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app starts another activity (then starts it) or the time runs out. */
    public Activity follow(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitFor(timeoutMillis, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0] == null ? null : start(next[0]);
    }

    /** The next activity the app started from there of the given screen, passing over others (a screen without the app's init info also asks for the main screen's restart). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds or the time runs out. */
    public static boolean waitFor(long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses, stops and destroys every activity this host started. */
    public void close() {
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // an activity that finished itself may refuse a second lifecycle step
            }
        }
        controllers.clear();
    }
}
