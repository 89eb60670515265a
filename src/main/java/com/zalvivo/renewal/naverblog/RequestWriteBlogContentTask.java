/*
 * Posts a title, a category number and contents to the blog write API on a background thread,
 * sending the access token as a Bearer header. writeBlogContent turns every outcome into a
 * NaverBlogWriteResult. Server errors, parse problems and exceptions all fill errorMessage.
 * onPostExecute then reports to the optional listener: it is a success only when errorMessage is
 * empty, and a null result is reported as a generic failure with error code "error".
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
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RequestWriteBlogContentTask extends BaseAsyncTask<Void, Void, NaverBlogWriteResult> {

    private Context mContext;
    private String accessToken = "";
    private String title = "";
    private String content = "";
    private String categoryKey = "";
    private Gson sGson = SaybebeApplication.getGson();

    /**
     * Null when the five-argument constructor is used. The post is still sent, but no one hears
     * the outcome.
     */
    private NaverRequsetBlogWriteResult listener;

    public RequestWriteBlogContentTask(FragmentActivity activity, String token, String title, String content, String categoryKey) {
        this(activity, token, title, content, categoryKey, null);
    }

    public RequestWriteBlogContentTask(FragmentActivity activity, String token, String title, String content, String categoryKey, NaverRequsetBlogWriteResult listener) {
        super(activity);
        mContext = activity;
        setCancelable(false);
        accessToken = token;
        this.title = title;
        this.content = content;
        this.categoryKey = categoryKey;
        this.listener = listener;
    }

    public interface NaverRequsetBlogWriteResult {
        void naverBlogWriteResult(boolean isSuccess, String message,String errorCode,String postUrl);
    }

    @Override
    protected NaverBlogWriteResult doInBackground(Void... params) {
        return writeBlogContent();
    }

    @Override
    protected void onPostExecute(NaverBlogWriteResult result) {
        super.onPostExecute(result);
        // Success is decided only by whether errorMessage is empty. A result from the server with
        // no error gives the listener its postUrl, which may itself be empty.
        if (listener != null) {
            if(result!=null) {
                if (result.errorMessage != null && !"".equals(result.errorMessage)) {
                    listener.naverBlogWriteResult(false,result.errorMessage,result.errorCode,"");
                } else {
                    listener.naverBlogWriteResult(true,"","",result.postUrl);
                }
            }else{
                // Reached when the parsed message object has a null result, because
                // writeBlogContent then returns null.
                listener.naverBlogWriteResult(false,mContext.getResources().getString(R.string.alert_blog_share_fail),"error","");
            }
        }
    }

    private NaverBlogWriteResult writeBlogContent() {
        String headerStr = "Bearer " + accessToken;

        BufferedReader rd = null;
        HttpURLConnection connection = null;
        StringBuilder response = new StringBuilder();
        try {
            String apiURL = "https://openapi.naver.com/blog/writePost.json";
            URL url = new URL(apiURL);

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");

            connection.setRequestProperty("Authorization", headerStr);

            // A null title, content or categoryKey throws here, and the request ends in the
            // failure result at the bottom.
            String titleStr = URLEncoder.encode(title,"UTF-8");
            String contentStr = URLEncoder.encode(content,"UTF-8");

            // The body is form-encoded, so title "a b", category "3" and contents "x&y" become
            // title=a+b&categoryNo=3&contents=x%26y.
            String inputStr = "title=" + titleStr + "&categoryNo=" + URLEncoder.encode(categoryKey,"UTF-8") + "&contents=" + contentStr;

            // setDoOutput must come before getOutputStream, or the body cannot be written.
            // writeBytes keeps only the low byte of each char, which loses nothing here because
            // URL-encoded text is all ASCII.
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(inputStr);
            wr.flush();
            wr.close();

            // Calling getResponseCode after the stream is closed sends the request and waits for
            // the status.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else {
                // A non-200 status reads the error body, so the server's error JSON reaches the
                // parsing below.
                rd = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            }

            String inputLine;
            while ((inputLine = rd.readLine()) != null) {
                response.append(inputLine);
            }
            rd.close();

            String jsonStr = response.toString();
            // A missing error_code field gives null, which sends control to the success branch.
            String errorCode = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("error_code"), String.class);

            if (errorCode != null && !"".equals(errorCode)) {
                NaverBlogWriteResult result = new NaverBlogWriteResult();
                result.errorMessage = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("message"), String.class);
                result.errorCode = errorCode;
                return result;
            }else {

                // If the message field is absent, writeMessage is null, which leads to the
                // posting-failure message below.
                NaverBlogWriteResultMessage writeMessage = sGson.fromJson(new JsonParser().parse(jsonStr).getAsJsonObject().get("message"), NaverBlogWriteResultMessage.class);
                if (writeMessage != null) {
                    return writeMessage.result;
                }else{
                    NaverBlogWriteResult result = new NaverBlogWriteResult();
                    result.errorMessage = mContext.getResources().getString(R.string.desc_blog_posting_fail);
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // 요청 실패 시 성공으로 보고되지 않도록 에러 메시지를 채운다
        NaverBlogWriteResult failResult = new NaverBlogWriteResult();
        failResult.errorMessage = mContext.getResources().getString(R.string.alert_blog_share_fail);
        return failResult;
    }
}
