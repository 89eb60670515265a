/*
 * Asks the first-coupon endpoint on its own thread whether a first-coupon alert should be shown,
 * sending the same client type and version form. The answer is true only when the reply's
 * resultInfo holds the fixed Korean success text and its showFirstCouponAlert field decodes to
 * true. Every other path, including an empty body or a thrown exception, leaves false. The
 * listener, when set, receives that flag on this background thread.
 */
package com.zalvivo.renewal.data.thread;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CheckFirstCouponThread extends Thread {

    public static interface CheckFirstCouponThreadListener {
        void onCompleteCheckFirstCouponThread(boolean result);
    }

    private final CheckFirstCouponThreadListener listener;
    private final WeakReference<BaseActivity> referenceActivity;

    public CheckFirstCouponThread(final BaseActivity activity, final CheckFirstCouponThreadListener listener) {
        this.listener = listener;
        referenceActivity = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void run() {
        // False is the fallback for every failure path.
        boolean result = false;

        String url;
        url = Uri.parse("https://forward.api-service.example/api/new/member/checkFirstCoupon").toString();

        // request params
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        try {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            final String response = HttpUtils.post(referenceActivity.get(), url, entity, true);

            if (response != null && response.length() > 0) {
                PreferencesManager pm = new PreferencesManager(referenceActivity.get());
                final JsonElement json = new JsonParser().parse(response);
                final JsonObject returnObject = json.getAsJsonObject();
                // A missing resultInfo key decodes to null and skips the success branch.
                resultInfo resultInfo = (new Gson()).fromJson(returnObject.get("resultInfo"), resultInfo.class);

                if (resultInfo != null) {
                    if ("성공".equals(resultInfo.errMsg)) {
                        // Decoded as a Boolean and unboxed into the primitive; a missing key gives
                        // null, whose unboxing throws inside the try and leaves result false.
                        result = (new Gson()).fromJson(returnObject.get("showFirstCouponAlert"), Boolean.class);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != listener) {
            listener.onCompleteCheckFirstCouponThread(result);
        }
    }
}
