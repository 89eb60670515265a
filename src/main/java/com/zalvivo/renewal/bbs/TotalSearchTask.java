/*
 * Runs the combined keyword search off the main thread and delivers the result on completion. It
 * posts the client type, app version, keyword and a count of three to the "/new/search/all"
 * endpoint, then reads the response's "resultInfo" object. When its errMsg equals a fixed literal,
 * the whole response is mapped onto TotalSearch; otherwise, or on any exception, a TotalSearch
 * carrying only errMsg is built. The result goes to the listener if one was given, else to the
 * owning TotalSearchActivity.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.TotalSearch;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class TotalSearchTask extends BaseAsyncTask<Void, Void, TotalSearch> {

    private String strKeyword = "";
    private Context mContext;
    private TotalSeaarchTaskListener listener;


    private Gson sGson;

    public interface TotalSeaarchTaskListener {
        void processTotalSearchResult(TotalSearch result);
    }

    public TotalSearchTask(TotalSearchActivity activity, String strKeyword) {
        this(activity, strKeyword, null);
    }

    public TotalSearchTask(TotalSearchActivity activity, String strKeyword,TotalSeaarchTaskListener listener) {
        super(activity);
        this.sGson = SaybebeApplication.getGson();
        this.mContext = activity;
        this.strKeyword = strKeyword;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(TotalSearch totalSearch) {
        super.onPostExecute(totalSearch);
        // A given listener takes precedence, and the activity is then never called directly.
        if (listener != null){
            listener.processTotalSearchResult(totalSearch);
        }
        else{
            TotalSearchActivity totalSearchActivity = ((TotalSearchActivity) getActivity());
            // The instanceof check is false for null, so nothing is delivered when getActivity
            // returns null.
            if (totalSearchActivity instanceof TotalSearchActivity) {
                totalSearchActivity.processTotalSearchResult(totalSearch);
            }
        }
    }

    @Override
    protected TotalSearch doInBackground(Void... params) {
        Uri.Builder uriBuilder = BaseProvider.getHttpBaseUri(Uri.parse("/new/search/all")).buildUpon();
        String strFullUrl = uriBuilder.build().toString();

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();

        postParams.add(new BasicNameValuePair("clientType", "Android"));
        postParams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        postParams.add(new BasicNameValuePair("keyword", strKeyword));
        // The server is asked for three results per category.
        postParams.add(new BasicNameValuePair("searchCnt", "3"));

        TotalSearch totalSearch = null;
        String strResponse = null;

        try {
            strResponse = HttpUtils.post(mContext, strFullUrl, new UrlEncodedFormEntity(postParams, "UTF-8"));
            // A response without "resultInfo" makes fromJson return null, so reading errMsg
            // throws, and the catch then stores the raw response text as the error.
            JsonElement resultInfoJson = new JsonParser().parse(strResponse).getAsJsonObject().get("resultInfo");
            resultInfo resultInfo = sGson.fromJson(resultInfoJson, resultInfo.class);

            // Only an exact match of errMsg with this literal counts as success; any other value
            // becomes the error text of an otherwise empty result.
            if ("\uc131\uacf5".equals(resultInfo.errMsg)) {
                JsonParser jsonParser = new JsonParser();
                totalSearch = sGson.fromJson(jsonParser.parse(strResponse), TotalSearch.class);
            } else {
                totalSearch = new TotalSearch();
                totalSearch.errMsg = resultInfo.errMsg;
            }
        } catch (Exception e) {
            totalSearch = new TotalSearch();

            // The raw response, when there is one, becomes the error text, for example when it
            // isn't JSON; an empty or absent response falls back to the localized retry message.
            if (strResponse != null && strResponse.length() > 0) {
                totalSearch.errMsg = strResponse;

            } else {
                totalSearch.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
            }
        }

        // Never null: every path builds a TotalSearch, so callers can always read errMsg.
        return totalSearch;
    }

}
