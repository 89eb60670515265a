/*
 * Asks a server once per creation whether to use the new server, stores the answer under
 * "IS_NEW_SERVER" in preferences and then opens IntroActivity. onCreate posts a message to a
 * main-looper Handler, whose handling starts a background SelectServerTask. The task fetches and
 * parses JSON off the main thread and hands the string to moveIntroActivity on the main thread
 * through a listener. onDestroy removes a pending message and detaches the listener, so a task
 * that finishes later no longer reaches a destroyed activity.
 */
package com.zalvivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.renewal.IntroActivity;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.lang.ref.WeakReference;

public class SelectServerActivity extends Activity {
    private static final int REQ_SELECT_SERVER = 0;

    interface SelectServerTaskListener {
        void moveIntroActivity(String newServerConnect);
    }

    private static class SelectServerTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<Context> contextWeakReference;
        private SelectServerTaskListener listener;

        public SelectServerTask(Context context, SelectServerTaskListener listener) {
            contextWeakReference = new WeakReference<>(context);
            this.listener = listener;
        }

        /**
         * Clears the listener so that onPostExecute delivers nothing once the activity has been
         * destroyed.
         */
        void detach() {
            listener = null;
        }

        @Override
        protected void onPostExecute(String selectServerResult) {
            super.onPostExecute(selectServerResult);

            if (listener != null) {
                listener.moveIntroActivity(selectServerResult);
            }
        }

        @Override
        protected String doInBackground(Void... v) {
            // "N" remains the result when the fetch or the parse throws; a response without the
            // connectNewServer key yields null instead, which moveIntroActivity stores as "Y".
            String selectServerResult = "N";

            try {
                String connectNewServer = HttpUtils.retrieveStream(contextWeakReference.get(), "http://www.babyapp.example/nMain/checkServer.asp", false);
                selectServerResult = new Gson().fromJson(JsonParser.parseString(connectNewServer).getAsJsonObject().get("connectNewServer"), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return selectServerResult;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQ_SELECT_SERVER) {
                reqServerAddress();
            }
        }
    };
    private PreferencesManager mPref;
    private SelectServerTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_server_activity);

        // The message is handled only after onCreate returns, so mPref, assigned below, is already
        // set before the task can deliver a result.
        mHandler.sendEmptyMessage(REQ_SELECT_SERVER);

        mPref = new PreferencesManager(this);
    }

    private void reqServerAddress() {
        mTask = new SelectServerTask(getApplicationContext(), this::moveIntroActivity);
        mTask.execute();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeMessages(REQ_SELECT_SERVER);
        if (mTask != null) {
            mTask.detach();
        }
        super.onDestroy();
    }

    private void moveIntroActivity(String newServerConnect) {
        if (newServerConnect != null) {
            // 서버에서 받은 값을 저장한다.
            mPref.put("IS_NEW_SERVER", newServerConnect);
            startActivity(new Intent(this, IntroActivity.class));
        } else {
            // 예외처리 NULL이면 "Y"를 저장하고 IntroActivity를 호출한다.
            mPref.put("IS_NEW_SERVER", "Y");
            startActivity(new Intent(this, IntroActivity.class));
        }

        // Zero for both animations switches to IntroActivity without a transition.
        overridePendingTransition(0, 0);
        finish();
    }
}
