/*
 * Adapts coupon entries, held as MypageInfo, for content-provider access through one fixed coupon
 * URI. Each row stores the item as JSON with an _id hashed from goodsNm, and buildObject parses
 * that JSON back into a MypageInfo.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.MyPageCouponProvider;
import com.zalvivo.renewal.data.json.post.MypageInfo;

import java.util.Collection;

public class MypageCouponDao extends AbstractDao<MypageInfo> {

    public static final String[] COLUMNS = {
        "_id",
        "json"
    };

    /**
     * Despite its name, this field holds the coupon provider's URI.
     */
    public static Uri MY_PAGE_WISH_URI = MyPageCouponProvider.MY_PAGE_COUPON_URI;

    public static String section="";

    public MypageCouponDao(Context context) {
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
            // The _id hashes goodsNm rather than goodsNo, so goodsNm must be non-null for every
            // item.
            cursor.newRow().add(mypage.goodsNm.hashCode()).add(sGson.toJson(mypage));
        }

        return cursor;
    }

    @Override
    public Uri getContentUri(MypageInfo mypage) {
        // The item is ignored, so every coupon operation uses the same URI.
        return MY_PAGE_WISH_URI;
    }
}
