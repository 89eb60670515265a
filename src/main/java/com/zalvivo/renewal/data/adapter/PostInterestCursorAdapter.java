/*
 * Points a cursor adapter at the interested-user list of one post. The constructor builds a fixed
 * URI from BBSProvider.BBS_URI, the path getInterestedUserList and an id parameter set to the
 * post's id, and getBaseUri returns that URI.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.json.post.Post;

public abstract class PostInterestCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;

	public PostInterestCursorAdapter(Context context, LoaderManager manager, Post post) {
		super(context, manager);
		
		Uri.Builder builder = Uri.withAppendedPath(BBSProvider.BBS_URI, "getInterestedUserList").buildUpon();
		builder.appendQueryParameter("id", post.id);
		this.mBaseUri = builder.build();
	}

	@Override
	public Uri getBaseUri() {
		return this.mBaseUri;
	}

}
