// Stand-in for Twitter's REST API (api.twitter.com, which cannot be had): the OAuth 1.0a sign-in of
// the app's Twitter login screen (TwitterLoginActivity) and the status update with an image that the
// app's shares post through twitter4j (TwitterShareTask, ImageUpload).
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The sign-in: oauth/request_token issues a request token for the callback the app names
 * (oauth_callback); the authorize page (oauth/authenticate or oauth/authorize, which the app's web
 * view opens) stands for the member allowing the app and sends them back to that callback with the
 * token and a verifier; oauth/access_token exchanges the allowed token and its verifier, once, for
 * an access token of the Twitter user it names (this stand-in keeps no accounts: the user is named
 * after the token, and the status update takes any token). Signatures are not checked.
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

    /** A request token's secret, the callback it returns to and, once allowed, its verifier. */
    public static class RequestToken {
        public String secret;
        public String callback;
        public String verifier;
    }

    public static class Data {
        public final List<Tweet> tweets = new ArrayList<>();
        public final Map<String, RequestToken> requestTokens = new HashMap<>();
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
        routes.addOpen("TWITTER", "/oauth/request_token", TwitterEndpoints::requestToken);
        routes.addOpen("TWITTER", "/oauth/authenticate", TwitterEndpoints::authorize);
        routes.addOpen("TWITTER", "/oauth/authorize", TwitterEndpoints::authorize);
        routes.addOpen("TWITTER", "/oauth/access_token", TwitterEndpoints::accessToken);
    }

    static void requestToken(Exchange ex) throws IOException {
        RequestToken request = new RequestToken();
        request.callback = oauth(ex, "oauth_callback");
        if (oauth(ex, "oauth_consumer_key") == null || request.callback == null) {
            error(ex, 401, 32, "Could not authenticate you.");
            return;
        }
        request.secret = ex.store.token();
        String token = ex.store.token();
        synchronized (TwitterEndpoints.class) {
            data(ex.store).requestTokens.put(token, request);
        }
        form(ex, "oauth_token=" + token + "&oauth_token_secret=" + request.secret + "&oauth_callback_confirmed=true");
    }

    static void authorize(Exchange ex) throws IOException {
        String token = ex.param("oauth_token");
        RequestToken request;
        synchronized (TwitterEndpoints.class) {
            request = (token == null) ? null : data(ex.store).requestTokens.get(token);
            if (request != null && request.verifier == null) {
                request.verifier = ex.store.token();
            }
        }
        if (request == null) {
            error(ex, 401, 89, "Invalid or expired token.");
            return;
        }
        ex.redirect(request.callback + "?oauth_token=" + token + "&oauth_verifier=" + request.verifier);
    }

    static void accessToken(Exchange ex) throws IOException {
        String token = oauth(ex, "oauth_token");
        RequestToken request;
        synchronized (TwitterEndpoints.class) {
            request = (token == null) ? null : data(ex.store).requestTokens.get(token);
            if (request == null || request.verifier == null || !request.verifier.equals(oauth(ex, "oauth_verifier"))) {
                request = null;
            } else {
                data(ex.store).requestTokens.remove(token);
            }
        }
        if (request == null) {
            error(ex, 401, 89, "Invalid or expired token.");
            return;
        }
        String access = ex.store.token();
        form(ex, "oauth_token=" + access + "&oauth_token_secret=" + ex.store.token()
                + "&user_id=" + userId(access) + "&screen_name=" + screenName(access));
    }

    static void updateWithMedia(Exchange ex) throws IOException {
        String token = oauth(ex, "oauth_token");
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
        JsonObject user = new JsonObject();
        user.addProperty("id", userId(token));
        user.addProperty("screen_name", screenName(token));
        user.addProperty("name", screenName(token));
        JsonObject body = new JsonObject();
        body.addProperty("id", tweet.id);
        body.addProperty("id_str", String.valueOf(tweet.id));
        body.addProperty("text", tweet.text);
        body.addProperty("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date()));
        body.add("user", user);
        ex.json(200, body);
    }

    /** An OAuth parameter of the "OAuth k="v", ..." Authorization header, or else of the form; null when empty. */
    static String oauth(Exchange ex, String name) {
        String value = ex.param(name);
        String authorization = ex.http.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            for (String pair : authorization.substring("OAuth ".length()).split(",")) {
                String p = pair.trim();
                if (p.startsWith(name + "=")) {
                    value = URLDecoder.decode(p.substring(name.length() + 1).replace("\"", ""), StandardCharsets.UTF_8);
                }
            }
        }
        return (value == null || value.isEmpty()) ? null : value;
    }

    private static long userId(String token) {
        return token.hashCode() & 0x7fffffffL;
    }

    private static String screenName(String token) {
        return "user" + Integer.toHexString(token.hashCode());
    }

    private static void form(Exchange ex, String body) throws IOException {
        ex.send(200, "text/html;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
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
