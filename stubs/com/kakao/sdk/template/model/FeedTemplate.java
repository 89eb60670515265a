// Stand-in for the Kakao SDK's FeedTemplate (not served by the registry): a feed message to share.
// The app passes null for the item content, social counts and button title, so the stand-in
// keeps only content and buttons; toJson() is the stand-in's own, read by the share stand-ins.
package com.kakao.sdk.template.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class FeedTemplate {

    private final Content content;
    private final List<Button> buttons;

    public FeedTemplate(Content content, Object itemContent, Object social, List<Button> buttons, String buttonTitle) {
        this.content = content;
        this.buttons = buttons;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("objectType", "feed");
            json.put("content", content == null ? null : content.toJson());
            if (buttons != null) {
                JSONArray array = new JSONArray();
                for (Button button : buttons) {
                    array.put(button.toJson());
                }
                json.put("buttons", array);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
