/*
 * Maps ads to rows of a search-suggestion cursor and back. buildCursor writes each ad in COLUMNS
 * order, filling the SearchManager columns for display text, intent action and intent data, and
 * keeps the whole ad as JSON in the "json" column, which buildObject parses again. getContentUri
 * gives the URI for one ad or for all ads. Inserts, updates, deletes and ContentValues conversion
 * throw UnsupportedOperationException, so this DAO only builds and reads cursors.
 */
package com.zalvivo.renewal.data.dao;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.SearchAdProvider;
import com.zalvivo.renewal.data.json.ad.Ad;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

/**
 * 广告搜索数据访问
 * 
 * 
 */
public class SearchAdDao extends AbstractDao<Ad> {

    private static final String TAG = "AdSearchDao";

    /**
     * The order here must match the order of the add calls in buildCursor, and buildObject reads
     * the "json" column.
     */
    public static final String[] COLUMNS = { "_id",
            SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA, "json", SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};

    public SearchAdDao(Context context) {
        super(context);
    }

    @Override
    protected ContentValues toContentValues(Ad announce) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public Uri getContentUri(Ad announce) {
        Log.d(TAG, "getContentUri for announce: " + announce);
        if (null != announce && null != announce.id) {
            // An ad with id "42" gets the ads URI with segment 42 appended; a null ad or a null id
            // gets the collection URI.
            return Uri.withAppendedPath(SearchAdProvider.ADS_URI, announce.id);
        } else {
            return SearchAdProvider.ADS_URI;
        }
    }

    @Override
    public Ad buildObject(Cursor cursor) {

        // A null cursor or malformed JSON yields this empty Ad, not null or an exception.
        Ad object = new Ad();
        if (null != cursor) {
            try {

                String json = cursor.getString(cursor
                        .getColumnIndex("json"));

                object = sGson.fromJson(json, Ad.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return object;
        }
        return object;
    }

    @Override
    public Cursor buildCursor(Collection<Ad> announces) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        for (Ad ad : announces) {
            Log.d(TAG, " ad: " + sGson.toJson(ad));
            // ad.link must be non-null because Uri.parse rejects null, and ad.id must be non-null
            // for the hash below.
            Uri deepUri = Uri.parse(ad.link);
            String embed = deepUri.getQueryParameter("embed");
            // Embedded ads open in the in-app web view
            if ("true".equalsIgnoreCase(embed) || "1".equals(embed)) {
                deepUri = new Uri.Builder().scheme("saybebe").authority("")
                        .encodedPath("webview")
                        .appendQueryParameter("url", ad.link).build();
            }
            Log.d(TAG, " uri: " + deepUri);
            cursor.newRow()
                    .add(ad.id.hashCode())
                    .add(ad.html)
                    .add(Intent.ACTION_VIEW)
                    .add(deepUri.toString())
                    .add(sGson.toJson(ad))
                    .add(ad.link);
        }

        return cursor;
    }

    @Override
    public Uri insert(Ad ad) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean update(Ad ad) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean delete(Ad ad) {
        throw new UnsupportedOperationException("not supported");
    }

}
