/*
 * Looks up a member account by the DI value the caller supplies. doInBackground posts it with the
 * client type and app version code as a UTF-8 form, then reads resultInfo, id and regDate from the
 * JSON reply, keeping id and regDate in fields. onPostExecute passes all three to the listener.
 * Because the fields start as null, a request that fails before parsing reports a null result with
 * null id and regDate.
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
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class SearchAllIdTask extends BaseAsyncTask<Void, Void, resultInfo> {
    private static final String TAG = "SearchAllIdTask";

    private final SearchAllIdTaskListener listener;
    /**
     * Sent under the upper-case DI form key; the only caller-supplied input.
     */
    private final String di;
    private String id;
    private String regDate;

    SearchAllIdTask(BaseActivity activity, final SearchAllIdTaskListener listener, final String di)
    {
        super(activity, true, TAG);
        this.listener = listener;
        this.di = di;
        // Explicit nulls so the listener sees null when the reply lacks these values or the
        // request fails.
        id = null;
        regDate = null;
    }

    @Override
    protected void onPostExecute(resultInfo result)
    {
        super.onPostExecute(result);
        listener.onCompleteSearchAllIdTask(result, id, regDate);
    }

    @Override
    protected resultInfo doInBackground(Void... voids)
    {
        Activity activity = getActivity();
        String url = Uri.parse("https://members.service.example/api/new/memberinfo/verify/user").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("DI", di));

        try
        {
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            String response = HttpUtils.post(activity, url, entity, false);
            // An empty or missing reply returns null without touching id or regDate.
            if(response == null || response.isEmpty())
            {
                return  null;
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            JsonObject responseJson = parser.parse(response).getAsJsonObject();
            resultInfo result = gson.fromJson(responseJson.get("resultInfo"), resultInfo.class);
            // A missing id or regDate key yields null for that value without failing the result.
            id = gson.fromJson(responseJson.get("id"), String.class);
            regDate = gson.fromJson(responseJson.get("regDate"), String.class);

            return result;

        }
        catch (Exception e)
        {
            // Failures go to the app logger and the method falls through to return null.
            Log.printStackTraceByException(e);
        }
        return null;
    }

    public interface SearchAllIdTaskListener
    {
        /**
         * id and regDate may be null even when result is not, since each key is read on its own.
         */
        void onCompleteSearchAllIdTask(resultInfo result, String id, String regDate);
    }

}
