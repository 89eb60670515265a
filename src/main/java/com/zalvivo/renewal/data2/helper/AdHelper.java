/*
 * Fetches the ad list from the ads endpoint and stores it on the device. loadAd builds a helper
 * with a private listener and calls post(Handler, Bundle), which RESTHelper sends as a list
 * request, so parseJsonString yields an ArrayList of Ad. When the receiver reports success, the
 * listener saves each ad through AdDao and then removes expired entries.
 */
package com.zalvivo.renewal.data2.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.renewal.data.json.ad.Ad;
import com.zalvivo.renewal.data2.dao.AdDao;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

public class AdHelper extends RESTHelper<Ad> {
    private static final String TAG = "AdHelper";
    private static final Uri uri = Uri.parse("https://api.service.example/api/ads");

    public AdHelper(Context context, RestRequestListener<Ad> listener) {
        super(context, Ad.class, listener);
        // Overrides the base default of true, and this value is handed to every request sent
        // through this helper.
        mSecure = false;
    }

    @Override
    protected Uri getBaseUrl(Ad item) {
        // A null item addresses the collection. Otherwise the item's id is appended as one more
        // path segment, e.g. id 42 becomes a final segment 42 after ads.
        if (item == null)
            return uri;
        else
            return Uri.withAppendedPath(uri, item.id);
    }

    @Override
    protected Bundle getEntity(Ad item) {
        return null;
    }

    @Override
    protected Object parseJsonString(String str, int restResultType) {
        // Only list results are parsed, and any other result type gives the listener a null
        // object.
        if (restResultType == RESTHelper.REST_RESULT_TYPE_GET_LIST)
            return getGson().fromJson(str, new TypeToken<ArrayList<Ad>>() {
            }.getType());

        return null;
    }
    public static void loadAd(Context context){
        Log.d(TAG, "loadAd ");
        ADListener listener = new ADListener(context);
        AdHelper ah = new AdHelper(context, listener);
        // With a null Handler, the ResultReceiver runs onReceiveResult on whichever thread sends
        // the result.
        ah.post(null, (Bundle) null);
    }

    private static class ADListener implements RESTHelper.RestRequestListener<Ad> {

        private Context mContext;
        public ADListener(Context context){
            mContext = context;
        }

        @Override
        public void onChanged() {
        }

        @Override
        public void onFinished(int code, int resultType, Object obj) {
            Log.d(TAG, "onFinished "+"code:"+code+" data:"+obj);
            ArrayList<Ad> ads = (ArrayList<Ad>) obj;
            AdDao dao = new AdDao(mContext);
            if (ads != null)
                for (Ad ad : ads){
                    Log.d(TAG, "onFinished "+"ad:"+ad);
                    // Each save is guarded on its own, so one failing ad is logged and the
                    // remaining ads are still stored.
                    try {
                        dao.save(ad);
                    } catch (Exception e) {
                        Log.d(TAG, "onFinished "+"exception:"+e);
                    }
                }
            // Runs even when the parsed list is null, so expired ads are pruned after each reply
            // that reaches onFinished.
            dao.removeExpired();
        }
    };
}
