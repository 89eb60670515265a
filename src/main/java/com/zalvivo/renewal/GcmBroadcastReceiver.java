/*
 * Wakeful receiver that first logs every extra as a key, value and class line between two marker
 * lines, then passes the intent on, choosing the path by API level.
 */
package com.zalvivo.renewal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.zalvivo.renewal.util.log.Reporter;

/**
 * Logs the received GCM message extras and hands the message on to
 * {@code GcmIntentService} as a wakeful service, or through
 * {@code GcmJobIntentService} on API 26 and above.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "GcmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Reporter.e(TAG, "onReceive, |==================================|");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
        for (String key : bundle.keySet()) {
            Object object  = bundle.get(key);
            // For an extra "title" holding "Hi", this logs "|title : Hi (java.lang.String)|".
            Reporter.e(TAG, "|" + String.format("%s : %s (%s)", key,  object.toString(), object.getClass().getName()) + "|");
        }
        }
        Reporter.e(TAG, "onReceive, |==================================|");

        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());

        // Below API 26, startWakefulService holds a wake lock while the service starts. From API
        // 26 on, background service starts are restricted, so the work is enqueued instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startWakefulService(context, intent.setComponent(comp));
        }
        else {
            GcmJobIntentService.enqueueWork(context, intent.setComponent(comp));
        }

        // Reports RESULT_OK to the sender when the broadcast is ordered.
        setResultCode(Activity.RESULT_OK);
    }
}
