// Stand-in for the Kakao SDK's template Content (not served by the registry): the title, image and
// link of a shared feed message.
package com.kakao.sdk.template.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Content {

    private final String title;
    private final String imageUrl;
    private final Link link;
    private final String description;
    private final Integer imageWidth;
    private final Integer imageHeight;

    public Content(String title, String imageUrl, Link link, String description, Integer imageWidth, Integer imageHeight) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.description = description;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("imageUrl", imageUrl);
        json.put("link", link == null ? null : link.toJson());
        json.put("description", description);
        json.put("imageWidth", imageWidth);
        json.put("imageHeight", imageHeight);
        return json;
    }
}
