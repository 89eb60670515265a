/*
 * Receives the alarm broadcast, logs each extra with its runtime type, copies every extra into
 * WorkManager input data as a string, and enqueues a one-time LocalAlarmWorker run that does the
 * actual handling.
 */
package com.zalvivo.renewal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.zalvivo.renewal.util.log.Reporter;

import java.util.concurrent.TimeUnit;

public class AlarmBroadcastReceiver extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Reporter.e("AlarmBroadcastReceiver", "onReceive, |==================================|");
		//get extras
		Bundle message = intent.getExtras();
		Data.Builder builder = new Data.Builder();

		for (String key : message.keySet()) {
			Object value = message.get(key);
			Reporter.e("AlarmBroadcastReceiver", "|" + String.format("%s : %s (%s)", key, value.toString(), value.getClass().getName()) + "|");
			// Each value is stored through toString, so an int extra 5 reaches the worker as the
			// string "5" and typed values must be parsed there.
			builder.putString(key, value.toString());
		}
		Reporter.e("AlarmBroadcastReceiver", "onReceive, |==================================|");

		// Hand the alarm extras over to the worker as input data
		WorkRequest workRequest = new OneTimeWorkRequest.Builder(LocalAlarmWorker.class)
				.setInputData(builder.build())
				.setBackoffCriteria(BackoffPolicy.LINEAR, 5000L, TimeUnit.MILLISECONDS)
				.build();

		// If the worker asks to retry, LINEAR backoff waits 5000 ms times the attempt count: 5 s,
		// then 10 s, then 15 s.
		WorkManager.getInstance(context).enqueue(workRequest);
		setResultCode(Activity.RESULT_OK);
	}
}
