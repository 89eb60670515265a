package com.zalvivo.renewal;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.lang.ref.WeakReference;

/**
 * Asks the server-down page whether the service is stopped for maintenance. The listener gets the
 * page's "canUseServer" flag ("Y" while the service is down) and its "errorMsg" text; a failed
 * request or an unreadable answer gives null for both.
 */
public class ServerDownCheckTask extends AsyncTask<Void, Void, String[]> {
    private static final String TAG = "ServerDownCheckTask";

    public interface ServerDownCheckTaskListener {
        void onCompleteServerDownCheck(String canUseServer, String errorMsg);
    }

    /**
     * Held weakly so a pending check does not keep the activity alive.
     */
    private final WeakReference<Context> contextWeakReference;
    private final ServerDownCheckTaskListener listener;

    public ServerDownCheckTask(Context context, ServerDownCheckTaskListener listener) {
        contextWeakReference = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(Void... v) {
        String canUseServer = null;
        String errorMsg = null;

        try {
            String response = HttpUtils.retrieveStream(contextWeakReference.get(), Server.SERVER_DOWN_CHECK_URL, false);
            JsonObject object = JsonParser.parseString(response).getAsJsonObject();
            canUseServer = asString(object.get("canUseServer"));
            errorMsg = asString(object.get("errorMsg"));
        } catch (Exception e) {
            Log.d(TAG, "server down check failed: " + e);
        }

        return new String[]{canUseServer, errorMsg};
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onCompleteServerDownCheck(result[0], result[1]);
        }
    }

    private static String asString(JsonElement element) {
        return (element == null || element.isJsonNull()) ? null : element.getAsString();
    }
}
