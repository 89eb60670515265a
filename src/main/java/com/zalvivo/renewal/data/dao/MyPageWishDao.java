/*
 * Manages the wish list of MypageInfo items. Rows hold each item as JSON with an _id hashed from
 * goodsNo, and getContentUri chooses the wish-list URI or the delete URI. DelWishList resolves the
 * delete URI to an HTTP address and posts client, deleteType, goodsNo and isAll fields. It returns
 * true only when the response's resultInfo carries the expected message.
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
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.MyPageWishProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyPageWishDao extends AbstractDao<MypageInfo> {

    public static final String[] COLUMNS = {
        "_id",
        "json"
    };

    public static Uri MY_PAGE_WISH_URI = MyPageWishProvider.MY_PAGE_WISH_URI;

    /**
     * This is the same delete URI as in MyPageRecentDao; the two requests differ only in the form
     * fields the caller supplies.
     */
    public static Uri MY_PAGE_DEL_URI = MyPageWishProvider.MY_PAGE_DEL_URI;

    public static String section="";

    public MyPageWishDao(Context context) {
        super(context);
    }

    @Override
    protected ContentValues toContentValues(MypageInfo mypage) {
        ContentValues value = new ContentValues();

        // Only goodsNo is written, under the key "id".
        value.put("id", mypage.goodsNo);
        return value;
    }

    @Override
    public MypageInfo buildObject(Cursor c) {
        MypageInfo result = new MypageInfo();

        if (c != null) {
            try {
                // On malformed JSON the empty MypageInfo created above is returned.
                result = sGson.fromJson(c.getString(c.getColumnIndex("json")), MypageInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public Cursor buildCursor(Collection<MypageInfo> list) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (MypageInfo mypage : list) {
            // The row id hashes goodsNo, so items sharing a name keep separate _ids.
            cursor.newRow().add(String.valueOf(mypage.goodsNo).hashCode()).add(sGson.toJson(mypage));
        }

        return cursor;
    }

    @Override
    public Uri getContentUri(MypageInfo mypage) {
        // Items without a goodsNo address the wish-list URI; any item with a goodsNo addresses the
        // delete URI.
        if (mypage == null || mypage.goodsNo == null)
            return MY_PAGE_WISH_URI;

        return MY_PAGE_DEL_URI;
    }

    /**
     * mypage must be non-null, since goodsNo is added outside the try. A null goodsNo makes
     * getContentUri return the wish-list URI, so the post targets that address instead.
     */
    public boolean DelWishList(MypageInfo mypage, String isAll, String deleteType) {
        String url = BaseProvider.getHttpBaseUri(getContentUri(mypage)).buildUpon().build().toString();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(
            new BasicNameValuePair(
                "clientType", "Android"));
        nameValuePairs.add(
            new BasicNameValuePair(
                "clientVersion", SaybebeApplication.appVersionCode));

        nameValuePairs.add(new BasicNameValuePair("deleteType", deleteType));
        nameValuePairs.add(new BasicNameValuePair("goodsNo", mypage.goodsNo));
        nameValuePairs.add(new BasicNameValuePair("isAll", isAll));

        try {
            HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            String response = HttpUtils.post(mContext, url, entity);
            // Network errors, a non-object body or a missing resultInfo all end in the catch and
            // give false.
            JsonObject payload = new JsonParser().parse(response).getAsJsonObject();

            JsonElement resultElement = payload.get("resultInfo");

            resultInfo resultinfo = sGson.fromJson(resultElement, resultInfo.class);

            MypageInfo result = null;
            // the server reports success through this error message text
            if (resultinfo != null && "\uc131\uacf5".equals(resultinfo.errMsg)) {
                // A parsed JSON object always yields a non-null MypageInfo, so success depends on
                // the errMsg test alone.
                result = sGson.fromJson(new JsonParser().parse(response), MypageInfo.class);
            }
            if (result != null)
                return true;

        } catch (Exception e) {
            // any failure is reported as false
        }
        return false;
    }

}
