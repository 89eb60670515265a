/*
 * Returns a fixed base URI that is built once in the constructor by asking CodeDao for the content
 * URI of a Code made from the given Child.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.timeline.Child;

public abstract class ChildCodeCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;
	public ChildCodeCursorAdapter(Context context, LoaderManager loaderManager, Child child) {
		super(context, loaderManager);
		mBaseUri = new CodeDao(context).getContentUri(new Code(child));
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

}
