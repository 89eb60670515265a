package com.zalvivo.renewal.data.push;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.post.GoodsPushInfo;
import com.zalvivo.renewal.data.json.push.PushToken;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static helpers for the push server: registering the device token, reading and changing what the
 * token receives, goods push requests and the night goods log. Network calls run on the calling
 * thread, so these methods are meant to be called off the main thread.
 */
public class PushManager {
    private static final String LOGTAG = "PushManager";

    private static final String URL_REGISTER_TOKEN = Server.PUSH_SERVER + "/register";
    private static final String URL_GET_TOKEN_STATE = Server.PUSH_SERVER + "/getState";
    private static final String URL_UPDATE_TOKEN_STATE = Server.PUSH_SERVER + "/updateState";

    /**
     * The token is registered as an FCM token.
     */
    public static boolean registerGcmToken(Context context, String token, String oldToken, boolean pushAgree, boolean isPopup) {
        return registerFcmToken(context, token, oldToken, pushAgree, isPopup, true);
    }

    /**
     * Sends the device token, and the replaced one when the token changed, with the push consent.
     * True when the server reports success.
     */
    public static boolean registerFcmToken(Context context, String token, String oldToken, boolean pushAgree, boolean isPopup, boolean isFcm) {
        List<BasicNameValuePair> params = getDefaultParams();
        params.add(new BasicNameValuePair(Const.DEVICE_PUSH_TOKEN, token));
        params.add(new BasicNameValuePair(Const.OLD_DEVICE_PUSH_TOKEN, oldToken == null ? "" : oldToken));
        params.add(new BasicNameValuePair(Const.PUSH_AGREE, String.valueOf(pushAgree)));
        params.add(new BasicNameValuePair(Const.IS_POPUP, String.valueOf(isPopup)));
        params.add(new BasicNameValuePair(Const.IS_FCM, String.valueOf(isFcm)));

        TranResponse response = post(context, URL_REGISTER_TOKEN, params);
        boolean registered = response != null && response.getResultInfo() != null && "성공".equals(response.getResultInfo().errMsg);
        Log.d(LOGTAG, "registerFcmToken registered=" + registered);
        return registered;
    }

    /**
     * What the token receives, or null when the request failed. A refusal gives a PushToken that
     * carries the server's errMsg.
     */
    public static PushToken getMyPushTokenState(Context context, String token) {
        List<BasicNameValuePair> params = getDefaultParams();
        params.add(new BasicNameValuePair(Const.DEVICE_PUSH_TOKEN, token));

        return toPushToken(post(context, URL_GET_TOKEN_STATE, params));
    }

    /**
     * Stores the receive switches for the token and returns the state the server now holds, with
     * the same null and errMsg rules as getMyPushTokenState.
     */
    public static PushToken updatePushTokenState(Context context, String token, boolean isRcvCommunity, boolean isRcvSonography, boolean isRcvMarketing, boolean isRcvHospital, boolean isRcvPregInfant) {
        List<BasicNameValuePair> params = getDefaultParams();
        params.add(new BasicNameValuePair(Const.DEVICE_PUSH_TOKEN, token));
        params.add(new BasicNameValuePair(Const.RCV_COMMUNITY, String.valueOf(isRcvCommunity)));
        params.add(new BasicNameValuePair(Const.RCV_SONOGRAPHY, String.valueOf(isRcvSonography)));
        params.add(new BasicNameValuePair(Const.RCV_MARKETING, String.valueOf(isRcvMarketing)));
        params.add(new BasicNameValuePair(Const.RCV_HOSPITAL, String.valueOf(isRcvHospital)));
        params.add(new BasicNameValuePair(Const.RCV_PREGINFANT, String.valueOf(isRcvPregInfant)));

        return toPushToken(post(context, URL_UPDATE_TOKEN_STATE, params));
    }

    /**
     * Asks for a push when the goods go on sale. On success the schedule comes back with an empty
     * errMsg; a refusal carries the server's errCode and errMsg, and a failed request the network
     * error text. Null only when the answer cannot be read.
     */
    public static GoodsPushInfo applyGoodsPush(Context context, String goodsNo) {
        List<BasicNameValuePair> params = getDefaultParams();
        params.add(new BasicNameValuePair(Const.GOODSNO_SMALL, goodsNo));

        TranResponse response = post(context, Server.SHOPPING_APPLY_GOODS_PUSH, params);
        if (response == null || response.getResultInfo() == null) {
            GoodsPushInfo failed = new GoodsPushInfo();
            failed.errMsg = context.getResources().getString(R.string.network_error);
            return failed;
        }

        if (response.getResultInfo().errCode != null && response.getResultInfo().errCode.contains("0000")) {
            try {
                GoodsPushInfo info = new Gson().fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get(Const.GOODS_PUSH_INFO), GoodsPushInfo.class);
                if (info != null) {
                    info.errCode = response.getResultInfo().errCode;
                    info.errMsg = "";
                }
                return info;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                return null;
            }
        }

        GoodsPushInfo refused = new GoodsPushInfo();
        refused.errCode = response.getResultInfo().errCode;
        refused.errMsg = response.getResultInfo().errMsg;
        return refused;
    }

    /**
     * Logs that the member opened a night-sale goods item. Nothing is reported back.
     */
    public static void logNightGoodsPush(Context context, String memberIdx, String goodsNo) {
        List<BasicNameValuePair> params = getDefaultParams();
        params.add(new BasicNameValuePair(Const.MEMBERIDX, memberIdx));
        params.add(new BasicNameValuePair(Const.GOODSNO, goodsNo));

        post(context, Server.SHOPPING_NIGHT_GOODS_LOG, params);
    }

    private static List<BasicNameValuePair> getDefaultParams() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        return params;
    }

    /**
     * Null when the request fails or throws.
     */
    private static TranResponse post(Context context, String url, List<BasicNameValuePair> params) {
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            return HttpUtils.post2(context, url, entity, true);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return null;
    }

    private static PushToken toPushToken(TranResponse response) {
        if (response == null || response.getResultInfo() == null) {
            return null;
        }

        if ("성공".equals(response.getResultInfo().errMsg)) {
            try {
                PushToken pushToken = new Gson().fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("pushToken"), PushToken.class);
                if (pushToken != null) {
                    pushToken.errMsg = "";
                }
                return pushToken;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
                return null;
            }
        }

        PushToken refused = new PushToken();
        refused.errMsg = response.getResultInfo().errMsg;
        return refused;
    }
}
