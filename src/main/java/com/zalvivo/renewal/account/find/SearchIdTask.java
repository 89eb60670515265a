/*
 * Searches for member ids matching a name and birthday. doInBackground posts both with the client
 * type and app version code as a UTF-8 form, then reads resultInfo and the userInfoList array from
 * the JSON reply. The list is kept in a field that onPostExecute hands to the listener together
 * with the result. When the request fails the list stays null, so a listener can receive a null
 * list as well as a null result.
 */
package com.zalvivo.renewal.account.find;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.json.common.IdSearchInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class SearchIdTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "SearchIdTask";

    private final SearchIdTaskListener listener;
    private final String name;
    private final String birthday;
    /**
     * Matched entries from the reply; null until parsed and null when userInfoList is absent.
     */
    private ArrayList<IdSearchInfo> userIfList;

    SearchIdTask(BaseActivity activity, final SearchIdTaskListener listener, final String name, final String birthday)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.name = name;
        this.birthday = birthday;
        userIfList = null;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        listener.onCompleteSearchIdTask(result, userIfList);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/searchId").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("name", name));
        // name and birthday are sent as given; no format check is made here.
        params.add(new BasicNameValuePair("birthday", birthday));

        try
        {
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            String response = HttpUtils.post(activity, url, entity, false);
            if(response == null || response.isEmpty())
            {
                return  null;
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);
            // The TypeToken keeps the element type, so each array entry is built as an
            // IdSearchInfo rather than a generic map; an absent key leaves the list null.
            userIfList = gson.fromJson(responseJson.get("userInfoList"), new TypeToken<ArrayList<IdSearchInfo>>(){}.getType());

            return result;

        }
        catch (Exception e)
        {
            // Logged through the app's logger; control reaches the final return null.
            Log.printStackTraceByException(e);
        }
        return null;
    }

    public interface SearchIdTaskListener
    {
        /**
         * Both arguments may be null; an empty array in the reply gives an empty list rather than
         * null.
         */
        void onCompleteSearchIdTask(resultInfo result, ArrayList<IdSearchInfo> userIfList);
    }

}
