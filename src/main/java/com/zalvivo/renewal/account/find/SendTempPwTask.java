/*
 * Posts a member id and name to the temporary-password endpoint and reports the outcome together
 * with an isUpdate flag. doInBackground sends the UTF-8 form with client type and app version
 * code, parses resultInfo and the optional isUpdate boolean, and stores the flag in a field.
 * onPostExecute passes the result and the flag to the listener. The flag starts false and becomes
 * true only when the reply says so.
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

class SendTempPwTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "SendTempPwTask";

    private final SendTempPwTaskListener listener;
    private final String id;
    private final String name;
    /**
     * Set by doInBackground from the reply and read by onPostExecute when it calls the listener.
     */
    private boolean isUpdate;

    SendTempPwTask(BaseActivity activity, final SendTempPwTaskListener listener, final String id, final String name)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.id = id;
        this.name = name;
        // Gives false to a request that fails before the flag is parsed.
        isUpdate = false;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        listener.onCompleteSendTempPwTask(result, isUpdate);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/sendTempPassword").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("id", id));
        // id and name are sent in the same order the constructor takes them.
        params.add(new BasicNameValuePair("name", name));

        try
        {
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            String response = HttpUtils.post(activity, url, entity, false);
            if(response == null || response.length() == 0)
            {
                return null;
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            // A missing resultInfo key gives a null result even when isUpdate is present.
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);
            // A missing or null "isUpdate" leaves isUpdate false and keeps the parsed result.
            Boolean updateFlag = gson.fromJson(responseJson.get("isUpdate"), Boolean.class);
            isUpdate = updateFlag != null && updateFlag;

            return  result;

        }
        catch (Exception e)
        {
            // Exceptions, including a reply that is not a JSON object, are printed and the method
            // returns null with isUpdate left false.
            e.printStackTrace();
        }

        return null;
    }

    public interface SendTempPwTaskListener
    {
        /**
         * isUpdate is false when the request or parsing failed; result can be null while the flag
         * is true only if the reply omits resultInfo.
         */
        void onCompleteSendTempPwTask(resultInfo result, boolean isUpdate);
    }
}
