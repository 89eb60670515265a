/*
 * Fetches recommended keywords in the background: it posts the client type and version as form
 * fields, parses the JSON reply, and delivers the list on completion. resultInfo is read first,
 * and only when its errMsg equals a fixed success string is the keywords array converted to
 * strings. Otherwise a toast shows that message, or a network error when resultInfo is absent. Any
 * exception, including unparsable JSON, is logged and yields null. onPostExecute passes the
 * result, which may be null, to the listener, or to the owning ShoppingSearchActivity when there
 * is no listener.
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

class RecommendKeywordTask extends BaseAsyncTask<Void, Void, ArrayList<String>> {
    private final RecommendTaskListener listener;

    public RecommendKeywordTask(FragmentActivity activity, RecommendTaskListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onGetRecommentTaskListener(result);
        } else {
            // With a null listener the activity must be a ShoppingSearchActivity; the cast fails
            // for any other activity type.
            ShoppingSearchActivity activity = (ShoppingSearchActivity) getActivity();
            if (activity != null) {
                activity.onGetRecommentTaskListener(result);
            }
        }
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> result = null;
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("clientType", "Android"));
        // The same two form fields go with every request.
        formparams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        try {
            final String urlStr = "https://api.shop.example/api/new/shopping/recomm/keyword";
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams);
            String json = HttpUtils.post(getActivity(), urlStr, entity, true);
            // The reply is parsed twice: here for resultInfo, and again below for keywords.
            resultInfo resultInfo = SaybebeApplication.getGson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("resultInfo"), resultInfo.class);

            if (resultInfo != null) {
                if ("성공".equals(resultInfo.errMsg)) {

                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    JsonElement keywordsElement = jsonObject.get("keywords");
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();

                    // The TypeToken gives Gson the generic list type; a missing keywords key
                    // yields null.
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

        // Stays null on every path except a matching success string with a keywords array.
        return result;
    }

    public interface RecommendTaskListener {
        void onGetRecommentTaskListener(ArrayList<String> result);
    }
}
