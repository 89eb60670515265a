// Stand-in for Naver's blog open API (openapi.naver.com, which cannot be had): a member's blog
// categories and the posts written into them.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The blog calls of renewal/naverblog (RequestGetBlogCategoryTask, RequestWriteBlogContentTask).
 * Each call carries "Authorization: Bearer token" from the Naver login stand-in
 * (com.navercorp.nid.NaverIdLoginSDK), whose tokens name their user ("NID" + base64url(id) + "." +
 * random); the user's blog is made on first use with Naver's default category. Answers are in
 * the shape the app parses: {"message":{"result":...}}, or {"error_code":..,"message":..} with a
 * 401/400/404 status.
 */
public final class NaverEndpoints {

    public static class Category {
        public String categoryNo;
        public String name;
        public boolean isOpen = true;
    }

    public static class Post {
        public String blogId;
        public String logNo;
        public String categoryNo;
        public String title;
        public String contents;
        public String postUrl;
    }

    public static class Blog {
        public String blogId;
        public final Map<String, Category> categories = new LinkedHashMap<>();
        public final List<Post> posts = new ArrayList<>();
        private long nextLogNo = 220000000001L;
    }

    /** The blogs of one server, by blog id. */
    public static class Data {
        public final Map<String, Blog> blogs = new HashMap<>();
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    private NaverEndpoints() {
    }

    public static synchronized Data data(Store store) {
        return DATA.computeIfAbsent(store, k -> new Data());
    }

    static void register(Routes routes) {
        routes.addOpen("NAVER", "/blog/listCategory.json", NaverEndpoints::listCategory);
        routes.addOpen("NAVER", "/blog/writePost.json", NaverEndpoints::writePost);
    }

    static void listCategory(Exchange ex) throws IOException {
        Blog blog = blog(ex);
        if (blog == null) {
            return;
        }
        JsonArray result = new JsonArray();
        synchronized (NaverEndpoints.class) {
            for (Category category : blog.categories.values()) {
                JsonObject item = new JsonObject();
                item.addProperty("categoryNo", category.categoryNo);
                item.addProperty("name", category.name);
                item.addProperty("isOpen", category.isOpen);
                item.addProperty("isGroup", false);
                item.add("subCategories", new JsonArray());
                result.add(item);
            }
        }
        JsonObject message = new JsonObject();
        message.add("result", result);
        answer(ex, 200, message);
    }

    static void writePost(Exchange ex) throws IOException {
        Blog blog = blog(ex);
        if (blog == null) {
            return;
        }
        String title = ex.param("title");
        String contents = ex.param("contents");
        String categoryNo = ex.param("categoryNo");
        if (title == null || title.trim().isEmpty() || contents == null || contents.trim().isEmpty()) {
            error(ex, 400, "010", "title and contents are required");
            return;
        }
        Post post = new Post();
        synchronized (NaverEndpoints.class) {
            if (categoryNo != null && !categoryNo.isEmpty() && !blog.categories.containsKey(categoryNo)) {
                error(ex, 404, "011", "no such category: " + categoryNo);
                return;
            }
            post.blogId = blog.blogId;
            post.logNo = String.valueOf(blog.nextLogNo++);
            post.categoryNo = (categoryNo == null || categoryNo.isEmpty())
                    ? blog.categories.keySet().iterator().next() : categoryNo;
            post.title = title;
            post.contents = contents;
            post.postUrl = "https://blog.naver.com/" + blog.blogId + "/" + post.logNo;
            blog.posts.add(post);
        }
        JsonObject result = new JsonObject();
        result.addProperty("blogId", post.blogId);
        result.addProperty("logNo", post.logNo);
        result.addProperty("postUrl", post.postUrl);
        JsonObject message = new JsonObject();
        message.add("result", result);
        answer(ex, 200, message);
    }

    /** The blog of the token's user, made on first use; null after refusing a missing or foreign token. */
    private static Blog blog(Exchange ex) throws IOException {
        String id = userOf(ex.http.getRequestHeaders().getFirst("Authorization"));
        if (id == null) {
            error(ex, 401, "024", "Authentication failed");
            return null;
        }
        String blogId = id.split("@")[0];
        synchronized (NaverEndpoints.class) {
            Map<String, Blog> blogs = data(ex.store).blogs;
            Blog blog = blogs.get(blogId);
            if (blog == null) {
                blog = new Blog();
                blog.blogId = blogId;
                Category first = new Category();
                first.categoryNo = "1";
                first.name = "게시판";
                blog.categories.put(first.categoryNo, first);
                blogs.put(blogId, blog);
            }
            return blog;
        }
    }

    /** The Naver id a login stand-in token names, or null. */
    static String userOf(String authorization) {
        // Any "Bearer NID…" token whose first part base64url-decodes to a non-empty id is accepted
        // here, with the user read from the token itself; the real Naver open API checks the
        // access token against the tokens issued by its login service and refuses others.
        if (authorization == null || !authorization.startsWith("Bearer NID")) {
            return null;
        }
        String token = authorization.substring("Bearer NID".length());
        int dot = token.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        try {
            String id = new String(Base64.getUrlDecoder().decode(token.substring(0, dot)), StandardCharsets.UTF_8);
            return id.isEmpty() ? null : id;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void answer(Exchange ex, int status, JsonObject message) throws IOException {
        JsonObject body = new JsonObject();
        body.add("message", message);
        ex.json(status, body);
    }

    private static void error(Exchange ex, int status, String code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", code);
        body.addProperty("message", message);
        ex.json(status, body);
    }
}
