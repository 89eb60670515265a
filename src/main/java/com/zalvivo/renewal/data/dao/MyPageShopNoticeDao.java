/*
 * Reads shop notices as Notice items and deletes them on the server. Rows store each notice as
 * JSON with an _id hashed from its id. getContentUri returns the notice-list URI or the delete URI
 * depending on whether the notice has an id. DelShopNoticeList posts a form to the HTTP form of
 * that URI and, on success, returns the refreshed notice list taken from the response.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.MyPageShopNoticeProvider;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyPageShopNoticeDao extends AbstractDao<Notice> {

    public static final String[] COLUMNS = { "_id", "json" };

    public static Uri MY_PAGE_SHOP_NOTICE_URI = MyPageShopNoticeProvider.MY_PAGE_SHOP_NOTICE_URI;

    public static Uri MY_PAGE_SHOP_NOTICE_DEL_URI = MyPageShopNoticeProvider.MY_PAGE_SHOP_NOTICE_DEL_URI;


    public MyPageShopNoticeDao(Context context) {
        super(context);
    }

    @Override
    protected ContentValues toContentValues(Notice mypage) {

        ContentValues value = new ContentValues();

        // Only the notice id is written, under the key "id".
        value.put("id", mypage.id);
        return value;
    }

    @Override
    public Notice buildObject(Cursor c) {

        Notice result = new Notice();

        if (c != null) {
            try {
                // On malformed JSON the error is logged and the empty Notice created above is
                // returned.
                result = sGson.fromJson(c.getString(c.getColumnIndex("json")), Notice.class);
            } catch (JsonSyntaxException e) {
                Log.printStackTraceByException(e);
            }
        }

        return result;
    }

    @Override
    public Cursor buildCursor(Collection<Notice> list) {

        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (Notice mypage : list) {
            // Each notice must have a non-null id, because its hash becomes the _id.
            cursor.newRow().add(mypage.id.hashCode())
            .add(sGson.toJson(mypage));
        }

        return cursor;
    }

    @Override
    public Uri getContentUri(Notice mypage) {

        // A null notice or null id selects the list URI; otherwise the delete URI is used.
        if (mypage == null || mypage.id == null)
            return MY_PAGE_SHOP_NOTICE_URI;

        return MY_PAGE_SHOP_NOTICE_DEL_URI;
    }

    /**
     * mypage must be non-null because mypage.id is read before the try. A null id sends the post
     * to the list URI with a null noticeId. category is passed through unchanged.
     */
    public ArrayList<Notice> DelShopNoticeList(Notice mypage, String category) {

        String url = BaseProvider.getHttpBaseUri(getContentUri(mypage)).buildUpon().build().toString();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));

        nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        nameValuePairs.add(new BasicNameValuePair("category", category));
        nameValuePairs.add(new BasicNameValuePair("noticeId", mypage.id));

        try {
            HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

            String response = HttpUtils.post(mContext, url, entity);
            JsonObject payload = new JsonParser().parse(response).getAsJsonObject();

            JsonElement resultElement = payload.get("resultInfo");

            resultInfo resultinfo = sGson.fromJson(resultElement, resultInfo.class);

            ArrayList<Notice> result = null;

            // the server reports success through this error message text
            if (resultinfo != null && "\uc131\uacf5".equals(resultinfo.errMsg)) {
                 // Only the "shopNoticeList" member is converted. If that member is absent, Gson
                 // returns null and the method falls through to an empty list.
                 result = sGson.fromJson(new JsonParser().parse(response).getAsJsonObject().get("shopNoticeList"),
                    new TypeToken<ArrayList<Notice>>(){}.getType());
            }

            if (result != null) {
                return result;
            }

        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        // An empty list is returned on any failure, so a caller cannot tell a failed delete from a
        // server that has no notices left.
        return new ArrayList<Notice>();
    }
}
