// Stand-in for the Kakao SDK's WebSharerClient (not served by the registry): the web page address
// for sharing without KakaoTalk, carrying the app key and the template as JSON (query parameters
// app_key and template_json).
package com.kakao.sdk.share;

import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.template.model.FeedTemplate;

public final class WebSharerClient {

    private static final WebSharerClient INSTANCE = new WebSharerClient();

    private WebSharerClient() {
    }

    public static WebSharerClient getInstance() {
        return INSTANCE;
    }

    public Uri makeDefaultUrl(FeedTemplate template) {
        return Uri.parse("https://sharer.kakao.com/picker/link").buildUpon()
                .appendQueryParameter("app_key", KakaoSdk.getAppKey())
                .appendQueryParameter("template_json", template.toJson())
                .build();
    }
}
