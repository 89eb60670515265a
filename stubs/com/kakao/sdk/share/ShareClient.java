// Stand-in for the Kakao SDK's ShareClient (not served by the registry): sharing through KakaoTalk
// is available when the com.kakao.talk package is installed; shareDefault answers, later on the
// main looper, with an ACTION_VIEW intent for KakaoTalk whose kakaolink://send address carries the
// app key and the template as JSON (query parameters appkey, template_json and, when given,
// server_callback_args), so the shared text can be read from it.
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.template.model.FeedTemplate;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareClient {

    private static final ShareClient INSTANCE = new ShareClient();

    private ShareClient() {
    }

    public static ShareClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        return KakaoSdk.isKakaoTalkInstalled(context);
    }

    public void shareDefault(Context context, FeedTemplate template, Map<String, String> serverCallbackArgs,
                             Function2<SharingResult, Throwable, Unit> callback) {
        Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("appkey", KakaoSdk.getAppKey())
                .appendQueryParameter("template_json", template.toJson());
        if (serverCallbackArgs != null) {
            uri.appendQueryParameter("server_callback_args", new JSONObject(serverCallbackArgs).toString());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage("com.kakao.talk");
        KakaoSdk.post(() -> callback.invoke(
                new SharingResult(intent, Collections.emptyMap(), Collections.emptyMap()), null));
    }
}
