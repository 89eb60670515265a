/*
 * Posts a member id and new password as a UTF-8 form to the password-resave endpoint and hands the
 * parsed outcome to a listener. doInBackground builds the form with the client type and app
 * version code, reads the resultInfo object and the isUpdate flag from the JSON reply, and keeps
 * the flag in a field. onPostExecute then passes the result and that flag to the listener. An
 * empty reply or any exception gives a null result.
 */
package com.zalvivo.renewal.account.find;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class ResetPasswordTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "ResetPasswordTask";

    private final ResetPasswordTaskListener listener;
    private final String id;
    private final String pw;
    /**
     * Set by doInBackground and read by onPostExecute; stays false when the request fails before
     * parsing.
     */
    private boolean isUpdate;

    ResetPasswordTask(BaseActivity activity, final ResetPasswordTaskListener listener, final String id, final String pw)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.id = id;
        this.pw = pw;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        listener.onCompleteResetPasswordTask(result, isUpdate);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/resavePassword").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("id", id));
        // The new password travels as the resavePwd form field next to the member id.
        params.add(new BasicNameValuePair("resavePwd", pw));

        try
        {
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            String response = HttpUtils.post(activity, url, entity, false);
            // A null or empty reply ends the task with a null result before any JSON parsing.
            if(response == null || response.length() == 0)
            {
                return null;
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            // The reply must be a JSON object at the top level; anything else throws and is caught
            // below, giving null.
            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);
            isUpdate = gson.fromJson(responseJson.get("isUpdate"), Boolean.class);

            return  result;

        }
        catch (Exception e)
        {
            // The stack trace is printed and control falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    public interface ResetPasswordTaskListener
    {
        /**
         * result is null when the reply was empty or unparsable or the request threw.
         */
        void onCompleteResetPasswordTask(resultInfo result, boolean isUpdate);
    }

}
