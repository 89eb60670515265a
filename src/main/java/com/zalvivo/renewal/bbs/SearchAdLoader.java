/*
 * A cursor loader over the ad DAO's content URI, with the search type and the keyword placed in
 * the URI as query parameters. getKeyword reads the keyword back from that URI, so callers can
 * tell which search a finished load belongs to.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.net.Uri;

import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.dao.SearchAdDao;

class SearchAdLoader extends BaseCursorLoader {

    private SearchAdLoader(Context context, Uri uri) {
        // Passes null for the four remaining arguments, so the URI parameters carry the whole
        // request.
        super(context, uri, null, null, null, null);
    }

    public String getKeyword() {
        return getUri().getQueryParameter("keyword");
    }

    public static SearchAdLoader newInstance(Context context, String keyword) {
        // appendQueryParameter encodes the keyword and getQueryParameter decodes it, so getKeyword
        // returns the text exactly as it was passed in.
        Uri uri = new SearchAdDao(context).getContentUri(null).buildUpon()
                .appendQueryParameter("type", "search")
                .appendQueryParameter("keyword", keyword)
                .build();
        return new SearchAdLoader(context, uri);
    }
}
