/*
 * Fetches the user's blog categories on a background thread, sending the access token as a Bearer
 * header, and hands the list to an optional listener. The listener always gets a non-null list. A
 * server error comes back as a single category carrying errorCode and errorMessage. Any exception,
 * whether from the network, JSON parsing or a null argument, gives an empty list.
 */
package com.zalvivo.renewal.naverblog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseAsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The result type is the category list, which onPostExecute passes on unchanged.
 */
public class RequestGetBlogCategoryTask extends BaseAsyncTask<Void, Void, ArrayList<NaverBlogCategory>> {

    private Context mContext;
    private String accessToken = "";
    private String userId = "";
    private Gson sGson = SaybebeApplication.getGson();

    /**
     * May be null; the request still runs, but no one receives the result.
     */
    private NaverGetBlogCategoryTaskListener listener;

    public RequestGetBlogCategoryTask(FragmentActivity activity, String token, String id, NaverGetBlogCategoryTaskListener listener) {
        super(activity);
        mContext = activity;
        setCancelable(false);
        accessToken = token;
        userId = id;
        this.listener = listener;
    }

    public interface NaverGetBlogCategoryTaskListener {
        void naverBlogCategoryInfo(ArrayList<NaverBlogCategory> categoryInfoList);
    }

    @Override
    protected ArrayList<NaverBlogCategory> doInBackground(Void... params) {
        return getBlogCategory(accessToken, userId);
    }

    @Override
    protected void onPostExecute(ArrayList<NaverBlogCategory> result) {
        // This runs on the UI thread, so the listener can update views directly.
        super.onPostExecute(result);
        if (listener != null) {
            listener.naverBlogCategoryInfo(result);
        }
    }

    private ArrayList<NaverBlogCategory> getBlogCategory(String token, String id) {
        // Returned on every path. It stays empty if an exception happens before anything is added.
        ArrayList<NaverBlogCategory> caterotyList = new ArrayList<>();
        String headerStr = "Bearer " + token;

        BufferedReader rd = null;
        HttpURLConnection connection;
        StringBuilder response = new StringBuilder();
        try {
            // A null id throws here, and the catch returns the empty list before any request is
            // made.
            String blogId = id.split("@")[0];

            String apiURL = "https://openapi.naver.com/blog/listCategory.json";
            URL url = new URL(apiURL);

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");

            connection.setRequestProperty("Authorization", headerStr);

            int responseCode = connection.getResponseCode();
            // For a non-200 status the error body is read instead, so the server's error JSON is
            // still parsed below. If getErrorStream returns null, the reader throws and the list
            // stays empty.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else {
                rd = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            }

            String inputLine;

            while ((inputLine = rd.readLine()) != null) {
                response.append(inputLine);
            }
            rd.close();

            String jsonStr = response.toString();

            NaverBlogCategoryInfo categoryInfo = new NaverBlogCategoryInfo();

            // If the body has no error_code field, get returns null, Gson turns that into null,
            // and the else branches run.
            String errorCode = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("error_code"), String.class);

            if (errorCode != null && !"".equals(errorCode)) {
                // A failure entry has an empty name and categoryNo and keeps the default open and
                // non-group flags.
                NaverBlogCategory errorCategory = new NaverBlogCategory();
                errorCategory.errorMessage = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("message"), String.class);
                errorCategory.errorCode = errorCode;
                caterotyList.add(errorCategory);
            } else if (jsonStr != null && jsonStr.length() > 0) {
                // A body like {"message":{"result":[{"categoryNo":"1","name":"Diary"}]}} gives one
                // category. If result is missing, addAll throws and the catch leaves the list
                // empty.
                categoryInfo = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("message"), NaverBlogCategoryInfo.class);
                caterotyList.addAll(categoryInfo.result);
            } else {
                NaverBlogCategory errorCategory = new NaverBlogCategory();
                errorCategory.errorMessage = mContext.getResources().getString(R.string.desc_blog_category_list_search_fail);
                caterotyList.add(errorCategory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return caterotyList;
    }
}
