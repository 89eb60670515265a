/*
 * Fetches advertising banner data and reports banner events over HTTP instead of through a content
 * provider. getAdBannerInfo posts client identification as a form, parses the JSON reply, and
 * returns either the banner list or a one-element placeholder carrying an error message.
 * AdBannerEventLogSend posts a log entry and ignores the reply. The row-mapping hooks inherited
 * from AbstractDao all return null.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BannerServiceProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AdBannerDao extends AbstractDao<AdBannerInfo> {
    public static Uri AdBannerInfoUrl = BannerServiceProvider.AdBannerList;
    public static Uri AdBannerLog = BannerServiceProvider.AdBannerLog;

    public AdBannerDao(Context context) {
        super(context);
    }

    /**
     * Callers must check errMsg. On a non-success reply the list holds one placeholder whose
     * errMsg is the server message. On any exception its errMsg is the raw response body, or a
     * retry message when no body arrived. A success reply can still yield an empty list.
     */
    public ArrayList<AdBannerInfo> getAdBannerInfo(String userId) {
        Uri AdBannerUrl = BaseProvider.getHttpAppBannerBaseUri(AdBannerInfoUrl);
        AdBannerUrl = AdBannerUrl.buildUpon().build();
        String urlString = AdBannerUrl.toString();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String result = null;
        ArrayList<AdBannerInfo> adinfo;

        nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
        nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        if (userId != null && userId.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
        }

        try {
            UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            result = HttpUtils.post(mContext, urlString, httpEntity, false);

            JsonObject object = JsonParser.parseString(result).getAsJsonObject();
            resultInfo resultInfo = sGson.fromJson(object.get("resultInfo"), resultInfo.class);

            // Success is recognised either by the escaped literal or by the word success in any
            // letter case; any other errMsg takes the placeholder branch.
            if("\uc131\uacf5".equals(resultInfo.errMsg) || "success".equalsIgnoreCase(resultInfo.errMsg)){
                adinfo = sGson.fromJson(JsonParser.parseString(result).getAsJsonObject().get("adInfoList"), new TypeToken<ArrayList<AdBannerInfo>>(){}.getType());

                // totRatio is read as a boxed Integer and then unboxed, so a reply without it
                // throws and falls into the catch below; a missing adInfoList does the same once
                // size() is called.
                int totRatio = sGson.fromJson(JsonParser.parseString(result).getAsJsonObject().get("totRatio"), Integer.class);

                // The total ratio is stored only on the first banner: in a list of three, element
                // 0 gets totRatio and the others keep their default.
                if (adinfo.size() > 0) {
                    adinfo.get(0).totRatio = totRatio;
                }
            } else {
                adinfo = new ArrayList<AdBannerInfo>();
                AdBannerInfo adBannerInfo = new AdBannerInfo();  // add dummy
                adBannerInfo.errMsg = resultInfo.errMsg;
                adinfo.add(adBannerInfo);
            }
        } catch(Exception e){
            adinfo= new ArrayList<AdBannerInfo>();
            AdBannerInfo adBannerInfo = new AdBannerInfo();  // add dummy
            if( result != null && result.length()>0) {
                adBannerInfo.errMsg = result;
            } else {
                adBannerInfo.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
            }
            adinfo.add(adBannerInfo);
        }
        return adinfo;
    }


    /**
     * No provider backs this DAO, so the inherited insert, update, delete and load helpers get
     * null URIs and values from these hooks.
     */
    @Override
    public Uri getContentUri(AdBannerInfo object) {
        return null;
    }

    @Override
    protected ContentValues toContentValues(AdBannerInfo object) {
        return null;
    }

    @Override
    public Cursor buildCursor(Collection<AdBannerInfo> object) {
        return null;
    }

    @Override
    public AdBannerInfo buildObject(Cursor cursor) {
        return null;
    }

    /**
     * Fire-and-forget call: posts logType and adNumber with the client fields, discards the reply
     * and only prints failures.
     */
    public void AdBannerEventLogSend(String adNumber, String logType){
        Uri AdBannerUrl = BaseProvider.getHttpAppBannerBaseUri(AdBannerLog);
        AdBannerUrl = AdBannerUrl.buildUpon().build();
        String urlString = AdBannerUrl.toString();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
        nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nameValuePairs.add(new BasicNameValuePair("logType", logType));
        nameValuePairs.add(new BasicNameValuePair("adNumber", adNumber));

        try {
            UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            HttpUtils.post(mContext, urlString, httpEntity, false);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
