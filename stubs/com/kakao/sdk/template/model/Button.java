// Stand-in for the Kakao SDK's template Button (not served by the registry): a titled link under a
// shared message.
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Button {

    private final String title;
    private final Link link;

    public Button(String title, Link link) {
        this.title = title;
        this.link = link;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("link", link == null ? null : link.toJson());
        return json;
    }
}
