/*
 * Talks to the board server about single posts. It builds content URIs for post lookups and sends
 * interest, report, write and edit requests as form or multipart HTTP posts. It also converts
 * posts to and from a two-column cursor of id hash and JSON. Each network method builds its URL
 * from a BBSProvider URI through BaseProvider.getHttpBaseUri, posts it, then reads the reply's
 * resultInfo object and compares errMsg with the success text. Writes pass through toContentValues
 * and then toHttpEntity, which turns the same keys into multipart parts, while PostTask runs
 * insertPost or updatePost off the main thread and hands back the result string.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.PostShare;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * Results follow different conventions: postInterest returns HTTP status codes and deleteInterest
 * a boolean, while the report, insert and update methods return strings. In those strings
 * "SUCCESS", "FAIL" and "POST_DELETE" are fixed markers, and any other value is a message from the
 * server or from a string resource.
 */
public class PostDao extends AbstractDao<Post> {
    private static final String LOGTAG = "PostDao";

    /**
     * Column order matters: buildCursor adds the id hash and then the JSON in this order, and
     * buildObject finds the JSON by the "json" name.
     */
    public static final String[] COLUMNS = { "_id", "json" };

    /**
     * Every endpoint path below is appended to this base, except the member report, which uses
     * POST_FRIEND_URI.
     */
    public static Uri POST_URI = BBSProvider.BBS_URI;
    public static Uri POST_FRIEND_URI = BBSProvider.BBS_FRIEND_URI;

    @Override
    public Uri getContentUri(Post post) {
        // A post without an id maps to the list endpoint; otherwise the id goes into a query
        // parameter, so id "123" gives BBS_URI/getPost?id=123.
        if (post == null || post.id == null) {
            return Uri.withAppendedPath(POST_URI, "getPostList");
        } else {
            Uri.Builder uriBuilder = Uri.withAppendedPath(POST_URI, "getPost").buildUpon();
            uriBuilder.appendQueryParameter("id", String.valueOf(post.id));
            return uriBuilder.build();
        }
    }

    public PostDao(Context context) {
        super(context);
    }

    /**
     * Wraps the id in a Post so getContentUri can pick the URI, then keeps only the first loaded
     * item; the result is null when the load gives null or an empty list.
     */
    public Post load(String postId) {
        Post post = new Post(postId);
        List<Post> postList = loadWithQualification(getContentUri(post), null);
        if (postList != null && !postList.isEmpty()) {
            return postList.get(0);
        }
        return null;
    }

