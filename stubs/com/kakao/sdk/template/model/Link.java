// Stand-in for the Kakao SDK's template Link (not served by the registry): where a shared message
// leads on the web and in the apps.
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Link {

    private final String webUrl;
    private final String mobileWebUrl;
    private final Map<String, String> androidExecutionParams;
    private final Map<String, String> iosExecutionParams;

    public Link(String webUrl, String mobileWebUrl) {
        this(webUrl, mobileWebUrl, null, null);
    }

    public Link(String webUrl, String mobileWebUrl, Map<String, String> androidExecutionParams, Map<String, String> iosExecutionParams) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
        this.androidExecutionParams = androidExecutionParams;
        this.iosExecutionParams = iosExecutionParams;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("webUrl", webUrl);
        json.put("mobileWebUrl", mobileWebUrl);
        if (androidExecutionParams != null) json.put("androidExecutionParams", new JSONObject(androidExecutionParams));
        if (iosExecutionParams != null) json.put("iosExecutionParams", new JSONObject(iosExecutionParams));
        return json;
    }
}
