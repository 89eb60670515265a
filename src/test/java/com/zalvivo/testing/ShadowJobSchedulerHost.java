package com.zalvivo.testing;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;

/**
 * The host's part of Android's job scheduler for Robolectric, which keeps enqueued work but never
 * runs it: work enqueued for a JobIntentService (the app's RESTJobService, ...) is run as the
 * system would, in a created service that is destroyed after. The work runs on the main looper, since
 * Robolectric's ResultReceiver answers on the sending thread instead of its handler's.
 * Use with {@code @Config(shadows = ShadowJobSchedulerHost.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobSchedulerHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        int result = super.enqueue(job, work);
        Intent intent = work.getIntent();
        new Handler(Looper.getMainLooper()).post(() -> run(job.getService().getClassName(), intent));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void run(String serviceClass, Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(serviceClass);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            Service service = controller.get();
            if (!(service instanceof JobIntentService)) {
                controller.destroy();
                return;
            }
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            try {
                onHandleWork.invoke(service, intent);
            } finally {
                controller.destroy();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
