/*
 * Posts the client type and app version as a UTF-8 form to the studio-term check endpoint on this
 * thread and parses the JSON reply with Gson. If the reply's resultInfo carries the fixed Korean
 * success text, the whole reply becomes a StudioAgree. That object goes into the application-wide
 * static field and is saved as JSON in preferences under STUDIO_AGREE_INFO. Any other parsed reply
 * clears that preference to an empty string. The listener, when set, is called last on this
 * background thread with the decoded object or null.
 */
package com.zalvivo.renewal.data.thread;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AppStudioAgreeThread extends Thread {

    /**
     * Called on the worker thread, not the UI thread, so implementations that touch views need to
     * post back to it.
     */
    public static interface AppStudioAgreeTaskListener {
        void onCompleteLoadStudioAgreeTask(StudioAgree result);
    }

    private final AppStudioAgreeTaskListener listener;
    /**
     * Held weakly so a running request does not keep the activity alive; get() may then return
     * null, and that null is passed on as is.
     */
    private final WeakReference<BaseActivity> referenceActivity;

    public AppStudioAgreeThread(final BaseActivity activity, final AppStudioAgreeTaskListener listener) {
        this.listener = listener;
        referenceActivity = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void run() {
        // Stays null unless the success branch below decodes a reply.
        StudioAgree result = null;

        String url;
        url = Uri.parse("https://forward.api-service.example/api/new/member/auth/checkStudioTerm").toString();

        // request params
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        try {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            final String response = HttpUtils.post(referenceActivity.get(), url, entity, true);

            // A null or empty body skips parsing and leaves the stored preference as it was.
            if (response != null && response.length() > 0) {
                PreferencesManager pm = new PreferencesManager(referenceActivity.get());
                final JsonElement json = new JsonParser().parse(response);
                final JsonObject returnObject = json.getAsJsonObject();
                // Gson returns null for a missing resultInfo key, which leads to the empty-string
                // branch below.
                resultInfo resultInfo = (new Gson()).fromJson(returnObject.get("resultInfo"), resultInfo.class);

                if (resultInfo != null) {
                    if ("성공".equals(resultInfo.errMsg)) {
                        // Decodes the full response text, not a sub-object, so StudioAgree maps
                        // the top-level fields.
                        result = (new Gson()).fromJson(response, StudioAgree.class);
                        SaybebeApplication.mStudioAgree = result;
                        pm.put("STUDIO_AGREE_INFO", SaybebeApplication.sGson.toJson(SaybebeApplication.mStudioAgree));
                    } else {
                        pm.put("STUDIO_AGREE_INFO", "");
                    }
                } else {
                    pm.put("STUDIO_AGREE_INFO", "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != listener) {
            listener.onCompleteLoadStudioAgreeTask(result);
        }
    }
}
