// Stand-in for Twitter's REST API (api.twitter.com, which cannot be had): the status update with
// an image that the app's shares post through twitter4j (TwitterShareTask, ImageUpload).
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * statuses/update_with_media.json keeps the status text and the image of the OAuth token's user
 * and answers the status in Twitter's shape (id, text, created_at, user). A request without an
 * oauth_token is refused with Twitter's 401 "Invalid or expired token".
 */
public final class TwitterEndpoints {

    public static class Tweet {
        public long id;
        public String token;
        public String text;
        public byte[] media;
    }

    public static class Data {
        public final List<Tweet> tweets = new ArrayList<>();
        private long nextId = 1000000000000000001L;
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    private TwitterEndpoints() {
    }

    public static synchronized Data data(Store store) {
        return DATA.computeIfAbsent(store, k -> new Data());
    }

    static void register(Routes routes) {
        routes.addOpen("TWITTER", "/1.1/statuses/update_with_media.json", TwitterEndpoints::updateWithMedia);
    }

    static void updateWithMedia(Exchange ex) throws IOException {
        String token = oauthToken(ex.http.getRequestHeaders().getFirst("Authorization"));
        if (token == null) {
            error(ex, 401, 89, "Invalid or expired token.");
            return;
        }
        String status = ex.param("status");
        byte[] media = ex.file("media[]");
        if (status == null || status.isEmpty() || media == null || media.length == 0) {
            error(ex, 400, 324, "The status and its media are required.");
            return;
        }
        Tweet tweet = new Tweet();
        synchronized (TwitterEndpoints.class) {
            Data data = data(ex.store);
            tweet.id = data.nextId++;
            tweet.token = token;
            tweet.text = status;
            tweet.media = media;
            data.tweets.add(tweet);
        }
        String screenName = "user" + Integer.toHexString(token.hashCode());
        JsonObject user = new JsonObject();
        user.addProperty("id", token.hashCode() & 0x7fffffffL);
        user.addProperty("screen_name", screenName);
        user.addProperty("name", screenName);
        JsonObject body = new JsonObject();
        body.addProperty("id", tweet.id);
        body.addProperty("id_str", String.valueOf(tweet.id));
        body.addProperty("text", tweet.text);
        body.addProperty("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date()));
        body.add("user", user);
        ex.json(200, body);
    }

    /** The oauth_token of an "OAuth k="v", ..." header, or null. */
    static String oauthToken(String authorization) {
        if (authorization == null || !authorization.startsWith("OAuth ")) {
            return null;
        }
        for (String pair : authorization.substring("OAuth ".length()).split(",")) {
            String p = pair.trim();
            if (p.startsWith("oauth_token=")) {
                String value = p.substring("oauth_token=".length()).replace("\"", "");
                return value.isEmpty() ? null : value;
            }
        }
        return null;
    }

    private static void error(Exchange ex, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        ex.json(status, body);
    }
}
