package com.zalvivo.renewal.timeline;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part of JobIntentService work (RESTJobService): Robolectric's JobScheduler keeps
 * no work items, so this shadow keeps them and {@link #runAll()} hands each to its service.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobRunner extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Intent> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.add(work.getIntent());
        }
        return super.enqueue(job, work);
    }

    /** Runs the queued work (and work it queues) on this thread; answers how many ran. */
    @SuppressWarnings("unchecked")
    public static int runAll() {
        int ran = 0;
        while (true) {
            Intent intent;
            synchronized (WORK) {
                if (WORK.isEmpty()) {
                    return ran;
                }
                intent = WORK.remove(0);
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = Robolectric.buildService(type, intent).create().get();
                Method handle = null;
                for (Class<?> c = type; handle == null && c != null; c = c.getSuperclass()) {
                    try {
                        handle = c.getDeclaredMethod("onHandleWork", Intent.class);
                    } catch (NoSuchMethodException e) {
                        // look in the superclass
                    }
                }
                handle.setAccessible(true);
                handle.invoke(service, intent);
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ran++;
        }
    }
}
