/*
 * Fetches the logged-in user's profile with the access token as a Bearer header on a background
 * thread and hands a NaverUserInfo to an optional listener. The listener always receives a
 * non-null object. With resultcode "00" it holds the profile. With any other code it holds only
 * the server message. After an exception it holds only a generic retry message, and resultcode
 * stays empty.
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequsetUserInfoTask extends BaseAsyncTask<Void, Void, NaverUserInfo> {

    private Context mContext;
    private String accessToken = "";
    private Gson sGson = SaybebeApplication.getGson();

    /**
     * Null when the two-argument constructor is used, in which case the result is dropped.
     */
    private NaverBlogUserInfoTaskListener listener;

    public RequsetUserInfoTask(FragmentActivity activity, String token) {
        this(activity, token, null);
    }

    public RequsetUserInfoTask(FragmentActivity activity, String token, NaverBlogUserInfoTaskListener listener) {
        super(activity);
        mContext = activity;
        setCancelable(false);
        accessToken = token;
        this.listener = listener;
    }

    public interface NaverBlogUserInfoTaskListener {
        void naverBlogUserInfo(NaverUserInfo userInfo);
    }

    @Override
    protected NaverUserInfo doInBackground(Void... params) {
        return getUserInfo();
    }

    @Override
    protected void onPostExecute(NaverUserInfo result) {
        // This runs on the UI thread, so the listener can update views directly.
        super.onPostExecute(result);
        if (listener != null) {
            listener.naverBlogUserInfo(result);
        }
    }

    private NaverUserInfo getUserInfo() {
        String headerStr = "Bearer " + accessToken;

        BufferedReader rd = null;
        HttpURLConnection con = null;
        StringBuilder response = new StringBuilder();
        try {
            String apiURL = "https://openapi.naver.com/v1/nid/me";
            URL url = new URL(apiURL);

            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");

            con.setRequestProperty("Authorization", headerStr);

            int responseCode = con.getResponseCode();
            // For a non-200 status the error body is read instead, so its resultcode and message
            // are still parsed. A null error stream throws, and the generic message is used
            // instead.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
            } else {
                rd = new BufferedReader(new InputStreamReader(con.getErrorStream()));
            }

            String inputLine;

            while ((inputLine = rd.readLine()) != null) {
                response.append(inputLine);
            }
            rd.close();

            String jsonStr = response.toString();
            NaverUserInfo userInfo;

            // Both values come from the top level of the body. A missing field becomes null, and a
            // null resultcode fails the "00" test below.
            String resultCode = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("resultcode"), String.class);
            String message = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("message"), String.class);

            if ("00".equals(resultCode)) {
                // A body like {"resultcode":"00","message":"success","response":{...}} fills the
                // profile from the nested response object. If response is missing, userInfo is
                // null, the next line throws, and the catch gives the generic result.
                userInfo = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("response"), NaverUserInfo.class);
                // The nested response object has no resultcode, so it is copied from the outer
                // body.
                userInfo.resultcode = resultCode;
            } else {
                userInfo = new NaverUserInfo();
            }
            // Set on both branches, so failure callers still get the server's message.
            userInfo.message = message;

            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        NaverUserInfo userInfo = new NaverUserInfo();
        // resultcode is left as its empty default here, so a caller that checks for "00" sees this
        // as a failure.
        userInfo.message = mContext.getResources().getString(R.string.alert_temporary_error_re_try);

        return userInfo;
    }
}
