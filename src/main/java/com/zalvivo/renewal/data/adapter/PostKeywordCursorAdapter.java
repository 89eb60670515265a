/*
 * Gives a cursor adapter a fixed base URI, taken once in the constructor from
 * PostKeywordDao.getContentUri with a null argument and then returned by getBaseUri.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.PostKeywordDao;

public abstract class PostKeywordCursorAdapter extends BaseCursorAdapter {

	private Uri mBaseUri;
	
	public PostKeywordCursorAdapter(Context context, LoaderManager manager) {
		super(context, manager);
		PostKeywordDao dao = new PostKeywordDao(context);
		this.mBaseUri = dao.getContentUri(null);
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}
}