    /**
     * Returns HttpStatus.SC_OK (200) only when errMsg equals the success text, and SC_NOT_FOUND
     * (404) otherwise. On every failure a message is left in SaybebeApplication.postLoadErrMsg:
     * the server's errMsg on a refusal, or the generic retry string for a missing resultInfo or an
     * exception. Callers read that field after a 404.
     */
    public int postInterest(Post post) {
        Uri uri = Uri.withAppendedPath(POST_URI, "expressInterestPost");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();

        List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
        nameValues.add(new BasicNameValuePair("clientType", "Android"));
        nameValues.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        // A null post throws here, before the try block, so that exception is not caught by this
        // method.
        nameValues.add(new BasicNameValuePair("postId", post.id));

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValues, "UTF-8");
            String jsonString = HttpUtils.post(mContext, urlString, entity);
            // A null or non-JSON reply, or one whose top level is not an object, throws inside the
            // try and ends in the generic retry message; a reply without resultInfo parses to a
            // null resultInfo instead.
            JsonElement jsonElement = new JsonParser().parse(jsonString);
            JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
            resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);

            if (resultInfo != null) {
                if ("성공".equals(resultInfo.errMsg)) {
                    // On success it notifies the interest endpoint URI, then the timeline URI,
                    // then TimelineHelper, in that order.
                    mContext.getContentResolver().notifyChange(uri, null);
                    mContext.getContentResolver().notifyChange(TimelineProvider.TIMELINE_URI, null);
                    TimelineHelper.notifyChanged(mContext);
                    return HttpStatus.SC_OK;
                } else {
                    SaybebeApplication.postLoadErrMsg = resultInfo.errMsg;
                    return HttpStatus.SC_NOT_FOUND;
                }
            } else {
                SaybebeApplication.postLoadErrMsg = mContext.getResources().getString(R.string.temporary_error_retry);
            }

        } catch (Exception e) {
            SaybebeApplication.postLoadErrMsg = mContext.getResources().getString(R.string.temporary_error_retry);
        }
        return HttpStatus.SC_NOT_FOUND;
    }

    /**
     * Returns true only on the success text; a refusal or a missing resultInfo gives false with no
     * message stored, and any exception gives false and leaves the generic retry message in
     * SaybebeApplication.postLoadErrMsg.
     */
    public boolean deleteInterest(Post post) {
        // Sends the same form fields as postInterest but to the cancel endpoint, and unlike
        // postInterest it sends no change notifications on success.
        Uri uri = Uri.withAppendedPath(POST_URI, "cancelInterestPost");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();

        List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
        nameValues.add(new BasicNameValuePair("clientType", "Android"));
        nameValues.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nameValues.add(new BasicNameValuePair("postId", post.id));

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValues, "UTF-8");
            String jsonString = HttpUtils.post(mContext, urlString, entity);
            JsonElement jsonElement = new JsonParser().parse(jsonString);
            JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
            resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);

            if (resultInfo != null) {
                if ("성공".equals(resultInfo.errMsg)) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            SaybebeApplication.postLoadErrMsg = mContext.getResources().getString(R.string.temporary_error_retry);
        }
        return false;
    }

    /**
     * Reports a post with a numeric reason code, sent as "reason", and an empty "reasonText". It
     * returns "SUCCESS", or "POST_DELETE" when the raw reply contains both "moveToList" and
     * "errMsg". It returns the network retry string when resultInfo is missing or the reply starts
     * with an XML header, the server errMsg otherwise, and "FAIL" for a null reply or any
     * exception.
     */
    public String postAlert(Post post, int postType) {
        String result = "FAIL";

        Uri uri = Uri.withAppendedPath(POST_URI, "alertPost");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();
        List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
        nameValues.add(new BasicNameValuePair("clientType", "Android"));
        nameValues.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nameValues.add(new BasicNameValuePair("postId", post.id));
        nameValues.add(new BasicNameValuePair("reasonText", ""));
        nameValues.add(new BasicNameValuePair("reason", String.valueOf(postType)));

        try {

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValues, "UTF-8");
            String jsonString = HttpUtils.post(mContext, urlString, entity);
            if (jsonString == null) {
                Log.d(LOGTAG, "postAlert fail");
            } else {

                JsonElement jsonElement = new JsonParser().parse(jsonString);
                JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
                resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);

                if (resultInfo != null) {
                    if ("성공".equals(resultInfo.errMsg)) {
                        result = "SUCCESS";
                    } else if (jsonString.contains("moveToList") && jsonString.contains("errMsg")) {
                        result = "POST_DELETE";
                    } else if (jsonString.startsWith("<?xml")) {
                        result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    } else {
                        result = resultInfo.errMsg;
                    }
                } else {
                    result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                }
            }

        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        Log.d(LOGTAG, "postAlert success");
        // An empty result, as from a blank server errMsg, is returned as "SUCCESS".
        return !"".equals(result) ? result : "SUCCESS";
    }

    /**
     * Reports a member with free text and one photo through the friend board endpoint. postId and
     * accusedId are put only when non-empty, and the image travels as JSON inside ContentValues
     * until toHttpEntityPostAlert parses it back. Reply handling matches the numeric-reason
     * overload, except that a blank reply is also treated as no reply.
     */
    public String postAlert(Post post, String content, Image image) {
        String result = "FAIL";
        Uri uri = Uri.withAppendedPath(POST_FRIEND_URI, "accusedId");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();
        ContentValues values = new ContentValues();

        values.put("reason", content);

        if (post != null && post.id != null && !post.id.isEmpty()) {
            values.put("postId", post.id);
        }
        if (post != null && post.authorId != null && !post.authorId.isEmpty()) {
            values.put("accusedId", post.authorId);
        }
        // The image is stored as JSON text because ContentValues holds only simple values; a null
        // image serializes to the text null.
        values.put("photo", sGson.toJson(image));

        try {
            String jsonString = HttpUtils.post(mContext, urlString, toHttpEntityPostAlert(values));
            if (jsonString == null || jsonString.trim().isEmpty()) {
                Log.d(LOGTAG, "postAlert fail");
            } else {

                JsonElement jsonElement = new JsonParser().parse(jsonString);
                JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
                resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);
                if (resultInfo != null) {
                    if ("성공".equals(resultInfo.errMsg)) {
                        result = "SUCCESS";
                    } else if (jsonString.contains("moveToList") && jsonString.contains("errMsg")) {
                        result = "POST_DELETE";
                    } else if (jsonString.startsWith("<?xml")) {
                        result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    } else {
                        result = resultInfo.errMsg;
                    }
                } else {
                    result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                }
            }

        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return !"".equals(result) ? result : "SUCCESS";
    }

    /**
     * Reads the keys written by toContentValues. It adds text, clientType and clientVersion on
     * every call, then adds each optional field only when its key is present. The "id" key is sent
     * as the "postId" part.
     */
    public HttpEntity toHttpEntity(ContentValues values) {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        String postId = values.getAsString("id");
        String tag = values.getAsString("tag");
        String subject = values.getAsString("subject");
        String text = values.getAsString("text");
        String board = values.getAsString("board");
        Boolean imageWarning = values.getAsBoolean("imageWarning");
        Boolean isAnonymity = values.getAsBoolean("isAnonymity");
        Boolean showable = values.getAsBoolean("show");
        String postType = values.getAsString("postType");

        MultipartEntityBuilder multipartBuilder = entityBuilder;
        multipartBuilder = addMultipart(multipartBuilder, "text", text);
        multipartBuilder = addMultipart(multipartBuilder, "clientType", "Android");
        multipartBuilder = addMultipart(multipartBuilder, "clientVersion", SaybebeApplication.appVersionCode);
        if (postId != null) {
            multipartBuilder = addMultipart(multipartBuilder, "postId", postId);
        }
        if (tag != null) {
            multipartBuilder = addMultipart(multipartBuilder, "tag", tag);
        }
        if (subject != null) {
            multipartBuilder = addMultipart(multipartBuilder, "subject", subject);
        }
        if (board != null) {
            multipartBuilder = addMultipart(multipartBuilder, "board", board);
        }
        if (postType != null) {
            multipartBuilder = addMultipart(multipartBuilder, "postType", postType);
        }
        if (showable != null) {
            multipartBuilder = addMultipart(multipartBuilder, "show", String.valueOf(showable));
        }

        // These two parts are added even when their keys are absent, in which case String.valueOf
        // gives the text "null". toContentValues always puts both keys, so through insertPost and
        // updatePost they carry the post's values.
        multipartBuilder = addMultipart(multipartBuilder, "imageWarning", String.valueOf(imageWarning));// 이미지 포함여부
        multipartBuilder = addMultipart(multipartBuilder, "isAnonymity", String.valueOf(isAnonymity));// 익명게시판 여부
        String imagesString = values.getAsString("images");
        // The image list arrives as the JSON string written by toContentValues and is parsed back
        // into a list for the list overload of addMultipart; a missing key or a stored null list
        // parses to null.
        ArrayList<Image> images = sGson.fromJson(imagesString, new TypeToken<ArrayList<Image>>() {
        }.getType());
        multipartBuilder = addMultipart(multipartBuilder, images);

        Boolean shareFlag = values.getAsBoolean("shareFlag");
        // The share detail parts follow only when shareFlag is true; a false flag is still sent,
        // as "false".
        if (shareFlag != null) {
            // 첨부 체크 여부
            multipartBuilder = addMultipart(multipartBuilder, "shareFlag", String.valueOf(shareFlag));

            if (shareFlag) {
                Long shareLinkIdx = values.getAsLong("shareLinkIdx");
                if (shareLinkIdx != null) {
                    multipartBuilder = addMultipart(multipartBuilder, "shareLinkIdx", String.valueOf(shareLinkIdx));
                }

                Integer shareTypeCd = values.getAsInteger("shareTypeCd");
                if (shareTypeCd != null) {
                    multipartBuilder = addMultipart(multipartBuilder, "shareTypeCd", String.valueOf(shareTypeCd));
                }

                String shareBoardKey = values.getAsString("shareBoardKey");
                if (shareBoardKey != null) {
                    multipartBuilder = addMultipart(multipartBuilder, "shareBoardKey", shareBoardKey);
                }
            }
        }

        // Sent only when the key exists, which toContentValues limits to posts that have a
        // non-empty id, that is, edits.
        Boolean shareDeleteFlag = values.getAsBoolean("shareDeleteFlag");
        if (shareDeleteFlag != null) {
            // 첨부 삭제 여부
            multipartBuilder = addMultipart(multipartBuilder, "shareDeleteFlag", String.valueOf(shareDeleteFlag));
        }

        return multipartBuilder.build();
    }

    /**
     * Unlike toHttpEntity, this method adds reason, postId and accusedId unconditionally, so any
     * key that postAlert left out reaches addMultipart as null. The photo is parsed back from its
     * JSON and passed to the single-image overload.
     */
    public HttpEntity toHttpEntityPostAlert(ContentValues values) {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        String content = values.getAsString("reason");
        String postId = values.getAsString("postId");
        String accusedId = values.getAsString("accusedId");


        MultipartEntityBuilder multipartBuilder = entityBuilder;
        multipartBuilder = addMultipart(multipartBuilder, "clientType", "Android");
        multipartBuilder = addMultipart(multipartBuilder, "clientVersion", SaybebeApplication.appVersionCode);
        multipartBuilder = addMultipart(multipartBuilder, "reason", content);
        multipartBuilder = addMultipart(multipartBuilder, "postId", postId);
        multipartBuilder = addMultipart(multipartBuilder, "accusedId", accusedId);
        String photoString = values.getAsString("photo");
        Image image = sGson.fromJson(photoString, Image.class);
        multipartBuilder = addMultipart(multipartBuilder, image);
        return multipartBuilder.build();
    }

    /**
     * Sends a new post to the write endpoint. It returns "SUCCESS", the server errMsg on a
     * refusal, or "FAIL" for a blank reply, a missing resultInfo or a failed request. When the
     * reply cannot be parsed as expected, the result is the retry string for an XML reply, or
     * otherwise the raw reply text itself.
     */
    public String insertPost(Post post) {
        String result = "FAIL";
        Uri uri = Uri.withAppendedPath(POST_URI, "writePost");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();

        try {
            String jsonString = HttpUtils.post(mContext, urlString, toHttpEntity(toContentValues(post)));
            if (jsonString == null || jsonString.trim().isEmpty()) {
                Log.d(LOGTAG, "postAlert fail");
            } else {
                try {
                    JsonElement jsonElement = new JsonParser().parse(jsonString);
                    JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
                    resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);
                    if (resultInfo != null) {
                        if ("성공".equals(resultInfo.errMsg)) {

                            // The reply is parsed a second time to read its "post" object; the
                            // parsed post is only logged, never stored or returned.
                            JsonElement postSubjectElement = new JsonParser().parse(jsonString).getAsJsonObject().get("post");
                            Post newPost = sGson.fromJson(postSubjectElement, Post.class);
                            if (newPost != null) {
                                Log.d(LOGTAG, " inserted post:" + newPost);
                            }
                            result = "SUCCESS";
                        } else {
                            result = resultInfo.errMsg;
                        }
                    } else {
                        result = "FAIL";
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    Log.d(LOGTAG, " insert CODE_BBS_DIR error:" + e);
                    // An XML reply yields the network retry string; any other reply that failed to
                    // parse is returned verbatim as the result.
                    if (jsonString != null && jsonString.startsWith("<?xml")) {
                        result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    } else if (jsonString != null) {
                        result = jsonString;
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return result;
    }

    /**
     * Uses the same request and result rules as insertPost, sent to the modify endpoint. The
     * post's id becomes the postId part, and because PostTask calls this only with a non-empty id,
     * shareDeleteFlag is also sent.
     */
    public String updatePost(Post post) {
        String result = "FAIL";
        Uri uri = Uri.withAppendedPath(POST_URI, "modifyPost");
        String urlString = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();

        try {
            String jsonString = HttpUtils.post(mContext, urlString, toHttpEntity(toContentValues(post)));
            if (jsonString == null || jsonString.trim().isEmpty()) {
                Log.d(LOGTAG, "postAlert fail");
            } else {
                try {
                    JsonElement jsonElement = new JsonParser().parse(jsonString);
                    JsonElement resultInfoElement = jsonElement.getAsJsonObject().get("resultInfo");
                    resultInfo resultInfo = sGson.fromJson(resultInfoElement, resultInfo.class);

                    if (resultInfo != null) {
                        if ("성공".equals(resultInfo.errMsg)) {

                            JsonElement postSubjectElement = new JsonParser().parse(jsonString).getAsJsonObject().get("post");
                            Post newPost = sGson.fromJson(postSubjectElement, Post.class);
                            if (newPost != null) {
                                Log.d(LOGTAG, " updated post:" + newPost);
                            }
                            result = "SUCCESS";
                        } else {
                            result = resultInfo.errMsg;
                        }
                    } else {
                        result = "FAIL";
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    Log.d(LOGTAG, " updated CODE_BBS_DIR error:" + e);
                    if (jsonString != null && jsonString.startsWith("<?xml")) {
                        result = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    } else if (jsonString != null) {
                        result = jsonString;
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return result;
    }

    @Override
    protected ContentValues toContentValues(Post post) {
        ContentValues values = new ContentValues();

        values.put("id", post.id);

        values.put("board", post.board);
        values.put("subject", post.subject);
        values.put("text", post.text);
        values.put("isAnonymity", post.isAnonymity);
        values.put("images", sGson.toJson(post.images));
        values.put("imageWarning", post.imageWarning);
        values.put("postType", post.postType);
        values.put("show", post.show);

        PostShare share = post.share;
        // shareFlag is always put and is true exactly when a share is attached; the three share
        // fields follow only in that case.
        boolean shareFlag = share != null;
        // 첨부 체크 여부
        values.put("shareFlag", shareFlag);

        // 첨부 관련 설정
        if (post.share != null) {
            values.put("shareLinkIdx", post.share.getLinkIdx());
            values.put("shareBoardKey", post.share.getBoardKey());
            values.put("shareTypeCd", post.share.getTypeCd());
        }

        // 첨부 되었다가 삭제하려는 경우
        if (post.id != null && !post.id.isEmpty()) {
            // Only posts with a non-empty id get this flag, and it is true whenever share is null.
            // For example, an edit of post "42" with share null sends shareFlag false and
            // shareDeleteFlag true.
            boolean shareDeleteFlag = share == null;
            // 첨부 삭제 여부
            values.put("shareDeleteFlag", shareDeleteFlag);
        }
        return values;
    }

    @Override
    public Post buildObject(Cursor cursor) {
        if (cursor != null) {
            try {
                final String json = cursor.getString(cursor.getColumnIndex("json"));
                return sGson.fromJson(json, Post.class);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
        return null;
    }

    @Override
    public Cursor buildCursor(Collection<Post> result) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Post post : result) {
            cursor.newRow().add(post.id.hashCode()).add(sGson.toJson(post));
        }
        return cursor;
    }

    /**
     * Writes one post in the background: a post without an id is inserted, and any other post is
     * updated. The result string goes to the listener if one was given; otherwise it goes to the
     * activity if that activity implements PostTaskListener, and is dropped if neither applies.
     */
    public static class PostTask extends BaseAsyncTask<Post, Void, String> {

        public static interface PostTaskListener {
            void processPostResult(final String result);
        }

        private final PostTaskListener listener;
        private final PostDao mPostDao;

        public PostTask(BaseActivity activity, PostTaskListener postTaskListener) {
            super(activity);
            mPostDao = new PostDao(activity);
            listener = postTaskListener;
        }

        /**
         * Cancellation closes the hosting activity rather than reporting a result.
         */
        @Override
        protected void onCancelled() {
            getActivity().finish();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.processPostResult(result);
            } else {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity instanceof PostTaskListener) {
                    ((PostTaskListener) baseActivity).processPostResult(result);
                }
            }
        }

        @Override
        protected String doInBackground(Post... posts) {
            // Only the first argument is used, so execute must receive at least one post.
            Post post = posts[0];
            String result = "FAIL";
            try {
                // An empty id counts as new, the same test toContentValues uses to decide whether
                // to add shareDeleteFlag.
                if (post.id == null || post.id.isEmpty()) {
                    result = mPostDao.insertPost(post);
                } else {
                    result = mPostDao.updatePost(post);
                    // After an update, observers of this post's getPost?id= URI are notified,
                    // whatever updatePost returned, including "FAIL"; inserts send no notification
                    // here.
                    getActivity().getContentResolver().notifyChange(mPostDao.getContentUri(post), null);
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            return result;
        }
    }
}
