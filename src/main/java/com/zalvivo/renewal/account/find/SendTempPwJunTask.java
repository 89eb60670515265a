/*
 * Posts a member id and an email address to the temporary-password endpoint. doInBackground sends
 * them with the client type and app version code as a UTF-8 form and returns only the resultInfo
 * object from the JSON reply; onPostExecute forwards it to the listener. It keeps no other reply
 * values, so the listener receives the result alone, null on an empty reply or any exception.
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

class SendTempPwJunTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "SendTempPwJunTask";

    private final SendTempPwJunTaskListener listener;
    private final String email;
    private final String id;

    /**
     * Parameters arrive as id then email and are stored without checks.
     */
    SendTempPwJunTask(BaseActivity activity, final SendTempPwJunTaskListener listener, final String id, final String email)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.id = id;
        this.email = email;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        listener.onCompleteSendTempPwJunTask(result);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/sendJunTempPassword").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("email", email));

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

            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            // Only resultInfo is read; other keys in the reply are ignored, and a missing key
            // gives null.
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);

            return  result;

        }
        catch (Exception e)
        {
            // The stack trace is printed and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    public interface SendTempPwJunTaskListener
    {
        /**
         * result is null when the reply was empty or unparsable or the request threw.
         */
        void onCompleteSendTempPwJunTask(resultInfo result);
    }
}
