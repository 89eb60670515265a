/*
 * Gives the base content URI for post categories, taken once from the DAO, to its subclasses and
 * their loader.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.PostCategoryDao;

/**
 * PostCategory Adapter
 * 
 * 
 */
public abstract class PostCategoryCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param loaderManager
	 */
	public PostCategoryCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);

		// The DAO is used only to get the base URI here and is not stored.
		PostCategoryDao dao = new PostCategoryDao(context);
		mBaseUri = dao.getContentUri(null);
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

}
