package com.zalvivo.renewal.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground and when it goes to the background, by
 * counting the started activities of the application. The count passing from 0 to 1 means
 * foreground, falling back to 0 means background. An activity stopped only to be recreated for a
 * configuration change does not count as leaving.
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities = 0;
    private boolean changingConfiguration = false;

    public ForegroundDetector(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && !changingConfiguration) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
        changingConfiguration = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (activity.isChangingConfigurations()) {
            changingConfiguration = true;
        } else if (startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
