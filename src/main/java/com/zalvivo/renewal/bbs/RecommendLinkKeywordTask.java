/*
 * Fetches the recommended link keywords using the same request and parsing steps as the shopping
 * keyword task, against a different endpoint. Only a reply whose resultInfo errMsg equals the
 * fixed success string yields a list. Other replies show a toast, and exceptions are logged, with
 * null returned in each of these cases. With no listener the result is simply dropped; there is no
 * fallback to the activity.
 */
package com.zalvivo.renewal.bbs;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class RecommendLinkKeywordTask extends BaseAsyncTask<Void, Void, ArrayList<String>> {
    private final RecommendLinkKeywordTaskListener listener;

    public RecommendLinkKeywordTask(FragmentActivity activity, RecommendLinkKeywordTaskListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);

        // A null listener means the result, including a null one, goes nowhere.
        if (listener != null) {
            listener.onGetRecommendLinkKeywordTaskListener(result);
        }
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> result = null;
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("clientType", "Android"));
        formparams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        try {
            final String urlStr = "https://api.shop.example/api/new/link/recommend/keyword/list";
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams);
            String json = HttpUtils.post(getActivity(), urlStr, entity, true);
            // If the reply is not a JSON object, this throws; the catch below logs it and null is
            // returned.
            resultInfo resultInfo = SaybebeApplication.getGson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("resultInfo"), resultInfo.class);

            if (resultInfo != null) {
                if ("성공".equals(resultInfo.errMsg)) {

                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    JsonElement keywordsElement = jsonObject.get("keywords");
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();

                    // A missing keywords key makes Gson return null rather than an empty list.
                    result = SaybebeApplication.getGson().fromJson(keywordsElement, listType);

                } else {
                    ((BaseActivity) getActivity()).showToastMessage(resultInfo.errMsg);
                }

            } else {
                ((BaseActivity) getActivity()).showToastMessage(getActivity().getResources().getString(R.string.network_error));
            }


        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return result;
    }

    public interface RecommendLinkKeywordTaskListener {
        void onGetRecommendLinkKeywordTaskListener(ArrayList<String> result);
    }
}
