/*
 * Starts password recovery for a member id and name. doInBackground posts them with the client
 * type and app version code as a UTF-8 form, then parses resultInfo plus the hp and email strings
 * from the JSON reply into fields. onPostExecute passes the result, email and hp to the listener,
 * email before hp. A request that fails before parsing reports a null result with both values
 * null.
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

class SearchPasswordTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "SearchPasswordTask";

    private final SearchPasswordTaskListener listener;
    private final String name;
    private final String id;
    private String hp;
    private String email;

    /**
     * Takes id before name, the same order as the form fields; swapping the arguments at a call
     * site would send each value under the other key.
     */
    SearchPasswordTask(BaseActivity activity, final SearchPasswordTaskListener listener, final String id, final String name)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.name = name;
        this.id = id;
        hp = null;
        email = null;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        // Argument order is email then hp, the reverse of the parse order below; the listener must
        // follow the interface order.
        listener.onCompleteSearchPasswordTask(result, email, hp);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/searchPassword").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("name", name));

        try
        {
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            String response = HttpUtils.post(activity, url, entity, false);
            // A null or empty reply returns null before any JSON parsing.
            if(response == null || response.length() == 0)
            {
                return null;
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);
            // Absent keys give null, so a non-null result can still come with a null hp or email.
            hp = gson.fromJson(responseJson.get("hp"), String.class);
            email = gson.fromJson(responseJson.get("email"), String.class);

            return  result;

        }
        catch (Exception e)
        {
            // The stack trace is printed rather than sent to the app logger, and the method
            // returns null.
            e.printStackTrace();
        }

        return null;
    }

    public interface SearchPasswordTaskListener
    {
        void onCompleteSearchPasswordTask(resultInfo result, String email, String hp);
    }
}
